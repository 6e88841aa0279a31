/*
 * Hosts the add-driver screens inside a navigation graph. Callers start it through getIntent,
 * which packs their values into one AddDriverActivityArgs under the "mavericks:arg" extra. That
 * extra is read back by the args delegate and, for the view model's initial state, by Mavericks.
 * onCreate sets up inset padding, then starts the graph with a date-of-birth bundle built from
 * those args. A destination listener then keeps the toolbar title and up icon in step with the
 * current screen, while the toolbar's up button and the cancel button drive navigation.
 */
package com.kakao.rentcar.presentation.driver.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.viewModel
import app.resources6.NavigationIds
import app.resources6.ViewIds
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.presentation.core.BaseActivity
import sensor.toFragmentArgsBundle
import app.databinding.AddDriverActivityBinding
import java.time.ZonedDateTime
import driver.AddDriverViewModel
import driver.AddDriverActivityArgs
import driver.DriverDateOfBirthFragmentArgs
import app.rx.getDrawableFromAttribute
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class AddDriverActivity : BaseActivity() {

    companion object {
        /**
         * dateOfBirth, name, phone and licenseCheckList default to null, so a caller only has to
         * supply the driver minimum age and the pickup time.
         */
        fun getIntent(
            context: Context,
            driverMinAge: DriverMinAge,
            dateOfBirth: String? = null,
            name: String? = null,
            phone: String? = null,
            pickupDateTime: ZonedDateTime,
            licenseCheckList: List<String>? = null
        ): Intent =
            Intent(context, AddDriverActivity::class.java).putExtra(
                "mavericks:arg",
                AddDriverActivityArgs(
                    driverMinAge = driverMinAge,
                    dateOfBirth = dateOfBirth,
                    name = name,
                    phone = phone,
                    pickupDateTime = pickupDateTime,
                    licenseCheckList = licenseCheckList
                )
            )

        const val RESULT_DATA_DRIVER_MIN_AGE = "driver_min_age"
        const val RESULT_DATA_DRIVER_DATE_OF_BIRTH = "driver_date_of_birth"
        const val RESULT_DATA_DRIVER_NAME = "driver_name"
        const val RESULT_DATA_DRIVER_PHONE = "driver_phone"
    }

    /**
     * The binding is lazy, so the layout is inflated on first access in onCreate, once
     * layoutInflater can be used.
     */
    private val binding: AddDriverActivityBinding by lazy {
        AddDriverActivityBinding.inflate(layoutInflater)
    }

    /**
     * Mavericks builds the initial AddDriverState from AddDriverActivityArgs found in the intent
     * extras.
     */
    private val viewModel: AddDriverViewModel by viewModel()

    // Reads the activity arguments stored in the intent extras
    private val args: AddDriverActivityArgs by object : ReadOnlyProperty<AppCompatActivity, AddDriverActivityArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): AddDriverActivityArgs {
            val extras = thisRef.intent?.extras
                ?: throw IllegalArgumentException("There are no intent!")
            // Lets the Bundle unmarshal AddDriverActivityArgs with the app's class loader. Without
            // it, reading the extra can fail to find the class.
            extras.classLoader = AddDriverActivityArgs::class.java.classLoader
            return (extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")) as AddDriverActivityArgs
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Top and bottom padding follow the combined system-bar and IME insets, which keeps the
        // toolbar below the status bar and the cancel button above the navigation bar or keyboard;
        // left and right padding are left unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            view.setPadding(
                view.paddingLeft,
                (insets.getSystemBarAndImeInsets().top),
                view.paddingRight,
                (insets.getSystemBarAndImeInsets().bottom)
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }

        val navHostFragment =
            supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)
        // The elvis throw only covers a missing fragment at nav_host_fragment; findNavController
        // raises its own error if that fragment has no controller.
        val navController = navHostFragment?.findNavController()
            ?: throw IllegalStateException("Not found NavHostFragment")

        // Only the minimum age, pickup time and license list go to the first screen; dateOfBirth,
        // name and phone stay in the activity args and state.
        val bundle = DriverDateOfBirthFragmentArgs(
            args.driverMinAge,
            args.pickupDateTime,
            args.licenseCheckList
        ).toFragmentArgsBundle()
        navController.setGraph(NavigationIds.nav_add_driver, bundle)

        // The listener is added after setGraph, so the navigation library calls it at once for the
        // start destination and sets the initial toolbar.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                ViewIds.driverNameFragment -> {
                    binding.toolbar.navigationIcon =
                        getDrawableFromAttribute(androidx.appcompat.R.attr.homeAsUpIndicator)
                    binding.toolbar.title = "2/3"
                }
                ViewIds.driverPhoneFragment -> {
                    binding.toolbar.navigationIcon =
                        getDrawableFromAttribute(androidx.appcompat.R.attr.homeAsUpIndicator)
                    binding.toolbar.title = "3/3"
                }
                else -> {
                    // Any other destination, including the start screen, shows no up icon and an
                    // empty title.
                    binding.toolbar.navigationIcon = null
                    binding.toolbar.title = ""
                }
            }
        }

        // navigateUp moves back one screen in the graph, for example from the phone screen to the
        // name screen.
        binding.toolbar.setNavigationOnClickListener { navController.navigateUp() }

        binding.buttonCancel.setThrottledOnClickListener { finish() }
    }

}
