/*
 * Shows the inventory cars available for one car model between a booking's pickup and drop-off
 * times, and leads the user either onward to payment or back to the previous screen with a result.
 * Everything about the booking comes from the navigation args. view() asks CarListViewModel to
 * load the list, and observe() reacts to the state slices it publishes: the collection, the
 * filters, the payment prefetch and the time-error lookup. Tapping a car only starts a
 * payment-data fetch; the move to payment happens when that fetch succeeds. Gateway errors are
 * split by code into a toast, a picker, a dialog, an error screen or a return with a result.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.appbar.AppBarLayout
import com.kakao.rentcar.databinding.RentcarDialogGuidelineBinding
import com.kakao.rentcar.databinding.RentcarFragmentCarlistBinding
import com.kakao.rentcar.domain.entity.Hcode
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.domain.entity.RentalCompany
import com.kakao.rentcar.domain.entity.SelectedCar
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.presentation.dialog.datetimepicker.modifcation.DateTimePickerDialog
import com.kakao.rentcar.rental.presentation.inbooking.carlist.CarListFragmentDirections
import com.kakao.rentcar.presentation.postbooking.info.setImageByUrl
import sensor.showFallbackErrorToast
import sensor.showPhoneCallDialog
import com.kakao.rentcar.vertical.RegionEventLogger
import app.sharing.tiara.TiaraTracker
import com.kakao.t.library.core.util.exception.GatewayException
import java.time.ZonedDateTime
import app.picker.DateTimePickerArgs
import app.dialog.ImageSource
import app.dialog.standardDialog
import kotlin.math.absoluteValue
import app.resources6.DrawableResourceIds as DrawableRes
import app.resources8.DrawableResources
import com.kakao.t.library.core.model.LatLng
import app.resources6.StringIds as StringResources
import app.autoclear.autoCleared
import app.concurrency.AnalyticsScreen
import paymentsetup.PaymentArgs
import rental.RentalPeriod
import app.resources6.RentcarLayoutIds as LayoutIds
import app.resources6.ViewIds as ResourceIds
import timber.log.Timber
import service.ThirdService
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.systemBarAndImeInsets
import app.identity.DismissAction
import app.identity.IntentFactory

class CarListFragment : BaseFragment(), AnalyticsScreen {

    /**
     * Assigned in onCreateView, so any method that touches views (view, observe, the insets and
     * offset callbacks) must run after inflation.
     */
    internal var binding: RentcarFragmentCarlistBinding by autoCleared()

    internal val viewModel: CarListViewModel by fragmentViewModel()

    private val args: CarListArgs by args()

    private val hcodeProvider: ThirdService = ThirdService()

    /**
     * Makes the list-shown analytics event fire on the first successful load only; it is set back
     * to true before a refresh so the refreshed list is reported again.
     */
    private var isFirstLoad = true
    /**
     * Set only by filter chip taps, and consumed by the commit callback of carAdapter.submitList,
     * which then scrolls the car list back to the top.
     */
    private var isFilterChanged = false

    private val filterAdapter = CarOptionAdapter(onItemClick = {
        isFilterChanged = true
        viewModel.onClickCarListFilter(it)
    })

    /**
     * A car tap does three things in order: it logs the tap with the region and the coupon and
     * promotion flags, tells the view model which item and sub-position were chosen, and starts
     * fetchDataForPayment. Navigation waits for the fetchDataForPaymentAsync observer in
     * observe().
     */
    private val carAdapter = CarListAdapter(
        onItemClick = { carListItem, position, subPosition ->
            RegionEventLogger.CarListEvent.clickCarListItem(
                args.region,
                carListItem.car.isCouponApplied,
                carListItem.car.isPromotionApplied
            )
            viewModel.onCarlistItemClick(carListItem, position, subPosition)
            viewModel.fetchDataForPayment(
                args.carModel.id,
                carListItem,
                args.bookingPreparingData.pickupInformation,
                args.bookingPreparingData.dropOffInformation,
                args.bookingPreparingData.driverMinAge
            )
        },
        onRentalCompanyClick = { rentalCompany: RentalCompany ->
            TiaraTracker.CarListTracker.clickRentalCompany()
            showPhoneCallDialog(
                rentalCompany.contact,
                rentalCompany.name,
                rentalCompany.address,
                format(
                    StringResources.rentcar_carlist_rental_company_ceo_registration_no,
                    requireContext(),
                    "rental_company_ceo" to rentalCompany.ceoName,
                    "rental_company_registration_no" to rentalCompany.registrationNo
                ).toString()
            ) { }
        },
        onOptionClick = {
            viewModel.onClickCarOption(it)
        },
        onAutoFuelLabelClick = {
            showAutoFuelGuideDialog()
        }
    )

    /**
     * Screen name reported through AnalyticsScreen; pageViewCustomProperties below adds location
     * data to it when coordinates exist.
     */
    override val screenName: String get() = "렌터카_차량리스트"

    /**
     * Does nothing until the first non-null car collection arrives, because the fade it performs
     * depends on how many cars there are.
     */
    private var onAppBarOffsetChanged: (Int) -> Unit = {}

    override val screenNameForAppsFlyer: String get() = "rentcar_company"

    override val appsFlyerEventValues: Map<String, String>
        get() = mapOf(
            "af_region" to args.region.toAppsFlyerLoggingString()
        )

    /**
     * The child fragment factory has to be in place before super.onCreate, because that call can
     * restore a DateTimePickerDialog the system saved. Setting it afterwards would let the default
     * factory rebuild the dialog without its date-selection callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupFragmentFactory()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RentcarFragmentCarlistBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupFragmentFactory() {
        // Only DateTimePickerDialog gets special handling; every other child fragment class is
        // built by the default FragmentFactory.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                when (loadFragmentClass(classLoader, className)) {
                    DateTimePickerDialog::class.java -> createDateTimePickerDialog()
                    else -> super.instantiate(classLoader, className)
                }
        }
    }

    /**
     * Every picker built here, whether new or restored, sends the chosen pickup and drop-off times
     * back through navigateBackWithDateTime.
     */
    private fun createDateTimePickerDialog() = DateTimePickerDialog({ pickupDateTime, dropOffDateTime ->
        navigateBackWithDateTime(pickupDateTime, dropOffDateTime)
    })

    /**
     * Opens the picker with 30-minute steps, allows cancelling, and starts from the given period.
     */
    private fun showDateTimePicker(timePolicy: LocationInfo.TimePolicy, rentalPeriod: RentalPeriod) {
        val dialog = createDateTimePickerDialog()
        // The picker needs both ends; without them it is not shown.
        val initialDuration = rentalPeriod.toDuration() ?: return
        dialog.arguments = DateTimePickerArgs(
            intervalMin = 30,
            timePolicy = timePolicy.toPickerTimePolicy(),
            initialDuration = initialDuration,
            isCancellable = true
        ).asMavericksArgs()
        dialog.show(childFragmentManager, "DateTimePickerDialog")
    }

    /**
     * Returns null when the pickup location lacks either latitude or longitude, and calls
     * hcodeProvider only when both are present.
     */
    private fun getHcode(): Hcode? {
        val lat = args.bookingPreparingData.pickupInformation.lat ?: return null
        val lng = args.bookingPreparingData.pickupInformation.lng ?: return null
        return hcodeProvider(LatLng(lat, lng))
    }

    /**
     * Uses the map from getHcode when there is one; without pickup coordinates it falls back to
     * the base properties.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = getHcode()?.toMap() ?: super.pageViewCustomProperties

    /**
     * Puts both chosen times under the "fragment_result" key and then leaves this screen, so
     * whichever listener is registered for that key gets the new period.
     */
    private fun navigateBackWithDateTime(pickupDateTime: ZonedDateTime, dropOffDateTime: ZonedDateTime) {
        setFragmentResult(
            "fragment_result",
            bundleOf(
                "selected_pickup_datetime" to pickupDateTime,
                "selected_dropoff_datetime" to dropOffDateTime
            )
        )
        findNavController().popBackStack()
    }

    /**
     * Uses the same "fragment_result" key as navigateBackWithDateTime but sends only a flag, with
     * no times, asking that the booking time be changed.
     */
    private fun navigateBackWithNeedChangeTime() {
        setFragmentResult(
            "fragment_result",
            bundleOf(
                "is_need_change_time" to true
            )
        )
        findNavController().popBackStack()
    }

    /**
     * Ends the whole hosting activity with RESULT_CANCELED and a flag extra; if the fragment is
     * detached from an activity, nothing happens.
     */
    internal fun setResultAndFinish() {
        activity?.run {
            setResult(
                Activity.RESULT_CANCELED,
                Intent().apply { putExtra("is_services_area_changed", true) }
            )
        }
        activity?.finish()
    }

    /**
     * showHeader only affects the all-reserved error screen, where it adds the payment header
     * text; the list-load observer passes false and the payment prefetch observer passes true.
     */
    private fun handleError(error: Throwable, showHeader: Boolean) {
        when {
            error is GatewayException -> {

                when (error.code) {
                    // For these codes the current state decides the path. If no collection has
                    // loaded yet, the user is sent back with a request to change the time. If a
                    // list is already on screen, the view model is asked about the time error at
                    // the pickup coordinates, and carlistTimeErrorAsync then opens the picker.
                    110004, 110005, 110006, 110007, 110028 -> {
                        showFallbackErrorToast(error)
                        withState(viewModel) {
                            if (it.inventoryCarModelCollection == null) {
                                navigateBackWithNeedChangeTime()
                            } else {
                                viewModel.onCarlistTimeError(
                                    args.bookingPreparingData.pickupInformation.lat,
                                    args.bookingPreparingData.pickupInformation.lng
                                )
                            }
                        }
                    }

                    110033, 110040 -> showServiceAreaChangedDialog()
                    // Opens the error screen with the request key "request_no_result_error"; the
                    // listener registered in view() under that key closes this screen when it gets
                    // RESULT_OK.
                    112013 -> findNavController().navigate(
                        CarListFragmentDirections.actionCarListFragmentToInBookingErrorFragment(
                            getString(StringResources.rentcar_carlist_all_vehicles_reserved),
                            if (showHeader) getString(StringResources.rentcar_payment_header) else null,
                            "request_no_result_error"
                        )
                    )

                    else -> showFallbackErrorToast(error)
                }
            }

            else -> showFallbackErrorToast(error)
        }
    }

    /**
     * Shows the loading indicator whenever any of the three async requests is in flight, and hides
     * it only when none of them is loading.
     */
    override fun invalidate() {
        withState(viewModel) {
            if (it.inventoryCarModelCollectionAsync is Loading<*> ||
                it.fetchDataForPaymentAsync is Loading<*> ||
                it.carlistTimeErrorAsync is Loading<*>
            ) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    override fun view() {
        // Pads the root by the bottom system-bar and IME inset and sizes the top spacer to the top
        // inset, so the content avoids both bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            v.updatePadding(bottom = windowInsets.systemBarAndImeInsets.bottom)
            binding.viewTopInsets.updateLayoutParams {
                height = windowInsets.systemBarAndImeInsets.top
            }
            windowInsets
        }

        viewModel.increaseCarlistViewCount()
        setFragmentResultListener("request_no_result_error") { _, bundle ->
            if (bundle.getInt("resultCode") == Activity.RESULT_OK) {
                findNavController().navigateUp()
            }
        }

        // Starts a refresh with the same args as the first fetch. isFirstLoad is reset first so
        // the refreshed list is logged as a new showing.
        setFragmentResultListener("request_already_reserved_error") { _, bundle ->
            if (bundle.getInt("resultCode") == Activity.RESULT_OK) {
                isFirstLoad = true
                viewModel.refreshInventoryCarList(
                    args.carModel.id,
                    args.bookingPreparingData.pickupInformation.datetime,
                    args.bookingPreparingData.dropOffInformation.datetime,
                    args.bookingPreparingData.pickupInformation.lat,
                    args.bookingPreparingData.pickupInformation.lng,
                    args.bookingPreparingData.driverMinAge
                )
            }
        }

        // A cancelled payment screen sends the user back past this list too; any other result code
        // leaves the list open.
        setFragmentResultListener("request_payment") { _, bundle ->
            if (bundle.getInt("resultCode") == Activity.RESULT_CANCELED) {
                findNavController().navigateUp()
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        binding.recyclerviewFilter.run {
            adapter = filterAdapter
            // Without an item animator, toggling a filter chip redraws it at once instead of
            // running a change animation.
            itemAnimator = null
        }

        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            onAppBarOffsetChanged(verticalOffset)
        })

        binding.recyclerviewCar.adapter = carAdapter

        binding.layoutCarInformation.buttonInfo.setThrottledOnClickListener {
            showGuidelineDialog()
        }

        binding.textRemoveFilter.setThrottledOnClickListener {
            viewModel.onClickClearCarFilter()
        }

        // The first load of the list. Its result arrives through the
        // inventoryCarModelCollectionAsync observer and the collection slice in observe().
        viewModel.fetchInventoryCarList(
            args.carModel.id,
            args.bookingPreparingData.pickupInformation.datetime,
            args.bookingPreparingData.dropOffInformation.datetime,
            args.bookingPreparingData.pickupInformation.lat,
            args.bookingPreparingData.pickupInformation.lng,
            args.bookingPreparingData.driverMinAge
        )
    }

    @SuppressLint("SetTextI18n")
    override fun observe() {
        // uniqueOnly with a fixed id delivers each async result to these callbacks once, even when
        // the view is recreated, so errors are not handled twice and the analytics event is not
        // sent again.
        viewModel.onAsync(
            CarListState::inventoryCarModelCollectionAsync,
            uniqueOnly("inventoryCarModelCollectionAsync"),
            {
                handleError(it, false)
            }, {
                // 차량 목록 조회 성공
                if (isFirstLoad) {
                    val carListLength = it.cars.size
                    // True when at least one car in the result has a coupon applied; an empty list
                    // gives false.
                    val isCouponApplied =
                        it.cars.firstOrNull { car ->
                            car.isCouponApplied
                        } != null

                    TiaraTracker.CarListTracker.showCarList(carListLength, isCouponApplied, emptyList())
                    isFirstLoad = false
                }
            }
        )

        viewModel.onEach(
            CarListState::inventoryCarModelCollection
        ) {
            // Ignores a null collection, so the header, image fade and title are set only once
            // data exists.
            it ?: return@onEach
            onAppBarOffsetChanged = { verticalOffset ->
                // 완전히 펼쳐졌을때 차량 이미지가 보이는 높이
                val imageVisibleHeight = if (it.cars.size < 2) {
                    binding.appbar.totalScrollRange
                } else {
                    binding.imageCar.height
                }

                val alpha = verticalOffset.absoluteValue.toFloat() / imageVisibleHeight
                binding.imageCar.alpha = if (alpha < 1f) alpha else 1f
            }
            binding.imageCar.setImageByUrl(
                it.imageUrl,
                DrawableRes.img_180_empty_car,
                true,
                DrawableRes.img_180_empty_car
            )

            binding.layoutCarInformation.run {
                textCarName.text = format(
                    StringResources.rentcar_carlist_manufacturer_model,
                    requireContext(),
                    "manufacturer_name" to it.manufacturerName,
                    "model_name" to it.modelName
                )
                textInclude.text = it.fareComment
                groupInfo.visibility = View.VISIBLE
            }
        }

        // Runs whenever the filtered items or the filter chips change. The filter row is hidden
        // when there are no filters, and the empty view appears only when filters exist but
        // nothing matches them.
        viewModel.onEach(
            CarListState::filteredCarListItems,
            CarListState::carListFilters
        ) { carListItems, filters ->
            filterAdapter.submitList(filters)
            binding.recyclerviewFilter.isVisible = filters.isNotEmpty()
            binding.layoutEmpty.isVisible = filters.isNotEmpty() && carListItems.isEmpty()
            // The scroll to the top waits for this commit callback, so it happens after the new
            // list is laid out, and only for changes that came from a filter tap.
            carAdapter.submitList(carListItems) {
                if (isFilterChanged) {
                    isFilterChanged = false
                    binding.recyclerviewCar.scrollToPosition(0)
                }
            }
        }

        viewModel.onAsync(
            CarListState::getManualUrlAsync,
            uniqueOnly("getManualUrlAsync"),
            {
                showFallbackErrorToast(it)
            }, {
                // A successful manual URL lookup opens it in a web view; this request is started
                // from the guideline dialog's manual link.
                startActivity(IntentFactory.userawareWebview(requireContext(), null, DismissAction.GONE, it))
            }
        )

        viewModel.onAsync(
            CarListState::fetchDataForPaymentAsync,
            uniqueOnly("getInventorySelectedCarAsync"),
            { error ->
                when {
                    error is GatewayException -> {
                        when (error.code) {
                            // These two codes show the service-area dialog here too; every other
                            // gateway code goes through handleError with the header shown.
                            110033, 110040 -> {
                                showServiceAreaChangedDialog()
                            }

                            else -> {
                                handleError(error, true)
                            }
                        }
                    }

                    else -> showFallbackErrorToast(error)
                }
            },
            { (car, paymentExtraInfo) ->
                val collection = withState(viewModel) { state -> state.inventoryCarModelCollection }
                    ?: return@onAsync
                // Model id, name, manufacturer and the foreign flag come from args, while image,
                // indemnification text and segment fields come from the loaded collection,
                // together with the fetched car.
                val selectedCar = SelectedCar(
                    args.carModel.id,
                    args.carModel.modelName,
                    collection.imageUrl,
                    args.carModel.manufacturerName,
                    collection.indemnificationFeeText,
                    args.carModel.isForeign,
                    collection.segmentCode,
                    collection.segmentGroup,
                    collection.segmentName,
                    car
                )
                // Passes "request_payment" as the request key so the payment screen's result
                // reaches the listener in view() that closes this list on RESULT_CANCELED.
                findNavController().navigate(
                    ResourceIds.action_carListFragment_to_paymentFragment,
                    PaymentArgs(
                        bookingPreparingData = args.bookingPreparingData,
                        timePolicy = args.timePolicy,
                        selectedCar = selectedCar,
                        paymentExtraInfo = paymentExtraInfo,
                        insurances = collection.insurances,
                        region = collection.region,
                        requestKey = "request_payment"
                    ).asMavericksArgs()
                )
            }
        )

        // This request starts only from handleError's time-error branch, and both of its outcomes
        // end in the picker.
        viewModel.onAsync(
            CarListState::carlistTimeErrorAsync,
            uniqueOnly("carlistTimeErrorAsync"),
            { error ->
                Timber.e(error)
                // If the lookup fails, the picker opens with the args' time policy and the
                // booking's own pickup and drop-off times.
                val rentalPeriod = RentalPeriod(
                    pickupDatetime = args.bookingPreparingData.pickupInformation.datetime,
                    dropOffDatetime = args.bookingPreparingData.dropOffInformation.datetime
                )
                showDateTimePicker(args.timePolicy, rentalPeriod)
            },
            {
                // If the lookup succeeds, its result supplies both the time policy and the default
                // pickup and drop-off times, replacing the booking's times.
                val rentalPeriod = RentalPeriod(
                    pickupDatetime = it.defaultPickupDatetime,
                    dropOffDatetime = it.defaultDropoffDatetime
                )
                showDateTimePicker(it, rentalPeriod)
            }
        )
    }

    /**
     * The insurance text is read from state when the dialog is built and stays null if no
     * collection has loaded yet. The insurance, manual and feedback rows each get a listener built
     * around this fragment.
     */
    private fun showGuidelineDialog() {
        standardDialog(this) {
            title(StringResources.rentcar_inuse_guidelines)
            val dialogViewBinding =
                RentcarDialogGuidelineBinding.inflate(LayoutInflater.from(requireContext()))

            dialogViewBinding.layoutInsurance.setThrottledOnClickListener(onClick = InsuranceClickListener(this@CarListFragment))

            dialogViewBinding.textInsurance.text =
                withState(viewModel) { it.inventoryCarModelCollection?.indemnificationFeeText }
            dialogViewBinding.textManual.setThrottledOnClickListener(onClick = ManualUrlClickListener(this@CarListFragment))
            dialogViewBinding.textFeedback.setThrottledOnClickListener(onClick = FeedbackClickListener(this@CarListFragment))
            customView(dialogViewBinding.root)
        }.showSafely()
    }

    /**
     * A warning dialog whose positive button gets its setup from a PositiveButtonConfig built
     * around this fragment.
     */
    private fun showServiceAreaChangedDialog() {
        standardDialog(this) {
            icon(ImageSource.IconStyle.WarningIcon)
            title(StringResources.rentcar_payment_extra_info_error_service_area_changed)
            message(StringResources.rentcar_payment_extra_info_error_try_again)
            positiveButton(PositiveButtonConfig(this@CarListFragment))
        }.showSafely()
    }

    /**
     * The icon is added only when the drawable resolves; otherwise the dialog shows the title, the
     * guide layout and a dismiss button.
     */
    private fun showAutoFuelGuideDialog() {
        standardDialog(this) {
            val drawable = AppCompatResources.getDrawable(
                requireContext(),
                DrawableResources.ic_48_oil_connector_auto
            )
            if (drawable != null) {
                icon(ImageSource.DrawableSource(drawable))
            }
            title(StringResources.rentcar_carlist_label_auto_fuel)
            customView(LayoutIds.rentcar_dialog_auto_fuel_payment_guide)
            neutralButton { onClick { dismiss() } }
        }.show()
    }

    companion object
}
