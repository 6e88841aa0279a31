/*
 * Hosts the driver-editing flow. getIntent packs the caller's values into a single
 * ModifyDriverArgs extra, and ArgsDelegate reads that extra back. onCreate then hands it to the
 * navigation graph as the start destination's arguments. The result keys in the companion object
 * are the contract for whoever reads this activity's result, and ModifyDriverInfoFragment is what
 * writes them.
 */
package com.kakao.rentcar.presentation.driver.modify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.presentation.core.BaseActivity
import sensor.toFragmentArgsBundle
import app.databinding.ModifyDriverBinding
import java.time.ZonedDateTime
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.driver.ModifyDriverArgs
import app.resources6.NavigationIds
import app.resources6.ViewIds
import app.ui.util.getSystemBarAndImeInsets

class ModifyDriverActivity : BaseActivity() {
    private val binding by lazy { ModifyDriverBinding.inflate(layoutInflater) }

    private val args: ModifyDriverArgs by ArgsDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run first: the nav host fragment is created when the layout is
        // inflated, so findFragmentById would find nothing before this.
        setContentView(binding.root)

        // The listener pads the root view so content stays clear of the status and navigation bars
        // and of the on-screen keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applySystemBarInsets)

        val navHost = supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)
        val navController =
            navHost?.findNavController() ?: throw IllegalStateException("Not found NavHostFragment")
        // The args bundle becomes the start destination's arguments, which is where the fragment's
        // args() delegate reads them from.
        navController.setGraph(NavigationIds.nav_modify_driver, args.toFragmentArgsBundle())
    }

    private fun applySystemBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.updatePadding(
            top = insets.getSystemBarAndImeInsets().top,
            bottom = insets.getSystemBarAndImeInsets().bottom
        )
        // The insets are returned unconsumed so that child views still receive them.
        return insets
    }

    /**
     * Nothing is cached: each read of args pulls the value out of the intent again. A null intent
     * or null extras ends at the final throw, and a missing key throws at the lookup. A value of
     * another type fails the cast with a ClassCastException.
     */
    class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, ModifyDriverArgs> {
        override fun getValue(
            thisRef: AppCompatActivity,
            property: KProperty<*>
        ): ModifyDriverArgs {
            thisRef.intent?.extras?.run {
                // The class loader is set so the bundle can rebuild the stored ModifyDriverArgs
                // instance when it is unmarshalled.
                classLoader = ModifyDriverArgs::class.java.classLoader
                val arg = get("mavericks:arg")
                    ?: throw IllegalArgumentException(
                        "MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!"
                    )
                return arg as ModifyDriverArgs
            }
            throw IllegalArgumentException("There are no intent!")
        }
    }

    companion object {
        fun getIntent(
            context: Context,
            driverMinAge: DriverMinAge,
            name: String,
            dateOfBirth: String,
            phone: String,
            pickupDateTime: ZonedDateTime
        ): Intent =
            Intent(context, ModifyDriverActivity::class.java).apply {
                // This key must match the one ArgsDelegate reads.
                putExtra(
                    "mavericks:arg",
                    ModifyDriverArgs(
                        driverMinAge = driverMinAge,
                        name = name,
                        dateOfBirth = dateOfBirth,
                        phone = phone,
                        pickupDateTime = pickupDateTime
                    )
                )
            }

        /**
         * These are the extras keys under which the fragment returns the edited text together with
         * RESULT_OK.
         */
        const val RESULT_DATA_DRIVER_NAME = "driver_name"
        const val RESULT_DATA_DRIVER_DATE_OF_BIRTH = "driver_date_of_birth"
        const val RESULT_DATA_DRIVER_PHONE = "driver_phone"
    }
}
