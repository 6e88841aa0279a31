/*
 * Shows the list of rentable cars for one car model and drives a Mavericks view model through it.
 * view() registers result listeners and starts the inventory fetch, observe() reacts to each async
 * state, and invalidate() shows or hides a progress dialog. Tapping a car fetches payment data; on
 * success a SelectedCar is built from the arguments and the loaded collection, and navigation goes
 * on to payment. Inventory errors are sorted by gateway code into a time-change flow, a
 * service-area dialog, an error screen, or a toast with back navigation. Selected times go back to
 * the previous screen under "fragment_result", and the picker's callback is re-attached through a
 * child fragment factory that must be installed before super.onCreate.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import app.concurrency.AnalyticsScreen
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.carlist.CarListArgs
import app.carlist.getMinFareByInsuranceTypes
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.domain.entity.SelectedCar
import com.kakao.rentcar.rental.presentation.car.image.CarImageActivity
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation.DateTimePickerDialog
import com.kakao.rentcar.vertical.AppsFlyerEventLogger
import com.kakao.t.library.core.util.exception.GatewayException
import app.resources8.DrawableResources
import app.resources8.StringIds as CommonStringIds
import app.datetime.Duration
import app.renbeza.createRenbezaComposeView
import app.dialog.ImageSource
import app.dialog.standardDialog
import timber.log.Timber
import payment2.PaymentArgs
import app.picker.DateTimePickerArgs
import sensor.showFallbackErrorToast
import sensor.showPhoneCallDialog
import sensor.toDateTimePickerTimePolicy
import app.resources6.RentcarLayoutIds
import app.resources6.StringIds
import app.resources6.ViewIds
import app.resource3.ResourceHelper
import app.sharing.tiara.TiaraTracker
import app.ui.util.format
import app.ui.util.showSafely
import app.identity.DismissAction
import app.identity.IntentFactory
import java.time.ZonedDateTime

class CarListFragment : RentcarBaseFragment(), AnalyticsScreen {
    companion object {
        /**
         * KEY_RESULT is the fragment-result key the previous destination reads after this screen
         * pops. COMPLETED_RESULT_CODE is -1, the same value as Activity.RESULT_OK, and is compared
         * with the "resultCode" int sent back by the error screen.
         */
        private const val KEY_RESULT = "fragment_result"
        private const val COMPLETED_RESULT_CODE = -1

        /**
         * Request keys passed as requestKey to destinations opened from here; view() registers one
         * listener for each key, so a destination's reply is matched to the key it was given.
         */
        private const val REQUEST_NO_RESULT_ERROR = "request_no_result_error"
        private const val REQUEST_ALREADY_RESERVED_ERROR = "request_already_reserved_error"
        private const val REQUEST_PAYMENT = "request_payment"
    }

    /**
     * Scoped to this fragment, so the list, filters and async states live as long as this fragment
     * does.
     */
    private val viewModel: CarListViewModel by fragmentViewModel()
    private val args: CarListArgs by args()
    /**
     * Gates the one-time list-shown analytics event. It is set back to true before a refresh after
     * the already-reserved error, so the refreshed list is logged again.
     */
    private var isFirstLoad = true

    private val hcode: Hcode?
        get() = args.hcode

    /**
     * The same builder serves a fresh show and the factory's recreation, so the restored dialog
     * still reports back through returnSelectedDateTime.
     */
    private fun createDateTimePickerDialog() = DateTimePickerDialog({ pickupDateTime, dropoffDateTime ->
        returnSelectedDateTime(pickupDateTime, dropoffDateTime)
    })

    /**
     * Ends the whole hosting activity, not just this destination, with RESULT_CANCELED plus an
     * "is_services_area_changed" extra the launching screen can read.
     */
    private fun finishWithResult() {
        activity?.setResult(Activity.RESULT_CANCELED, Intent().apply {
            putExtra("is_services_area_changed", true)
        })
        activity?.finish()
    }

    /**
     * Posts the flag before popping, so the previous destination gets it under KEY_RESULT once it
     * is back on screen.
     */
    private fun returnNeedChangeTime() {
        setFragmentResult(
            KEY_RESULT,
            bundleOf(
                "is_need_change_time" to true
            )
        )

        findNavController().popBackStack()
    }

    /**
     * Sends both picked times as ZonedDateTime values under KEY_RESULT, then leaves this screen.
     * The previous destination reloads with them.
     */
    private fun returnSelectedDateTime(pickupDateTime: ZonedDateTime, dropOffDateTime: ZonedDateTime) {
        setFragmentResult(
            KEY_RESULT,
            bundleOf(
                "selected_pickup_datetime" to pickupDateTime,
                "selected_dropoff_datetime" to dropOffDateTime
            )
        )

        findNavController().popBackStack()
    }

    /**
     * Handles only inventory-fetch failures. For the first group of gateway codes the outcome
     * depends on whether a list is already loaded. With no list, this screen pops with
     * "is_need_change_time". With a list, the view model is asked for a time policy at the pickup
     * coordinates, and carlistTimeErrorAsync then opens the picker. Example: code 110005 while a
     * list is shown gives a toast, then onCarlistTimeError(lat, lng), then the picker on success
     * or failure.
     */
    private fun handleError(error: Throwable) {
        if (error is GatewayException) {
            when (error.code) {
                110004,
                110005,
                110006,
                110007,
                110028 -> {
                    showFallbackErrorToast(error)

                    withState(viewModel) { state ->
                        if (state.inventoryCarModelCollection == null) {
                            returnNeedChangeTime()
                        } else {
                            val pickupInformation = args.bookingPreparingData.pickupInformation
                            val (latitude, longitude) = pickupInformation.lat to pickupInformation.lng
                            viewModel.onCarlistTimeError(latitude, longitude)
                        }
                    }
                }
                // These two codes skip the toast. The dialog's only button closes the activity.
                110033,
                110040 -> showServiceAreaChangedDialog()
                // Opens the error screen with REQUEST_NO_RESULT_ERROR; its reply is handled in
                // view() and can pop this screen.
                112013 -> {
                    val description = getString(StringIds.rentcar_carlist_all_vehicles_reserved)
                    findNavController().navigate(
                        CarListFragmentDirections.actionCarListFragmentToInBookingErrorFragment(
                            errorMessage = description,
                            title = null,
                            requestKey = REQUEST_NO_RESULT_ERROR
                        )
                    )
                }
                else -> {
                    // Any other gateway code shows a toast and leaves only when no list was ever
                    // loaded, so a list already on screen stays visible.
                    showFallbackErrorToast(error)

                    if (withState(viewModel) { it.inventoryCarModelCollection == null }) {
                        findNavController().navigateUp()
                    }
                }
            }
        } else {
            // Non-gateway errors follow the same rule as unknown gateway codes.
            showFallbackErrorToast(error)

            if (withState(viewModel) { it.inventoryCarModelCollection == null }) {
                findNavController().navigateUp()
            }
        }
    }

    // Supplies the result callback when DateTimePickerDialog is recreated by the fragment manager.
    private fun setupChildFragmentFactory() {
        // Only DateTimePickerDialog gets a custom instance; every other class name goes through
        // default reflective instantiation.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (loadFragmentClass(classLoader, className)) {
                DateTimePickerDialog::class.java -> createDateTimePickerDialog()
                else -> super.instantiate(classLoader, className)
            }
        }
    }

    /**
     * Offers times in 30-minute steps and lets the user cancel. The arguments are packed as
     * Mavericks args so the dialog can read them with its own args delegate.
     */
    private fun showDateTimePicker(timePolicy: LocationInfo.TimePolicy, dateTimeRange: Duration) {
        createDateTimePickerDialog().apply {
            arguments = DateTimePickerArgs(
                intervalMin = 30,
                timePolicy = timePolicy.toDateTimePickerTimePolicy(),
                initialDuration = dateTimeRange,
                isCancellable = true
            ).asMavericksArgs()
        }.show(childFragmentManager, "DateTimePickerDialog")
    }

    /**
     * Goes through showSafely rather than show(), unlike the auto-fuel dialog. The positive button
     * calls finishWithResult, which leaves the booking flow for location settings.
     */
    private fun showServiceAreaChangedDialog() {
        showSafely(
            standardDialog {
                icon(ImageSource.IconStyle.WarningIcon)
                title(StringIds.rentcar_payment_extra_info_error_service_area_changed)
                message(StringIds.rentcar_payment_extra_info_error_try_again)
                positiveButton {
                    text(StringIds.rentcar_payment_extra_info_error_go_to_location_settings)
                    onClick { finishWithResult() }
                }
            }
        )
    }

    /**
     * If the drawable cannot be loaded, the dialog is shown without an icon rather than failing.
     * The confirm button only dismisses.
     */
    private fun showAutoFuelDialog() {
        standardDialog {
            ResourceHelper.getDrawable(requireContext(), DrawableResources.ic_48_oil_connector_auto)?.let {
                icon(ImageSource.DrawableSource(it))
            }

            title(StringIds.rentcar_carlist_label_auto_fuel)
            customView(RentcarLayoutIds.rentcar_dialog_auto_fuel_payment_guide)
            neutralButton {
                text(CommonStringIds.base_confirm)
                onClick { dismiss() }
            }
        }.show()
    }

    /**
     * Fragment.onCreate restores child fragments from saved state, so the factory must be in place
     * first; otherwise a restored picker would be built without its callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupChildFragmentFactory()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Maps each screen callback to a view-model call and an analytics event. A car tap logs
        // the item's coupon and promotion flags, records the click with list and filter sizes,
        // then starts fetchDataForPayment; its result is handled in observe(). The contact
        // dialog's sub-message is formatted from the company's CEO name and registration number,
        // and the image viewer's title is the manufacturer name plus the model name.
        return createRenbezaComposeView {
            CarListScreen(
                viewModel = viewModel,
                onBackClick = { findNavController().popBackStack() },
                onClickManual = {
                    viewModel.fetchManualUrl()

                    TiaraTracker.CarListTracker.clickManual()
                },
                onClickInsurance = {
                    viewModel.fetchInsuranceUrl()

                    TiaraTracker.CarListTracker.clickInsurance()
                },
                onClickCarListFilter = { filter, index ->
                    viewModel.onClickCarListFilter(index)

                    when (filter) {
                        is CarListFilter.FuelFilter -> TiaraTracker.CarListTracker.clickFuelTypeFilter(filter.value)
                        is CarListFilter.SeatsFilter -> TiaraTracker.CarListTracker.clickSeatsFilter(filter.value)
                        is CarListFilter.InsuranceFilter -> TiaraTracker.CarListTracker.clickInsuranceTypeFilter(filter.value)
                        else -> Unit
                    }
                },
                onClickClearCarFilter = { viewModel.onClickClearCarFilter() },
                onCarClicked = { carListItem, listSize, activePositionFilterSize ->
                    AppsFlyerEventLogger.ContentViewEvents.clickCarListItem(
                        args.region,
                        carListItem.isMinFareCouponApplied,
                        carListItem.isPromotionApplied
                    )

                    viewModel.onCarlistItemClick(carListItem, listSize, activePositionFilterSize)

                    viewModel.fetchDataForPayment(
                        args.carModel.id,
                        carListItem,
                        args.bookingPreparingData.pickupInformation,
                        args.bookingPreparingData.dropOffInformation,
                        args.bookingPreparingData.driverMinAge
                    )
                },
                onContactClick = { rentalCompany ->
                    TiaraTracker.CarListTracker.clickRentalCompany()
                    showPhoneCallDialog(
                        phoneNumber = rentalCompany.contact,
                        title = rentalCompany.name,
                        message = rentalCompany.address,
                        subMessage = format(
                            StringIds.rentcar_carlist_rental_company_ceo_registration_no,
                            requireContext(),
                            "rental_company_ceo" to rentalCompany.ceoName,
                            "rental_company_registration_no" to rentalCompany.registrationNo
                        ).toString(),
                        clickedPhoneCallLog = { TiaraTracker.CarListTracker.clickCallRentalCompany() }
                    )
                },
                onCarOptionClick = { carListItem -> viewModel.onClickCarOption(carListItem) },
                onAutoFuelClick = { showAutoFuelDialog() },
                onClickCarImage = { imageUrlList ->
                    startActivity(
                        CarImageActivity.getIntent(
                            context = requireContext(),
                            title = "${args.carModel.manufacturerName} ${args.carModel.modelName}",
                            images = imageUrlList
                        )
                    )

                    TiaraTracker.CarListTracker.clickCarDetail()
                },
            )
        }
    }

    /**
     * The progress dialog stays up while the inventory, payment-data or time-policy load runs.
     * Manual and insurance URL loads do not show it.
     */
    override fun invalidate() = withState(viewModel) { state ->
        if (state.inventoryCarModelCollectionAsync is Loading ||
            state.fetchDataForPaymentAsync is Loading ||
            state.carlistTimeErrorAsync is Loading
        ) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun observe() {
        viewModel.onAsync(
            CarListState::inventoryCarModelCollectionAsync,
            uniqueOnly("inventoryCarModelCollectionAsync"),
            onFail = ::handleError,
            onSuccess = { modelCollection ->
                if (isFirstLoad) {
                    // The event reports the filtered item count, whether any item has a
                    // coupon-applied minimum fare, and the codes of the active insurance filters.
                    withState(viewModel) { state ->
                        val filteredCarListItems = state.filteredCarListItems

                        val currentFilter =
                            state.carListFilters.filterIsInstance<CarListFilter.InsuranceFilter>()
                        TiaraTracker.CarListTracker.showCarList(
                            carListCount = filteredCarListItems.size,
                            isCouponAppliedFare = filteredCarListItems.find { it.isMinFareCouponApplied } != null,
                            insurances = currentFilter.map { it.value.code },
                        )
                    }

                    // Cleared after logging, so later inventory successes, such as those caused by
                    // filter changes in the view model, send no further show event.
                    isFirstLoad = false
                }
            }
        )
        // Opens the fetched manual URL in a web view with the toolbar dismiss action hidden. A
        // failure only shows a toast.
        viewModel.onAsync(
            CarListState::getManualUrlAsync,
            uniqueOnly("getManualUrlAsync"),
            onFail = { error ->
                showFallbackErrorToast(error)
            },
            onSuccess = { url ->
                startActivity(
                    IntentFactory.userawareWebview(
                        context = requireContext(),
                        title = null,
                        toolbarStatus = DismissAction.GONE,
                        url = url
                    )
                )
            }
        )

        // Same handling as the manual URL, for the insurance guide URL.
        viewModel.onAsync(
            CarListState::getInsuranceUrlAsync,
            uniqueOnly("getInsuranceUrlAsync"),
            onFail = { error ->
                showFallbackErrorToast(error)
            },
            onSuccess = { url ->
                startActivity(
                    IntentFactory.userawareWebview(
                        context = requireContext(),
                        title = null,
                        toolbarStatus = DismissAction.GONE,
                        url = url
                    )
                )
            }
        )

        // On failure only the two service-area codes open the dialog; everything else shows a
        // toast. On success the fare is the car's entry whose insurance type matches the item's
        // minimum-fare insurance type, falling back to getMinFareByInsuranceTypes when none
        // matches. isCouponApplied is true exactly when that fare has a couponAppliedFare.
        viewModel.onAsync(
            CarListState::fetchDataForPaymentAsync,
            uniqueOnly("fetchDataForPaymentAsync"),
            onFail = { error ->
                when (error) {
                    is GatewayException -> {
                        when (error.code) {
                            110033,
                            110040 -> showServiceAreaChangedDialog()
                            else -> showFallbackErrorToast(error)
                        }
                    }
                    else -> showFallbackErrorToast(error)
                }
            },
            onSuccess = { (carListItem, paymentExtraInfo) ->
                val carModelCollection = withState(viewModel) { state -> state.inventoryCarModelCollection } ?: run {
                    // The payment arguments need the collection's image URLs, region and segment
                    // type, so without a loaded collection the tap ends with a toast and no
                    // navigation.
                    showFallbackErrorToast()
                    return@onAsync
                }

                val fare = carListItem.car.fares.find { it.insuranceType == carListItem.minFare.insuranceType }
                    ?: carListItem.car.getMinFareByInsuranceTypes()

                val selectedCar = SelectedCar(
                    modelId = args.carModel.id,
                    modelName = args.carModel.modelName,
                    imageUrl = carModelCollection.imageUrl,
                    manufacturerName = args.carModel.manufacturerName,
                    isForeign = args.carModel.isForeign,
                    car = carListItem.car,
                    selectedInsuranceType = carListItem.minFare.insuranceType,
                    fare = fare.minFare,
                    originFare = fare.originMinFare,
                    detailImageUrls = carModelCollection.detailImageUrls,
                    isCouponApplied = fare.couponAppliedFare != null,
                )
                findNavController().navigate(
                    ViewIds.action_carListFragment_to_paymentFragment,
                    PaymentArgs(
                        bookingPreparingData = args.bookingPreparingData,
                        timePolicy = args.timePolicy,
                        selectedCar = selectedCar,
                        paymentExtraInfo = paymentExtraInfo,
                        region = carModelCollection.region,
                        carType = carModelCollection.segmentCarType,
                        requestKey = REQUEST_PAYMENT,
                        hcode = args.hcode,
                        referrerAppScheme = args.referrerAppScheme,
                        referrerPage = args.referrerPage,
                    ).asMavericksArgs()
                )
            }
        )

        // On failure the error is logged and the picker opens over the current booking range with
        // the time policy from the arguments. On success it opens with the returned policy and
        // that policy's default pickup and drop-off times.
        viewModel.onAsync(
            CarListState::carlistTimeErrorAsync,
            uniqueOnly("carlistTimeErrorAsync"),
            onFail = { error ->
                Timber.Forest.e(error)

                val dateTimeRange = Duration(
                    startDateTime = args.bookingPreparingData.pickupInformation.datetime,
                    endDateTime = args.bookingPreparingData.dropOffInformation.datetime
                )
                showDateTimePicker(args.timePolicy, dateTimeRange)
            },
            onSuccess = { timePolicy ->
                showDateTimePicker(
                    timePolicy = timePolicy,
                    dateTimeRange =  Duration(
                        startDateTime = timePolicy.defaultPickupDatetime,
                        endDateTime = timePolicy.defaultDropoffDatetime
                    )
                )
            }
        )
    }

    /**
     * The listeners are registered before the fetch starts. Bundle.getInt returns 0 when
     * "resultCode" is missing, so a reply without a code never matches -1 but does match
     * RESULT_CANCELED.
     */
    override fun view() {
        viewModel.increaseCarlistViewCount()

        // The error screen reporting completion means there is nothing to book here, so this
        // screen is left as well.
        setFragmentResultListener(REQUEST_NO_RESULT_ERROR) { _, bundle ->
            val result = bundle.getInt("resultCode")

            if (result == COMPLETED_RESULT_CODE) {
                findNavController().navigateUp()
            }
        }

        // Reloads with the same booking parameters as the first fetch but without initialFilters.
        setFragmentResultListener(REQUEST_ALREADY_RESERVED_ERROR) { _, bundle ->
            val result = bundle.getInt("resultCode")

            if (result == COMPLETED_RESULT_CODE) {
                isFirstLoad = true
                viewModel.refreshInventoryCarList(
                    carModelId = args.carModel.id,
                    pickupDateTime = args.bookingPreparingData.pickupInformation.datetime,
                    dropOffDateTime = args.bookingPreparingData.dropOffInformation.datetime,
                    lat = args.bookingPreparingData.pickupInformation.lat,
                    lng = args.bookingPreparingData.pickupInformation.lng,
                    driverMinAge = args.bookingPreparingData.driverMinAge
                )
            }
        }

        // A canceled payment, or a payment reply with no code, leaves the car list too. Any other
        // code keeps it open.
        setFragmentResultListener(REQUEST_PAYMENT) { _, bundle ->
            val result = bundle.getInt("resultCode")

            if (result == Activity.RESULT_CANCELED) {
                findNavController().navigateUp()
            }
        }

        // The first load applies the initial filters passed in the arguments.
        viewModel.fetchInventoryCarList(
            carModelId = args.carModel.id,
            pickupDateTime = args.bookingPreparingData.pickupInformation.datetime,
            dropOffDateTime = args.bookingPreparingData.dropOffInformation.datetime,
            lat = args.bookingPreparingData.pickupInformation.lat,
            lng = args.bookingPreparingData.pickupInformation.lng,
            driverMinAge = args.bookingPreparingData.driverMinAge,
            initialFilters = args.initialFilters
        )
    }

    /**
     * Fixed screen name reported by AnalyticsScreen for page views.
     */
    override val screenName get() = "렌터카_차량리스트"

    override val screenNameForAppsFlyer get() = "rentcar_company"

    /**
     * Adds the region under "af_region", converted by its own logging formatter.
     */
    override val appsFlyerEventValues: Map<String, String>
        get() = mapOf("af_region" to args.region.toAppsFlyerLoggingString())

    /**
     * A null referrer becomes the text "null" through toString. The hcode map is added when
     * present; otherwise the base properties are. On duplicate keys the right-hand map wins.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf(
            "referrer_app_scheme" to args.referrerAppScheme.toString(),
            "referrer_page" to args.referrerPage.toString()
        ) + (hcode?.toMap() ?: super.pageViewCustomProperties)
}
