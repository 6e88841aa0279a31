/*
 * Hosts UseFragment in a single container and hands it the UseArgs that getIntent packs into the
 * launching intent. The activity reads those arguments back through a custom delegate. It adds the
 * fragment only when no fragment with its tag exists yet.
 */
package com.kakao.rentcar.sharing.presentation.use

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding.SharingActivityOnlyFragmentBinding
import app.key.viewmodel.UseArgs
import app.resources6.ViewIds
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.sharing.domain.entity.Booking
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class UseActivity : RentcarBaseActivity() {

    /**
     * Reads UseArgs from the activity's intent extras on every access. It throws
     * IllegalArgumentException when there are no extras or the "mavericks:arg" key is absent.
     */
    private class ArgsDelegate :
        ReadOnlyProperty<AppCompatActivity, UseArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): UseArgs {
            return thisRef.intent?.extras?.let { bundle ->
                bundle.classLoader = UseArgs::class.java.classLoader
                val arg = bundle.get("mavericks:arg")
                    ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
                // A value of another type under that key fails here with ClassCastException.
                arg as UseArgs
            } ?: throw IllegalArgumentException("There are no intent!")
        }
    }

    private val argsDelegate = ArgsDelegate()
    private val args: UseArgs by argsDelegate

    private val binding by lazy { SharingActivityOnlyFragmentBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        val fragmentTag = "UseFragment"
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(ViewIds.fragment_container_view, UseFragment.newInstance(args), fragmentTag)
                .commit()
        }
    }

    companion object {
        /**
         * referrerAppScheme may be null and is passed into UseArgs unchanged alongside the
         * booking.
         */
        fun getIntent(context: Context, booking: Booking, referrerAppScheme: String?): Intent {
            return Intent(context, UseActivity::class.java).putMavericksArgs(
                UseArgs(
                    booking,
                    referrerAppScheme
                )
            )
        }
    }
}
