/*
 * Hosts the sharing main screen: the companion builds a launch intent carrying a SharingArgs value
 * under the Mavericks argument key, and onCreate hands that value, read back through ArgsDelegate,
 * to a newly created SharingMainFragment. The fragment is added only when none with its tag exists
 * yet.
 */
package com.kakao.rentcar.sharing.presentation.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.databinding.SharingMainFragmentBinding
import app.resources6.ViewIds
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng
import sharing.main.SharingArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SharingMainActivity : RentcarBaseActivity() {

    private val binding by lazy { SharingMainFragmentBinding.inflate(layoutInflater) }
    /**
     * The delegate keeps no cache, so each read of args parses the intent extras again.
     */
    private val args: SharingArgs by ArgsDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // After recreation the FragmentManager restores the tagged fragment itself; replacing it
        // here would discard that restored instance and its state.
        if (supportFragmentManager.findFragmentByTag("SharingMainFragment") == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(ViewIds.fragment_container_view, SharingMainFragment.newInstance(args), "SharingMainFragment")
            transaction.commit()
        }
    }

    companion object {
        /**
         * CLEAR_TOP with SINGLE_TOP removes activities above an existing instance and delivers the
         * intent to it rather than creating a second one.
         */
        fun getIntent(
            context: Context,
            referrerAppScheme: String?,
            initLatLng: LatLng? = null,
            fenteVia: Station? = null
        ): Intent = Intent(context, SharingMainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putMavericksArgs(SharingArgs(initLatLng, fenteVia, referrerAppScheme))
    }

    // Reads the Mavericks arguments stored in the launching intent's extras
    private class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, SharingArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): SharingArgs {
            val intent = thisRef.intent ?: throw IllegalArgumentException("There are no intent!")
            val extras = intent.extras ?: throw IllegalArgumentException("There are no intent!")

            // The bundle needs this class loader to unmarshal the SharingArgs value stored by
            // putMavericksArgs.
            extras.classLoader = SharingArgs::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            // A value of another type under this key fails here with ClassCastException.
            return arg as SharingArgs
        }
    }

}
