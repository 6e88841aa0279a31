/*
 * Hosts a multi-step add-driver navigation flow in one activity. getIntent stores
 * AddDriverActivityArgs under the "mavericks:arg" extra, and both the args property and the
 * activity-scoped view model read that same extra. onCreate passes the minimum age, pick-up time
 * and license list into the graph's start destination, then relabels the toolbar on each
 * destination change. The root view is padded for system bar and keyboard insets. Launching
 * without the extra makes args throw.
 */
package com.kakao.rentcar.rental.presentation.driver.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import app.databinding.AddDriverActivityBinding
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.MavericksViewModelProvider
import app.resources6.NavigationIds
import app.resources6.ViewIds
import app.rx.getDrawableFromAttribute
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import driver.AddDriverActivityArgs
import driver.AddDriverViewModel
import driver.DriverDateOfBirthFragmentArgs
import sensor.toFragmentArgsBundle
import java.time.ZonedDateTime
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class AddDriverActivity : RentcarBaseActivity() {

    private val binding by lazy { AddDriverActivityBinding.inflate(layoutInflater) }
    /**
     * Built on first use through MavericksViewModelProvider with the intent's "mavericks:arg"
     * value as the argument and the class name as key, so repeated lookups in this activity return
     * one instance. AddDriverState's args constructor lets name, date of birth and phone seed the
     * initial state.
     */
    private val viewModel: AddDriverViewModel by lifecycleAwareLazy(this) {
        val viewModelClass = AddDriverViewModel::class
        MavericksViewModelProvider.get(
            viewModelClass.java,
            AddDriverState::class.java,
            ActivityViewModelContext(this, intent.extras?.get("mavericks:arg")),
            viewModelClass.java.name
        )
    }

    // Reads the arguments stored in the launching intent under the Mavericks key.
    private val args: AddDriverActivityArgs by object : ReadOnlyProperty<AppCompatActivity, AddDriverActivityArgs> {
        // Throws IllegalArgumentException when the intent has no extras or no value under the key.
        // The bundle's class loader is set before get so the args class can be unmarshalled.
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): AddDriverActivityArgs {
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            extras.classLoader = AddDriverActivityArgs::class.java.classLoader
            val arg = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            // A value of any other type under the key fails here with ClassCastException.
            return arg as AddDriverActivityArgs
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applySystemBarInsets)

        // Throws if the layout has no fragment with the nav host id.
        val navHost = supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)
            ?: throw IllegalStateException("Not found NavHostFragment")
        val navController = navHost.findNavController()
        // Only minimum age, pick-up time and license list reach the start destination; name, date
        // of birth and phone travel through AddDriverState instead.
        navController.setGraph(
            NavigationIds.nav_add_driver,
            DriverDateOfBirthFragmentArgs(
                driverMinAge = args.driverMinAge,
                pickupDateTime = args.pickupDateTime,
                licenseCheckList = args.licenseCheckList
            ).toFragmentArgsBundle()
        )
        // Navigation also invokes the listener for the current destination when it is added, so
        // the toolbar is set for the start screen too.
        navController.addOnDestinationChangedListener(::updateToolbarForDestination)
        binding.toolbar.setNavigationOnClickListener { navController.navigateUp() }
        // Closes the whole flow from any step, unlike the toolbar icon, which goes back one step.
        binding.buttonCancel.setThrottledOnClickListener {
            finish()
        }
    }

    /**
     * Top and bottom padding take the combined system bar and IME insets, keeping the toolbar
     * below the status bar and content above the keyboard. The insets are returned unconsumed so
     * child views still receive them.
     */
    private fun applySystemBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        v.updatePadding(
            top = insets.getSystemBarAndImeInsets().top,
            bottom = insets.getSystemBarAndImeInsets().bottom
        )
        return insets
    }

    private fun updateToolbarForDestination(
        navController: NavController,
        destination: NavDestination,
        innerState: Bundle?
    ) {
        // Name shows "2/3" and phone "3/3" with an up icon. Any other destination, the start one
        // included, gets no icon and an empty title, so back from there is only possible by the
        // system or cancel.
        when (destination.id) {
            ViewIds.driverNameFragment -> {
                binding.toolbar.navigationIcon = getDrawableFromAttribute(androidx.appcompat.R.attr.homeAsUpIndicator)
                binding.toolbar.title = "2/3"
            }
            ViewIds.driverPhoneFragment -> {
                binding.toolbar.navigationIcon = getDrawableFromAttribute(androidx.appcompat.R.attr.homeAsUpIndicator)
                binding.toolbar.title = "3/3"
            }
            else -> {
                binding.toolbar.navigationIcon = null
                binding.toolbar.title = ""
            }
        }
    }

    companion object {

        const val RESULT_DATA_DRIVER_MIN_AGE = "driver_min_age"
        const val RESULT_DATA_DRIVER_NAME = "driver_name"
        const val RESULT_DATA_DRIVER_DATE_OF_BIRTH = "driver_date_of_birth"
        const val RESULT_DATA_DRIVER_PHONE = "driver_phone"

        /**
         * Left at their null defaults, name, date of birth and phone start the flow empty, and the
         * same key written here is read by args and the view model.
         */
        fun getIntent(
            context: Context,
            driverMinAge: DriverMinAge,
            name: String? = null,
            dateOfBirth: String? = null,
            phone: String? = null,
            pickupDateTime: ZonedDateTime,
            licenseCheckList: List<String>? = null
        ): Intent {
            val args = AddDriverActivityArgs(
                driverMinAge = driverMinAge,
                name = name,
                dateOfBirth = dateOfBirth,
                phone = phone,
                pickupDateTime = pickupDateTime,
                licenseCheckList = licenseCheckList
            )
            return Intent(context, AddDriverActivity::class.java)
                .putExtra("mavericks:arg", args)
        }
    }
}
