/*
 * Hosts the address-registration navigation graph. onCreate inflates the binding, finds the nav
 * host fragment by id, and starts the graph with the launch arguments. Those arguments are read
 * from the intent extras by a custom read-only delegate. getIntent puts them under the key that
 * delegate expects, so launches should go through it.
 */
package com.kakao.rentcar.sharing.presentation.reservation.verify.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import app.databinding.RegisterAddressBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.rentcar.registeraddress.RegisterAddressArgs
import app.resources6.NavigationIds
import app.resources6.ViewIds
import app.util.putMavericksArgs

class RegisterAddressActivity : RentcarBaseActivity() {

    private val binding: RegisterAddressBinding by lazy { RegisterAddressBinding.inflate(layoutInflater) }
    /**
     * The delegate keeps no cache, so each access reads the intent extras again. It throws if the
     * intent, extras or argument are absent.
     */
    private val args: RegisterAddressArgs by ArgsProperty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Stops early with an exception if the layout has no nav host fragment, because setGraph
        // below needs its controller.
        val navHostFragment = supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)
            ?: throw IllegalStateException("Not found NavHostFragment")
        val navController = navHostFragment.findNavController()

        navController.setGraph(
            NavigationIds.nav_sharing_register_address,
            args.asMavericksArgs()
        )
    }

    // Reads the Mavericks arguments from the extras of the launching intent.
    private class ArgsProperty : ReadOnlyProperty<AppCompatActivity, RegisterAddressArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): RegisterAddressArgs {
            val safeIntent = thisRef.intent
            if (safeIntent != null) {
                val extras = safeIntent.extras
                if (extras != null) {
                    // Sets the class loader so the parcelled argument can be restored as a
                    // RegisterAddressArgs.
                    extras.classLoader = RegisterAddressArgs::class.java.classLoader
                    val value = extras.get("mavericks:arg")
                        ?: throw IllegalArgumentException(
                            "MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!"
                        )
                    // Any other type stored under the key makes this cast throw a
                    // ClassCastException.
                    return value as RegisterAddressArgs
                }
            }
            throw IllegalArgumentException("There are no intent!")
        }
    }

    companion object {
        const val RESULT_DATA_ADDRESS = "result_data_address"

        fun getIntent(context: Context, args: RegisterAddressArgs): Intent {
            return Intent(
                context,
                RegisterAddressActivity::class.java
            ).apply { putMavericksArgs(args) }
        }
    }
}
