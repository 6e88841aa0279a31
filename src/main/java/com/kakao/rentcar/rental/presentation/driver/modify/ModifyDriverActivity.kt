/*
 * Hosts the driver-editing navigation graph and carries the driver details into it. `getIntent`
 * packs the details into a `ModifyDriverArgs` stored under `Mavericks.KEY_ARG`. `args` reads that
 * object back out of the launching intent, and `onCreate` passes it to the graph as fragment
 * arguments. The root view is padded for system bars and the keyboard. The companion's result keys
 * are the extras the fragment uses to return the edited values.
 */
package com.kakao.rentcar.rental.presentation.driver.modify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.Mavericks
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import app.databinding.ModifyDriverBinding
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import app.resources6.NavigationIds
import app.resources6.ViewIds
import sensor.toFragmentArgsBundle
import app.ui.util.getSystemBarAndImeInsets
import app.driver.ModifyDriverArgs
import java.time.ZonedDateTime
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ModifyDriverActivity : RentcarBaseActivity() {

    /**
     * Inflated on first access, which happens in `onCreate` just before the root is set as the
     * content view.
     */
    private val binding by lazy { ModifyDriverBinding.inflate(layoutInflater) }

    // Reads the Mavericks arguments passed with the launching intent.
    private val args: ModifyDriverArgs by object : ReadOnlyProperty<AppCompatActivity, ModifyDriverArgs> {
        // Runs on every read of `args`, because the delegate stores nothing and goes back to the
        // intent each time. It throws if the intent has no extras or no value under `KEY_ARG`. The
        // class loader is set so the stored object can be rebuilt, and a value of another type
        // fails at the cast.
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): ModifyDriverArgs {
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            extras.classLoader = ModifyDriverArgs::class.java.classLoader
            val arg = extras.get(Mavericks.KEY_ARG)
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return arg as ModifyDriverArgs
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Insets are routed to `applySystemBarInsets` so the root's padding follows the system
        // bars and the keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applySystemBarInsets)

        // The layout must contain a fragment with id `nav_host_fragment`; without it `onCreate`
        // throws.
        val navHostFragment = supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)
        val navController = navHostFragment?.findNavController() ?: throw IllegalStateException("Not found NavHostFragment")
        // Runs after `setContentView`, so the host fragment already exists when the graph and its
        // start arguments are set.
        navController.setGraph(NavigationIds.nav_modify_driver, args.toFragmentArgsBundle())
    }

    /**
     * Only the top and bottom padding change, taken from the combined system-bar and IME insets.
     * The insets are returned unchanged so child views still receive them.
     */
    private fun applySystemBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.updatePadding(
            top = insets.getSystemBarAndImeInsets().top,
            bottom = insets.getSystemBarAndImeInsets().bottom,
        )
        return insets
    }

    companion object {

        /**
         * Builds the launch intent; the argument object's type must match the one `args` casts to.
         */
        fun getIntent(
            context: Context,
            driverMinAge: DriverMinAge,
            name: String,
            dateOfBirth: String,
            phone: String,
            pickupDateTime: ZonedDateTime,
        ): Intent = Intent(context, ModifyDriverActivity::class.java)
            .putExtra(
                Mavericks.KEY_ARG, ModifyDriverArgs(
                    driverMinAge = driverMinAge,
                    name = name,
                    dateOfBirth = dateOfBirth,
                    phone = phone,
                    pickupDateTime = pickupDateTime,
                ),
            )

        /**
         * Keys for the three strings the fragment puts into the result intent.
         */
        const val RESULT_DATA_DRIVER_NAME = "driver_name"
        const val RESULT_DATA_DRIVER_DATE_OF_BIRTH = "driver_date_of_birth"
        const val RESULT_DATA_DRIVER_PHONE = "driver_phone"
    }
}
