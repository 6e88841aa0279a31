/*
 * Hosts the delivery navigation graph and, once the user confirms an address, walks through pickup
 * and return times, the driver's age and then the car list. The nested screens reach it through
 * ShowScreenNavigator's fragment result key: one screen value ends the activity with result code
 * 100, and another starts showNextScreen. The picker callbacks, the age dialog and the car-select
 * launcher read the DeliveryViewModel state through withState and write each choice back into it.
 * As a result, new dates or a new filter returned from the car list update that same state.
 */
package com.kakao.rentcar.rental.presentation.delivery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.findNavController
import app.datetime.Duration
import app.dialog2.showAgeSelectDialog
import app.sharing.tiara.TiaraTracker
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippableDateTimePickerDialog
import com.kakao.rentcar.rental.presentation.inbooking.InBookingContract
import com.kakao.rentcar.rental.presentation.inbooking.InBookingContract.InBookingResult
import datetimepicker.SkippableDateTimePickerArgs
import delivery.DeliveryViewModel
import grouplist.GroupListArgs
import java.time.ZonedDateTime
import app.databinding.DeliveryMainBinding
import app.resources6.NavigationIds
import app.resources6.ViewIds
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity
import delivery.DeliveryArgs
import delivery.ShowScreenNavigator
import sensor.toFragmentArgsBundle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Container of the delivery flow (nav_delivery). The screens ask it, through the "show_screen"
 * fragment result, to end with the Jeju reservation (result code 100, read by DeliveryMainContract),
 * or to go on from the confirmed address: dates, the driver's age, then the car list of the booking.
 */
class DeliveryMainActivity : RentcarBaseActivity() {
    private val binding: DeliveryMainBinding by lazy {
        DeliveryMainBinding.inflate(layoutInflater)
    }

    /**
     * Read from the activity's intent on each access through ArgsDelegate, since the activity
     * itself holds the Mavericks arguments.
     */
    private val args: DeliveryArgs by ArgsDelegate()

    private val viewModel: DeliveryViewModel by viewModel()

    /**
     * The picker currently shown: set when one is created and cleared on dismiss, so ageCheck can
     * close it once an age is known.
     */
    private var dateTimePickerDialog: SkippableDateTimePickerDialog? = null

    /**
     * A result asking for a change carries the dates and filter chosen on the car list. Writing
     * them into the state lets the next picker round or skip to car select use them, and the
     * driver's age is updated only when that filter has one.
     */
    private val carSelectLauncher = registerForActivityResult(InBookingContract()) { result ->
        when (result) {
            // Booked: the delivery flow is done.
            InBookingResult.ResultOk -> finish()
            is InBookingResult.NeedChangeUpdate -> {
                viewModel.setDateTime(result.selectedPickupDateTime, result.selectedDropOffDateTime)
                viewModel.setInventoryCarFilter(result.filter)
                result.filter.driverMinAge?.let(viewModel::onSelectedDriverMinAge)
            }
            else -> Unit
        }
    }

    /**
     * Both direct creation and the fragment factory's restoration go through here, so a restored
     * picker gets these callbacks too and becomes the tracked dateTimePickerDialog.
     */
    private fun createDateTimePicker(): SkippableDateTimePickerDialog = SkippableDateTimePickerDialog(
        { pickup, dropOff, _, _ ->
            viewModel.setDateTime(pickup, dropOff)
            ageCheck(pickup, dropOff)
        },
        onDismiss = { dateTimePickerDialog = null },
    ).also { dateTimePickerDialog = it }

    /**
     * With isSkipToCarSelect, the pickup time, return time and age must already be in the state,
     * and requireNotNull throws if any is missing. Otherwise the picker opens with the location's
     * default pickup and return times as its initial span.
     */
    private fun showNextScreen(referrerPage: TiaraTracker.HomeSection?) = withState(viewModel) { state ->
        if (state.isSkipToCarSelect) {
            openCarSelect(requireNotNull(state.pickupDatetime), requireNotNull(state.dropOffDatetime), requireNotNull(state.driverMinAge))
            return@withState
        }
        val timePolicy = requireNotNull(state.locationInfo).timePolicy
        createDateTimePicker().apply {
            arguments = SkippableDateTimePickerArgs(
                timePolicy = timePolicy,
                initialDuration = Duration(timePolicy.defaultPickupDatetime, timePolicy.defaultDropoffDatetime),
                isAutoClose = false,
                popupInfo = null,
                hcode = state.loggingHcode,
                referrerAppScheme = args.referrerAppScheme,
                referrerPage = referrerPage,
            ).asMavericksArgs()
        }.show(supportFragmentManager, SkippableDateTimePickerDialog.TAG)
    }

    /** The stored age of the driver is used; without one it is asked for, and kept. */
    private fun ageCheck(pickup: ZonedDateTime, dropOff: ZonedDateTime) = withState(viewModel) { state ->
        val start = { age: DriverMinAge ->
            dateTimePickerDialog?.dismiss()
            openCarSelect(pickup, dropOff, age)
        }
        // let(start) returns Unit, which is never null, so the age dialog appears only when no age
        // is stored. Each choice is tracked and stored in the view model, and then it starts the
        // car select with that age.
        state.driverMinAge?.let(start) ?: showAgeSelectDialog(
            onClickUnder25 = {
                TiaraTracker.DriverAgeTracker.clickDriverAge(DriverMinAge.TWENTY_ONE.value, state.loggingHcode)
                viewModel.onSelectedDriverMinAge(DriverMinAge.TWENTY_ONE)
                start(DriverMinAge.TWENTY_ONE)
            },
            onClickUpper26 = {
                TiaraTracker.DriverAgeTracker.clickDriverAge(DriverMinAge.TWENTY_SIX.value, state.loggingHcode)
                viewModel.onSelectedDriverMinAge(DriverMinAge.TWENTY_SIX)
                start(DriverMinAge.TWENTY_SIX)
            },
        )
    }

    /** Pickup and return at the confirmed address. */
    private fun openCarSelect(pickup: ZonedDateTime, dropOff: ZonedDateTime, age: DriverMinAge) = withState(viewModel) { state ->
        val address = requireNotNull(state.selectedSearchAddress)
        // The return uses the same place as the pickup, with only the datetime changed to the
        // return time.
        val pickupInfo = BookingPreparingData.Information(address.lat, address.lng, address.address, address.poi, pickup)
        // A stored filter keeps its other fields and takes the chosen age; without one, a default
        // filter holding only the age is built.
        carSelectLauncher.launch(
            GroupListArgs(
                pickupInfo,
                pickupInfo.copy(datetime = dropOff),
                state.inventoryCarFilter?.copy(driverMinAge = age) ?: InventoryCarFilter(driverMinAge = age),
                requireNotNull(state.locationInfo),
                state.loggingHcode,
                false,
                args.referrerAppScheme,
                args.referrerPage,
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate, which restores a picker left open: it gets this screen's callbacks again.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                when (loadFragmentClass(classLoader, className)) {
                    SkippableDateTimePickerDialog::class.java -> createDateTimePicker()
                    else -> super.instantiate(classLoader, className)
                }
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Throws if the layout has no NavHostFragment under nav_host_fragment.
        val navController = supportFragmentManager.findFragmentById(ViewIds.nav_host_fragment)?.findNavController()
            ?: throw IllegalStateException("Not found NavHostFragment")
        if (savedInstanceState == null) {
            // Only on first creation; the graph's start screen receives the delivery arguments as
            // its bundle.
            navController.setGraph(NavigationIds.nav_delivery, args.toFragmentArgsBundle())
        }

        // Registered with this activity as the lifecycle owner, and an unknown screen value is
        // ignored; a referrer page that is absent or of another type reaches showNextScreen as
        // null.
        supportFragmentManager.setFragmentResultListener(ShowScreenNavigator.REQUEST_KEY, this) { _, bundle ->
            when (bundle.getString(ShowScreenNavigator.SCREEN)) {
                ShowScreenNavigator.SHOW_JEJU_RESERVATION -> {
                    setResult(NEED_TO_SHOW_JEJU_RESERVATION)
                    finish()
                }
                ShowScreenNavigator.SHOW_NEXT_SCREEN ->
                    showNextScreen(bundle.getSerializable(ShowScreenNavigator.REFERRER_PAGE) as? TiaraTracker.HomeSection)
            }
        }
        // Requested on every creation, whether restored or not.
        viewModel.fetchDriverMinAge()
    }

    override fun onDestroy() {
        supportFragmentManager.clearFragmentResultListener(ShowScreenNavigator.REQUEST_KEY)
        super.onDestroy()
    }

    private class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, DeliveryArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): DeliveryArgs {
            // The Mavericks key is read directly. The class loader is set first so that the
            // Parcelable DeliveryArgs can be unparceled, and missing extras or a missing key
            // throw.
            val extras = thisRef.intent?.extras ?: throw IllegalArgumentException("There are no intent!")
            extras.classLoader = DeliveryArgs::class.java.classLoader
            return requireNotNull(extras.get("mavericks:arg")) {
                "MvRx arguments not found at key mavericks:arg!"
            } as DeliveryArgs
        }
    }

    companion object {
        /**
         * The result code set just before finish when a screen asks for the Jeju reservation.
         */
        internal const val NEED_TO_SHOW_JEJU_RESERVATION = 100

        fun getIntent(context: Context, args: DeliveryArgs): Intent {
            return Intent(context, DeliveryMainActivity::class.java).putMavericksArgs(args)
        }
    }
}
