/*
 * Runs the delivery booking flow. Screens in the layout post a fragment result under
 * "show_screen", and the activity then either opens car selection directly or goes picker, then
 * driver-age dialog, then car selection. Each step reads the DeliveryViewModel state through
 * withState. The car-selection result writes the chosen date-time, filter and driver age back into
 * that state. A custom FragmentFactory re-creates the date-time picker with its callbacks after a
 * restore, and the launch arguments come from the Intent through ArgsDelegate.
 */
package com.kakao.rentcar.presentation.delivery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.Region
import com.kakao.rentcar.presentation.core.BaseActivity
import com.kakao.rentcar.presentation.dialog.datetimepicker.skippable.SkippableDateTimePickerDialog
import com.kakao.rentcar.presentation.inbooking.InBookingContract
import com.kakao.rentcar.presentation.inbooking.InBookingContract.InBookingResult
import com.kakao.rentcar.vertical.VerticalTracking
import com.kakao.t.library.core.model.LatLng
import service.ThirdService
import org.koin.android.ext.android.inject
import app.datetime.Duration
import com.kakao.rentcar.presentation.home.toRentalTimePolicy
import delivery.DeliveryArgs
import com.kakao.rentcar.presentation.inbooking.selectcar.SelectCarArgs
import app.resources6.RentcarLayoutIds
import app.util.putMavericksArgs
import dialog.DriverAgeDialogHelper
import datetimepicker.SkippableDateTimePickerArgs
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DeliveryMainActivity : BaseActivity(RentcarLayoutIds.rentcar_activity_delivery_main) {

    private val viewModel: DeliveryViewModel by viewModel()
    private val regionResolver by inject<ThirdService>()

    /**
     * Resolved by ArgsDelegate from the intent extras on every read, so any access throws if the
     * extras are missing.
     */
    private val args: DeliveryArgs by ArgsDelegate()

    /**
     * Registered as a field initializer so registration happens before the activity is started,
     * which registerForActivityResult requires. A Selected result copies the user's choices back
     * into the view model. The driver age is only overwritten when the returned filter carries
     * one.
     */
    private val carSelectLauncher = registerForActivityResult(InBookingContract()) { result ->
        when (result) {
            is InBookingResult.Finish -> {
                finish()
            }
            is InBookingResult.Selected -> {
                viewModel.setDateTime(result.selectedPickupDateTime, result.selectedDropOffDateTime)
                viewModel.setInventoryCarFilter(result.filter)
                result.filter.driverMinAge?.let {
                    viewModel.setDriverMinAge(it)
                }
            }
            is InBookingResult.Ignored -> {} // do nothing
            InBookingResult.Dismissed -> {} // do nothing
        }
    }

    /**
     * Holds the open picker so the age dialog's finish step can dismiss it; onDismiss resets it to
     * null.
     */
    private var dateTimePickerDialog: SkippableDateTimePickerDialog? = null

    /**
     * Recomputed on each read from the selected address's coordinates; null when no address is
     * selected. It is only used for age-click tracking.
     */
    private val regionCode: Hcode?
        get() = withState(viewModel) {
            it.selectedSearchAddress?.run {
                regionResolver.invoke(LatLng(lat, lng))
            }
        }

    /**
     * Requires a selected address, time policy and driver age in state; requireNotNull throws
     * IllegalArgumentException if any is null. Pickup and drop-off share the same location and
     * differ only in datetime. With no filter chosen yet, a new filter seeded with the driver age
     * is sent.
     */
    private fun openCarSelect() = withState(viewModel) { state ->

        val searchAddress = requireNotNull(state.selectedSearchAddress)
        val timePolicyData = requireNotNull(state.timePolicy)
        val driverMinAge = requireNotNull(state.driverMinAge)

        val pickupInfo =
            BookingPreparingData.Information(
                lat = searchAddress.lat,
                lng = searchAddress.lng,
                address = searchAddress.address,
                poi = searchAddress.poi,
                datetime = state.pickupDatetime
            )
        val dropOffInfo = pickupInfo.copy(
            datetime = state.dropOffDatetime
        )

        carSelectLauncher.launch(
            SelectCarArgs(
                pickupInfo = pickupInfo,
                dropOffInfo = dropOffInfo,
                initialInventoryCarFilter = state.inventoryCarFilter ?: InventoryCarFilter(driverMinAge = driverMinAge),
                timePolicy = timePolicyData,
                choiceAppPayment = VerticalTracking.DriverOptionEvents.ContractOption.NORMAL,
                region = Region.MAINLAND,
                carModelSearchHistories = args.carModelSearchHistories
            )
        )
    }

    private fun observeLoading() {
        // A Loading value shows the progress dialog; every other async value, including failure,
        // dismisses it.
        viewModel.onEach(DeliveryState::updateTimePolicyAsync) { async ->
            when (async) {
                is Loading -> showProgressDialog()
                else -> dismissProgressDialog()
            }
        }
    }

    /**
     * The two buttons map to ages 21 and 26, both tracked with the current region code. The finish
     * callback continues only if a driver age is already in state; otherwise it returns and
     * nothing opens.
     */
    private fun showDriverAgeDialog() {

        DriverAgeDialogHelper.showAgeSelectDialog(
            activity = this@DeliveryMainActivity,
            selectLess = {
                VerticalTracking.DriverAgeEventLogger.clickDriverAge(21, regionCode)
                viewModel.setDriverMinAge(DriverMinAge.TWENTY_ONE)
            },
            selectGreat = {
                VerticalTracking.DriverAgeEventLogger.clickDriverAge(26, regionCode)
                viewModel.setDriverMinAge(DriverMinAge.TWENTY_SIX)
            },
            finishDialog = {
                withState(viewModel) { state ->
                    state.driverMinAge ?: return@withState
                    // The picker is built with isAutoClose false, so it is still showing here and
                    // must be closed before car selection launches.
                    dateTimePickerDialog?.dismiss()
                    openCarSelect()
                }
            }
        )
    }

    /**
     * Needs a time policy and a selected address in state, else requireNotNull throws. The picker
     * opens on the policy's default pickup and drop-off datetimes.
     */
    private fun showDateTimePicker() = withState(viewModel) { state ->
        val timePolicyData = requireNotNull(state.timePolicy)
        val searchAddress = requireNotNull(state.selectedSearchAddress)

        createDateTimePicker().apply {
            arguments = SkippableDateTimePickerArgs(
                timePolicy = timePolicyData.toRentalTimePolicy(),
                initialDuration = Duration(
                    timePolicyData.defaultPickupDatetime,
                    timePolicyData.defaultDropoffDatetime
                ),
                isAutoClose = false,
                popupInfo = null,
                hcode = null
            ).asMavericksArgs()

            // Stored before show so showDriverAgeDialog can later dismiss this instance.
            dateTimePickerDialog = this
        }
            .show(supportFragmentManager, "DateTimePickerDialog")
    }

    /**
     * Used both for fresh pickers and by the fragment factory. Confirming a date saves it and then
     * asks for the driver age.
     */
    private fun createDateTimePicker(): SkippableDateTimePickerDialog = SkippableDateTimePickerDialog(
        onFinishSelectDateTime = { pickup, dropOff ->
            viewModel.setDateTime(pickup, dropOff)
            showDriverAgeDialog()
        },
        onDismiss = {
            dateTimePickerDialog = null
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {

        // Must be set before super.onCreate, because that call restores fragments. Without it, a
        // restored picker would not be built through createDateTimePicker and would lack these
        // callbacks.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (loadFragmentClass(classLoader, className)) {
                    SkippableDateTimePickerDialog::class.java -> createDateTimePicker()
                    else -> super.instantiate(classLoader, className)
                }
            }
        }

        super.onCreate(savedInstanceState)

        registerResultListener()

        observeLoading()

        // Runs only when the activity is being recreated from saved state; the time policy is then
        // fetched again.
        savedInstanceState?.let {
            viewModel.updateTimePolicy()
        }
    }

    override fun onDestroy() {
        // Removes the listener registered under the same key in registerResultListener.
        supportFragmentManager.clearFragmentResultListener("show_screen")
        super.onDestroy()
    }

    private fun registerResultListener() {
        supportFragmentManager.setFragmentResultListener("show_screen", this) { requestKey, bundle ->
            when (requestKey) {
                "show_screen" -> {
                    // For "show_next_screen", isSkipToCarSelect decides between car selection and
                    // the picker. For "show_jeju_reservation", result code 100 goes back to the
                    // caller and the activity closes. Any other screen value is ignored.
                    when (bundle.getString("screen")) {
                        "show_next_screen" -> {
                            withState(viewModel) { state ->
                                when (state.isSkipToCarSelect) {
                                    true -> openCarSelect()
                                    false -> showDateTimePicker()
                                }
                            }
                        }
                        "show_jeju_reservation" -> {
                            setResult(NEED_TO_SHOW_JEJU_RESERVATION)
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Casts whatever is stored at Mavericks.KEY_ARG to DeliveryArgs. A missing intent or missing
     * key throws IllegalArgumentException.
     */
    private class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, DeliveryArgs> {
        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): DeliveryArgs {
            return thisRef.intent?.run {
                extras?.run {
                    // The extras' class loader is set to the one that loaded DeliveryArgs before
                    // reading, so the args object can be restored from the bundle.
                    classLoader = DeliveryArgs::class.java.classLoader
                    requireNotNull(get(Mavericks.KEY_ARG)) {
                        "MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!"
                    } as DeliveryArgs
                }
            } ?: throw IllegalArgumentException("There are no intent!")
        }
    }

    companion object {
        /**
         * Result code set before finishing when the flow must switch to the Jeju reservation.
         */
        internal const val NEED_TO_SHOW_JEJU_RESERVATION = 100

        /**
         * Builds the launch intent; ArgsDelegate reads these args back on the activity side.
         */
        fun getIntent(context: Context, args: DeliveryArgs): Intent {
            return Intent(context, DeliveryMainActivity::class.java).putMavericksArgs(args)
        }
    }
}
