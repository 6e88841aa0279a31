/*
 * Shows the list of rental car groups available for a chosen pickup and drop-off time. It also
 * shows an optional event banner, chips for the applied filter and the selected date range, and
 * lets the user reopen a date-time picker or a filter dialog. All data comes from
 * SelectCarViewModel through Mavericks: observe subscribes to state properties, swaps views and
 * adapters, and rebuilds the onDateTimeChanged and onFilterButtonClicked closures around the
 * latest dates and filter. Click handlers call those closures. onCreate must install the child
 * fragment factory and result listener before super.onCreate so restored dialogs get this
 * fragment's callbacks. Each change of dates or filter is also written back as the activity
 * result.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

import adapter.CarGroupAdapter
import adapter.EventBannerAdapter
import adapter.FilterItemAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.R
import com.kakao.rentcar.databinding.RentcarFragmentPrebookingSelectCarBinding
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import com.kakao.rentcar.domain.entity.LocationInfo
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.presentation.dialog.datetimepicker.modifcation.DateTimePickerDialog
import com.kakao.rentcar.presentation.differenceOfDay
import sensor.formatFromPattern
import com.kakao.rentcar.presentation.inbooking.selectcar.filtering.CarFilteringDialog
import sensor.showFallbackErrorToast
import sensor.toHourMin
import sensor.toMonthDay
import com.kakao.rentcar.vertical.RentcarNonFatalException
import com.kakao.rentcar.vertical.VerticalTracking.DriverOptionEvents
import com.kakao.rentcar.vertical.log.GroupListLogger
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.util.exception.GatewayException
import java.time.ZonedDateTime
import app.rx.visible
import item.FilterItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.concurrency.AnalyticsScreen
import app.picker.DateTimePickerArgs
import app.picker.DateTimePickerTimePolicy
import app.picker.EnableStartAndEndTimeDuration
import app.datetime.Duration
import com.airbnb.mvrx.asMavericksArgs
import java.time.temporal.ChronoUnit
import popup.TooltipPopup
import service.ThirdService
import timber.log.Timber
import app.ui.util.setThrottledOnClickListener
import app.ui.util.systemBarAndImeInsets
import app.autoclear.autoCleared

/**
 * Mavericks-driven screen. Subclasses of BaseFragment split setup into view() for one-time view
 * wiring and observe() for state subscriptions, with invalidate() run on state changes.
 */
class SelectCarFragment : BaseFragment(), AnalyticsScreen {
    /**
     * Fragment-scoped view model. Every state read goes through withState, and the onAsync and
     * onEach subscriptions in observe drive all view updates.
     */
    internal val viewModel: SelectCarViewModel by fragmentViewModel()
    /**
     * Launch arguments. The region, hcode, pickup and drop-off info and search histories are read
     * from here, not from live state, so they keep their launch values after the user changes
     * dates on this screen.
     */
    internal val args: SelectCarArgs by args()

    // Injects
    private val geocoder: ThirdService = ThirdService()
    /**
     * The picker currently shown, kept so a new one can dismiss the old one and so onCancel can
     * close it. The fragment factory also assigns it when the system recreates the dialog.
     */
    internal var dateTimePicker: DateTimePickerDialog? = null
    /**
     * The open filter dialog. It is set to null again when the dialog applies or cancels.
     */
    internal var carFilteringDialog: CarFilteringDialog? = null
    override val screenName: String get() = "렌터카_그룹리스트"
    override val screenNameForAppsFlyer: String get() = "rentcar_group"
    /**
     * Set when a filter is applied so the next list submission scrolls back to the first row. The
     * submitList completion callback resets it, so it fires once per apply.
     */
    internal var shouldScrollToTop = false
    /**
     * The popup currently on screen, or null. A non-null value also stops observe from arming
     * another first-item draw listener.
     */
    private var tooltip: TooltipPopup? = null
    /**
     * Page-view properties come from the resolved pickup hcode's map when one can be found, either
     * from args or by geocoding the pickup coordinates. Otherwise the base class's properties are
     * used.
     */
    override val pageViewCustomProperties: Map<String, String> get() = resolvePickupHcode()?.toMap() ?: super.pageViewCustomProperties
    override val appsFlyerEventValues: Map<String, String> get() = mapOf("af_region" to args.region.toAppsFlyerLoggingString())

    // region States
    internal var binding by autoCleared<RentcarFragmentPrebookingSelectCarBinding>()

    /**
     * A no-op until observe has seen both a pickup and a drop-off datetime. After that it opens
     * the picker on those dates. A null timePolicy makes showDateTimePicker fall back to the
     * state's policy. Every change-time entry point calls through this variable, so they all use
     * the newest dates.
     */
    private var onDateTimeChanged: (
        title: String?,
        message: String?,
        isNeedChangeTimeButtonVisible: Boolean,
        isLoading: Boolean,
        timePolicy: LocationInfo.TimePolicy?
    ) -> Unit = { _, _, _, _, _ -> }
    /**
     * A no-op until observe installs a closure that captures the latest applied filter. Until
     * then, tapping the filter button or a chip does nothing.
     */
    private var onFilterButtonClicked: () -> Unit = {}

    // endregion

    // region Adapters
    private val bannerAdapter: EventBannerAdapter = EventBannerAdapter()

    /**
     * A group tap closes the tooltip, logs the tap with the row position and tags (null tags
     * become an empty list or a null first tag), then navigates using a fresh state snapshot.
     * Change-time rows reopen the picker with the change-time button and the state's policy.
     */
    private val carGroupAdapter = CarGroupAdapter(
        onGroupClick = { carGroup: CarGroupListItem.CarGroupViewModel, position: Int ->
            dismissTooltip()
            DriverOptionEvents.selectCarGroup(
                position,
                carGroup.carModel.modelName,
                carGroup.carModel.tags ?: emptyList()
            )
            GroupListLogger.clickGroupListItem(
                carGroup.carModel.modelName,
                args.region,
                carGroup.carModel.tags?.firstOrNull()
            )
            viewModel.loggingCarSelection(carGroup.carModel)
            withState(viewModel) { state -> viewModel.navigateToCarList(carGroup, state) }
        },
        onChangeTimeClick = {
            withState(viewModel) { state -> onDateTimeChanged(null, null, true, false, state.timePolicy) }
        },
        onClearFilter = { viewModel.clearFilter() }
    )

    /**
     * Banner rows come first, then car group rows, in one RecyclerView.
     */
    private val concatAdapter: ConcatAdapter = ConcatAdapter(bannerAdapter, carGroupAdapter)

    /**
     * The lambda reads onFilterButtonClicked when tapped, so chips always follow the closure
     * observe installed most recently.
     */
    private val filterItemAdapter by lazy { FilterItemAdapter { onFilterButtonClicked() } }
    // endregion

    private fun formatDateRange(pickupDateTime: ZonedDateTime, dropOffDateTime: ZonedDateTime): String {
        // Joins the pickup and drop-off labels with a dash; each label comes from formatDateTime.
        return "${formatDateTime(pickupDateTime)} - ${formatDateTime(dropOffDateTime)}"
    }

    private fun formatDateTime(dateTime: ZonedDateTime) = buildString {
        // The current time is read on every call, so the same date can change from "tomorrow" to
        // "today" when the text is rebuilt on a later day.
        val now = ZonedDateTime.now()
        val diff = differenceOfDay(dateTime, now)
        // A difference of 0 gives the today string, 1 gives the tomorrow string, each followed by
        // the weekday in parentheses from the (E) pattern. Any other value, including a negative
        // one, falls back to the month-day form.
        when (diff) {
            0 -> append("${requireContext().getString(R.string.rentcar_today)}${dateTime.formatFromPattern("(E)")} ")
            1 -> append("${requireContext().getString(R.string.rentcar_tomorrow)}${dateTime.formatFromPattern("(E)")} ")
            else -> append("${dateTime.toMonthDay()} ")
        }

        // The time of day goes after the trailing space left by the day label.
        append(dateTime.toHourMin())
    }

    /**
     * Shared by showDateTimePicker and the fragment factory, so fresh and system-recreated pickers
     * get the same callbacks. Finishing pushes both dates to the view model, cancelling closes the
     * tracked picker, and the OK middleware logs one of two events depending on whether confirm is
     * disabled.
     */
    internal fun createDateTimePicker(): DateTimePickerDialog {
        return DateTimePickerDialog(
            onFinishSelectDateTime = { pickupDateTime, dropOffDateTime ->
                DriverOptionEvents.clickOkButtonInDateTimePicker()
                viewModel.updateDateTime(pickupDateTime, dropOffDateTime)
            },
            onCancel = {
                dateTimePicker?.dismiss()
            },
            onClickOkButtonMiddleware = { isConfirmButtonDisabled ->
                if (isConfirmButtonDisabled) {
                    // A tap on a disabled confirm button is logged together with the pickup hcode,
                    // which may trigger a geocode lookup.
                    DriverOptionEvents.clickConfirmButtonInDateTimePicker(resolvePickupHcode())
                } else {
                    DriverOptionEvents.clickOkButtonInDateTimePicker()
                }
            }
        )
    }

    /**
     * Opens the date-time picker on the given dates. message is shown for those dates; the
     * change-time button text is the title when that button is wanted. While isLoading the picker
     * can't be cancelled.
     */
    private fun showDateTimePicker(
        pickupDateTime: ZonedDateTime,
        dropOffDateTime: ZonedDateTime,
        title: String?,
        message: String?,
        isNeedChangeTimeButtonVisible: Boolean,
        isLoading: Boolean,
        timePolicy: LocationInfo.TimePolicy?
    ) {
        // A caller-supplied policy wins. Null falls back to whatever policy the state holds at
        // call time.
        val policy = timePolicy ?: withState(viewModel) { state -> state.timePolicy }
        // Dismisses any earlier picker so at most one tracked picker is open.
        dateTimePicker?.dismiss()
        dateTimePicker = createDateTimePicker().apply {
            // The dates become the initial duration. The message is shown as that duration's error
            // text. The button text is set only when the change-time button is wanted, and a
            // loading picker cannot be cancelled.
            arguments = DateTimePickerArgs(
                intervalMin = DateTimePickerDialog.RENTCAR_INTERVAL_MIN,
                timePolicy = policy.toPickerTimePolicy(),
                initialDuration = Duration(pickupDateTime, dropOffDateTime),
                errorMessageOfInitialDuration = message,
                buttonTextOfInitialDuration = if (isNeedChangeTimeButtonVisible) title else null,
                isCancellable = !isLoading
            ).asMavericksArgs()
        }
        // Shown in childFragmentManager, so if it is recreated it goes through the factory from
        // setupFragmentFactory.
        dateTimePicker?.show(childFragmentManager, DateTimePickerDialog.TAG)
    }

    /**
     * Maps the location's policy onto the picker's. Int hour values are widened to Long. The
     * default duration is the whole number of hours between the default pickup and drop-off: 10:00
     * to the next day's 10:00 gives 24, and 10:00 to 12:30 gives 2 because HOURS.between
     * truncates. Pickup start and end bound the start time; drop-off start and end bound the end
     * time.
     */
    internal fun LocationInfo.TimePolicy.toPickerTimePolicy() = DateTimePickerTimePolicy(
        durationMinHours = durationMinHours.toLong(),
        durationMaxHours = durationMaxHours.toLong(),
        bufferMinHours = bufferMinHours.toLong(),
        defaultDurationHours = ChronoUnit.HOURS.between(defaultPickupDatetime, defaultDropoffDatetime),
        bufferMaxHours = bufferMaxHours.toLong(),
        durationMaxDays = durationMaxDays,
        minPickupDateTime = minPickupDateTime,
        bufferMaxDays = bufferMaxDays,
        enableStartAndEndTimeDuration = EnableStartAndEndTimeDuration(
            latestOfEndTime = dropoffEndTime,
            earliestOfEndTime = dropoffStartTime,
            latestOfStartTime = pickupEndTime,
            earliestOfStartTime = pickupStartTime
        )
    )

    /**
     * Apply sets the scroll-to-top flag, refetches groups with the chosen filter, logs it, and
     * drops the dialog reference. Cancel only drops the reference.
     */
    internal fun createCarFilteringDialog(inventoryCarFilter: InventoryCarFilter): CarFilteringDialog {
        return CarFilteringDialog(
            initialFilter = inventoryCarFilter,
            onClickApplyButton = {
                shouldScrollToTop = true
                viewModel.fetchCarGroup(it)
                DriverOptionEvents.clickFilterApplyButton(it)
                carFilteringDialog = null
            },
            onCancel = {
                carFilteringDialog = null
            }
        )
    }

    /**
     * Lets childFragmentManager rebuild restored dialogs with this fragment's callbacks instead of
     * a no-argument constructor. A recreated picker is stored in dateTimePicker. A recreated
     * filter dialog starts from the state's applied filter but is not stored in
     * carFilteringDialog.
     */
    private fun setupFragmentFactory() {
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                // Matches on the loaded class. Any other class name goes through the default
                // factory.
                return when (loadFragmentClass(classLoader, className)) {
                    DateTimePickerDialog::class.java -> createDateTimePicker().also { dateTimePicker = it }
                    CarFilteringDialog::class.java -> withState(viewModel) { state -> createCarFilteringDialog(inventoryCarFilter = state.appliedFilter) }
                    else -> super.instantiate(classLoader, className)
                }
            }
        }
    }

    private fun registerFragmentResultListener() {
        // Listens on the parent fragment manager for results under FRAGMENT_RESULT. Every key is
        // optional: dates are applied only when both are present, the driver age only when it has
        // the right type, and the picker opens only when the flag is true.
        setFragmentResultListener(FRAGMENT_RESULT) { _, bundle ->
            val pickupDateTime = bundle.getSerializable(RESULT_DATA_SELECTED_PICKUP_DATETIME) as? ZonedDateTime
            val dropOffDateTime = bundle.getSerializable(RESULT_DATA_SELECTED_DROPOFF_DATETIME) as? ZonedDateTime
            // Any parcelable of another type casts to null and is ignored.
            val driverMinAge = bundle.getParcelable<Parcelable>(RESULT_DATA_DRIVER_MIN_AGE) as? DriverMinAge
            val needChangeTime = bundle.getBoolean(RESULT_DATA_NEED_CHANGE_TIME, false)

            if (pickupDateTime != null && dropOffDateTime != null) viewModel.updateDateTime(pickupDateTime, dropOffDateTime)
            if (driverMinAge != null) viewModel.updateUpdateDriverMinAgeFilter(driverMinAge)
            if (needChangeTime) {
                withState(viewModel) { state -> onDateTimeChanged(null, null, true, false, state.timePolicy) }
            }
        }
    }

    private fun setupListAdapters() {
        // Banner and group rows share this list through the concat adapter.
        binding.listCar.adapter = concatAdapter
        binding.listCar.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled can fire with zero deltas after layout changes, so the tooltip closes
                // only on real vertical movement.
                if (dy != 0) dismissTooltip()
            }
        })
        binding.listFilterItem.adapter = filterItemAdapter
    }

    /**
     * Disabling keeps a no-op listener and swaps to the disabled icon, instead of removing the
     * listener. Clickable and focusable follow the flag.
     */
    private fun setFilterButtonEnabled(enabled: Boolean) {
        with(binding.buttonFilter) {
            isClickable = enabled
            isFocusable = enabled
            if (enabled) {
                setThrottledOnClickListener { onFilterButtonClicked() }
                setImageResource(R.drawable.ic_24_filter_off)
            } else {
                setThrottledOnClickListener { /* No-Op */ }
                setImageResource(R.drawable.ic_24_filter_disabled)
            }
        }
    }

    /**
     * Called on every dates or filter emission, so whenever the activity finishes, its caller
     * receives the newest dates and filter. The filter travels under the literal key
     * is_car_filter_changed.
     */
    private fun setResultData(
        pickupDateTime: ZonedDateTime,
        dropOffDateTime: ZonedDateTime,
        carFilter: InventoryCarFilter
    ) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.apply {
            val result = Intent().apply {
                putExtra(RESULT_DATA_SELECTED_PICKUP_DATETIME, pickupDateTime)
                putExtra(RESULT_DATA_SELECTED_DROPOFF_DATETIME, dropOffDateTime)
                putExtra("is_car_filter_changed", carFilter)
            }
            setResult(100, result)
        }
    }

    // region View Rendering
    override fun invalidate() = withState(viewModel) {
        // The overlay follows changeTimeAsync only. Car-list loading uses layoutLoading in observe
        // instead.
        if (it.changeTimeAsync is Loading<*>) showLoading() else hideLoading()
    }

    override fun observe() {
        // uniqueOnly with a distinct key keeps the same async result from being handled again when
        // the subscription restarts. Both outcomes reopen the picker with the change-time button:
        // success uses the returned policy, failure uses the state's.
        viewModel.onAsync(
            SelectCarState::changeTimeAsync,
            uniqueOnly("changeTimeAsync"),
            onFail = { e ->
                Timber.d(e)
                onDateTimeChanged(
                    null,
                    null,
                    true,
                    false,
                    withState(viewModel) { state -> state.timePolicy }
                )
            },
            onSuccess = { timePolicy ->
                onDateTimeChanged(
                    null,
                    null,
                    true,
                    false,
                    timePolicy
                )
            }
        )

        // Reopens the picker with the search-again message and no change-time button. Success also
        // marks it as loading, so it cannot be cancelled and uses the returned policy. Failure
        // leaves it cancellable with the state's policy.
        viewModel.onAsync(
            SelectCarState::timeErrorAsync,
            uniqueOnly("timeErrorAsync"),
            onFail = { e ->
                Timber.d(e)
                onDateTimeChanged(
                    null,
                    getString(R.string.rentcar_select_car_search_vehicle_again),
                    false,
                    false,
                    withState(viewModel) { state -> state.timePolicy }
                )
            },
            onSuccess = { timePolicy ->
                onDateTimeChanged(
                    null,
                    getString(R.string.rentcar_select_car_search_vehicle_again),
                    false,
                    true,
                    timePolicy
                )
            }
        )

        // Every failure shows a toast and logs a non-fatal exception. Only the listed gateway
        // codes keep the user on this screen; all other errors leave via back press.
        viewModel.onAsync(
            SelectCarState::carCategoriesAsync,
            uniqueOnly("carCategoriesAsync"),
            onFail = { e ->
                when (e) {
                    is GatewayException -> {
                        when (e.code) {
                            // For these codes the view model removes the hcode and the filter, and
                            // the user stays here.
                            110004, 110005, 110006, 110007, 110028 -> {
                                showFallbackErrorToast(e)
                                withState(viewModel) { viewModel.deleteHcodeAndFilter() }
                            }

                            110040 -> {
                                showFallbackErrorToast(e)
                                requireActivity().onBackPressed()
                            }

                            else -> {
                                showFallbackErrorToast(e)
                                requireActivity().onBackPressed()
                            }
                        }
                    }

                    else -> {
                        showFallbackErrorToast(e)
                        requireActivity().onBackPressed()
                    }
                }
                Timber.e(RentcarNonFatalException(e))
            },
            onSuccess = {
                val carGroupCount = it.carModels.size
                val carCount = it.carModels.sumOf { carModel -> carModel.carCount }.toInt()
                DriverOptionEvents.showCarGroupList(
                    displayedGroupCount = carGroupCount,
                    displayedCarCount = carCount,
                    carTags = it.carModelAllTags,
                    recentSearched = args.carModelSearchHistories?.find { history ->
                        history.run {
                            // recentSearched is true when any stored search matches the launch
                            // pickup poi, address, coordinates, both datetimes and driver min age
                            // value. All of these come from args, so changes made on this screen
                            // do not affect the match.
                            poi == args.pickupInfo.poi &&
                                    address == args.pickupInfo.address &&
                                    pickupLat == args.pickupInfo.lat &&
                                    pickupLng == args.pickupInfo.lng &&
                                    pickupDatetime == args.pickupInfo.datetime &&
                                    dropoffDatetime == args.dropOffInfo.datetime &&
                                    inventoryCarFilter.driverMinAge?.value == args.initialInventoryCarFilter.driverMinAge?.value
                        }
                    } != null,
                    from = args.choiceAppPayment
                )
            }
        )

        // The banner is shown only when one exists and the list has at least one row of any kind.
        // An empty list hides it.
        viewModel.onEach(
            SelectCarState::eventBanners,
            SelectCarState::carGroupListItems
        ) { eventBanners, carGroupListItems ->
            bannerAdapter.submitList(
                if (eventBanners == null || carGroupListItems.isEmpty()) {
                    listOf()
                } else {
                    listOf(eventBanners)
                }
            )
        }

        // The completion callback runs after the diff is applied, so scrolling to 0 lands on the
        // new first row.
        viewModel.onEach(SelectCarState::carGroupListItems) { carGroupListItems ->
            carGroupAdapter.submitList(carGroupListItems) {
                // 상품 리스트가 새로 렌더링 된 후 콜백
                if (shouldScrollToTop) {
                    shouldScrollToTop = false
                    binding.listCar.scrollToPosition(0)
                }
            }
        }

        // Arms a one-time hook when at least one real group row exists and no tooltip is showing.
        // The hook asks the view model to show the tooltip, which comes back through the tooltip
        // subscription below.
        viewModel.onEach(SelectCarState::carGroupListItems) { carGroupListItems ->
            if (carGroupListItems.any { item -> item is CarGroupListItem.CarGroupViewModel } && tooltip == null) {
                // 렌더링 된 리스트의 첫 번째 아이템이 그려진 후 콜백
                carGroupAdapter.setOnFirstItemDrawListener { viewModel.showToolTip() }
            }
        }

        // The state decides visibility. Any value other than VISIBLE closes the popup.
        viewModel.onEach(SelectCarState::tooltip) {
            when (it) {
                SelectCarState.TooltipVisibility.VISIBLE -> {
                    showTooltip(
                        binding.tooltipAnchorLine, getString(R.string.rentcar_select_car_confirm_selected_dates)
                    )
                }
                else -> dismissTooltip()
            }
        }

        // While loading, the filter button is disabled and both empty layouts are hidden. With no
        // group rows and an active filter, the no-filtered-cars layout appears and the filter
        // stays usable so it can be changed. With no group rows and no filter, the no-cars-in-time
        // layout appears and the filter is disabled. Analytics events fire on each matching
        // emission.
        viewModel.onEach(
            SelectCarState::carCategoriesAsync,
            SelectCarState::carGroupListItems,
            SelectCarState::appliedFilter
        ) { carCategoriesAsync, carGroupListItems, carFilter ->
            with(binding) {
                if (carCategoriesAsync is Loading<*>) {
                    setFilterButtonEnabled(false)
                    layoutLoading.isVisible = true
                    layoutNoCarsInTime.isVisible = false
                    layoutNoFilteredCars.isVisible = false
                } else {
                    layoutLoading.isVisible = false
                    if (carGroupListItems.none { item -> item is CarGroupListItem.CarGroupViewModel }) {
                        if (carFilter.isAnythingFiltered()) {
                            setFilterButtonEnabled(true)
                            DriverOptionEvents.emptyFilteredCar()
                            layoutNoCarsInTime.isVisible = false
                            layoutNoFilteredCars.isVisible = true
                        } else {
                            DriverOptionEvents.emptyCarGroup(resolvePickupHcode())
                            setFilterButtonEnabled(false)
                            layoutNoFilteredCars.isVisible = false
                            layoutNoCarsInTime.isVisible = true
                        }
                    } else {
                        setFilterButtonEnabled(true)
                        layoutNoCarsInTime.isVisible = false
                        layoutNoFilteredCars.isVisible = false
                    }
                }
            }
        }

        viewModel.onEach(
            SelectCarState::pickupInfo,
            SelectCarState::dropOffInfo
        ) { pickupInfo, dropOffInfo ->
            val pickupDateTime = pickupInfo.datetime ?: return@onEach
            // If either datetime is null, the closure is not replaced, so the picker keeps the
            // last complete pair of dates.
            val dropOffDateTime = dropOffInfo.datetime ?: return@onEach
            // Rebinds the closure to the newest dates, so every change-time trigger opens the
            // picker on them.
            onDateTimeChanged = { title, message, isNeedChangeTimeButtonVisible, isLoading, timePolicy ->
                showDateTimePicker(
                    pickupDateTime,
                    dropOffDateTime,
                    title,
                    message,
                    isNeedChangeTimeButtonVisible,
                    isLoading,
                    timePolicy
                )
            }
        }

        viewModel.onEach(
            SelectCarState::appliedFilter,
            SelectCarState::pickupInfo,
            SelectCarState::dropOffInfo
        ) { carFilter, pickupInfo, dropOffInfo ->
            val pickupDateTime = pickupInfo.datetime ?: return@onEach
            // Returns before rebuilding chips, the date text and the result when either datetime
            // is missing.
            val dropoffDateTime = dropOffInfo.datetime ?: return@onEach
            // The dialog is opened from the filter captured in this emission, not from a later
            // state read.
            onFilterButtonClicked = {
                carFilteringDialog = createCarFilteringDialog(carFilter).also { dialog ->
                    dialog.show(childFragmentManager, null)
                }
            }
            binding.textSelectedDateTime.text = formatDateRange(pickupDateTime, dropoffDateTime)
            // Chips are listed in order: segments, fuel types, premium, then seater.
            val filterItemList = mutableListOf<FilterItem>().apply {
                addAll(carFilter.segmentGroupFilters.map { segmentGroup -> FilterItem.Segment(segmentGroup) })
                addAll(carFilter.fuelTypes.map { fuelType -> FilterItem.Fuel(fuelType) })
                if (carFilter.isPremium) add(FilterItem.Premium)
                // A null minSeater counts as 0. For example, 7 or more adds the seater chip, while
                // 5 adds none.
                if ((carFilter.minSeater ?: 0) >= 7) add(FilterItem.Seater)
            }
            // Hides the chip row when there are no chips.
            binding.listFilterItem.visible(filterItemList.isNotEmpty(), true)
            filterItemAdapter.submitList(filterItemList)
            setResultData(pickupDateTime, dropoffDateTime, carFilter)
        }
    }

    /**
     * Replaces any existing popup and schedules a close after TOOLTIP_DISPLAY_DURATION on
     * lifecycleScope. The delayed call closes whatever tooltip is current at that moment.
     */
    private fun showTooltip(view: View, message: String) {
        tooltip?.dismiss()
        tooltip = createTooltip(view, message)
        tooltip?.show(Gravity.CENTER, Gravity.TOP)

        lifecycleScope.launch {
            delay(TOOLTIP_DISPLAY_DURATION)
            dismissTooltip()
        }
    }

    private fun createTooltip(anchor: View, message: String): TooltipPopup {
        val tooltipView = TextView(requireContext()).apply {
            text = message
            setTextColor(ContextCompat.getColor(context, R.color.white1))
            setBackgroundResource(R.drawable.tooltip_bc)
            // A tap goes through the view model instead of closing the popup directly, so the
            // state's tooltip value changes and the subscription in observe closes it.
            setOnClickListener { viewModel.dismissToolTip() }
        }

        return TooltipPopup(tooltipView, anchor)
    }

    /**
     * Setting tooltip to null lets the carGroupListItems subscription arm the first-item hook
     * again.
     */
    private fun dismissTooltip() {
        tooltip?.dismiss()
        tooltip = null
    }

    /**
     * Prefers the hcode from args. Otherwise it geocodes the pickup coordinates through
     * ThirdService on every call, and returns null when either coordinate is missing.
     */
    private fun resolvePickupHcode() = args.hcode ?: args.pickupInfo.run {
        if (lat != null && lng != null) geocoder(LatLng(lat, lng)) else null
    }

    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RentcarFragmentPrebookingSelectCarBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun view() {
        // Pads the top and bottom by the system bar and IME insets, keeps the horizontal padding,
        // and passes the insets on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            view.setPadding(
                view.paddingLeft,
                insets.systemBarAndImeInsets.top,
                view.paddingRight,
                insets.systemBarAndImeInsets.bottom
            )
            insets
        }

        setupListAdapters()
        // The first load forces a refresh. Later fetches come from filter apply.
        viewModel.fetchCarGroup(isNeedRefresh = true)
        with(binding) {
            buttonUp.setThrottledOnClickListener { activity?.onBackPressed() }
            // Tapping the date text and the change-time button both open the picker with the
            // change-time button and the state's policy.
            textSelectedDateTime.setThrottledOnClickListener {
                withState(viewModel) { state -> onDateTimeChanged(null, null, true, false, state.timePolicy) }
            }
            buttonRemoveFilter.setThrottledOnClickListener {
                DriverOptionEvents.removeFilter()
                viewModel.clearFilter()
            }
            buttonTimeChange.setThrottledOnClickListener {
                DriverOptionEvents.clickChaneTimeTextButton()
                withState(viewModel) { state -> onDateTimeChanged(null, null, true, false, state.timePolicy) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the popup so it does not outlive the view it is anchored to.
        dismissTooltip()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, because that call restores child fragments, which needs the
        // factory. The result listener is registered early as well.
        setupFragmentFactory()
        registerFragmentResultListener()
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * Request key, and below it the bundle keys, expected by registerFragmentResultListener.
         * The date keys are also reused for the activity result intent.
         */
        const val FRAGMENT_RESULT = "fragment_result"
        const val TAG: String = "SELECT_CAR"
        const val RESULT_DATA_SELECTED_PICKUP_DATETIME: String = "selected_pickup_datetime"
        const val RESULT_DATA_SELECTED_DROPOFF_DATETIME: String = "selected_dropoff_datetime"
        const val RESULT_DATA_DRIVER_MIN_AGE: String = "driver_min_age"
        const val RESULT_DATA_NEED_CHANGE_TIME: String = "is_need_change_time"
        /**
         * In milliseconds, so the tooltip stays for 5 seconds unless closed sooner.
         */
        private const val TOOLTIP_DISPLAY_DURATION = 5000L
    }
}
