/*
 * Shows the screen that checks whether a location can take deliveries, by hosting
 * ConfirmLocationFragment in a single container. On each access, the args delegate reads
 * ConfirmLocationArgs from the launching intent's extras under Mavericks.KEY_ARG. In onCreate the
 * layout is set edge-to-edge, and the fragment is added only when the fragment manager does not
 * already hold one under its tag.
 */
package com.kakao.rentcar.rental.presentation.searchlocation.confirm

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import app.databinding.ConfirmLocationActivityBinding
import confirm.ConfirmLocationArgs
import app.resources6.ViewIds
import app.ui.util.transparentStatusAndNavigation
import com.airbnb.mvrx.Mavericks
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 위치가 배달 가능 지역인지 확인하는 화면입니다.
 */
internal class ConfirmLocationActivity : RentcarBaseActivity() {
    /**
     * Reads the intent again on every access and throws IllegalArgumentException when there is no
     * intent, no extras, or no value under the key.
     */
    private class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, ConfirmLocationArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ConfirmLocationArgs =
            thisRef.intent?.extras?.let {
                // Gives the extras bundle the class loader of the args type so it can rebuild the
                // stored object.
                it.classLoader = ConfirmLocationArgs::class.java.classLoader
                (it.get(Mavericks.KEY_ARG)
                    ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as ConfirmLocationArgs
            } ?: throw IllegalArgumentException("There are no intent!")
    }

    private val args: ConfirmLocationArgs by ArgsDelegate()
    private val binding by lazy { ConfirmLocationActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        transparentStatusAndNavigation(binding.root)

        // On recreation the fragment manager restores the existing fragment, so skipping here
        // avoids stacking a second instance on it.
        if (supportFragmentManager.findFragmentByTag(ConfirmLocationFragment.TAG) == null) {
            supportFragmentManager.commit {
                val confirmLocationFragment = ConfirmLocationFragment.newInstance(args = args)
                replace(ViewIds.fragment_container, confirmLocationFragment, ConfirmLocationFragment.TAG)
            }
        }
    }
}
