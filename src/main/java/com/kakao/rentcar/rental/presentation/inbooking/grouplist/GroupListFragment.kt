/*
 * Shows the rental car group list as a Compose screen and hosts its filter dialogs and date-time
 * picker as child fragments, forwarding their choices to the Mavericks view model. A child
 * FragmentFactory rebuilds those dialogs with their callbacks when the FragmentManager recreates
 * them, and a fragment result listener applies pickup, drop-off and age values sent back by other
 * screens. observe() rebuilds timeChangeCallback whenever pickup or drop-off info changes, and the
 * outcomes of changeTimeAsync and timeErrorAsync call it to reopen the picker. onCreate sets up
 * the factory and listener before super.onCreate, and starts the first car group fetch only when
 * there is no saved state.
 */
package com.kakao.rentcar.rental.presentation.inbooking.grouplist

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import age.filter.ui.CarFilterDialogArgs
import age.filter.ui.InsuranceFilterDialogArgs
import app.carlist.CarListArgs
import app.concurrency.AnalyticsScreen
import app.datetime.Duration
import grouplist.GroupListArgs
import grouplist.GroupListScreen
import grouplist.GroupListViewModel
import app.renbeza.createRenbezaComposeView
import app.picker.DateTimePickerArgs
import app.resources6.StringIds
import app.resources6.ViewIds
import app.sharing.tiara.TiaraTracker
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation.DateTimePickerDialog
import com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering.AgeFilteringDialog
import com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering.CarFilteringDialog
import com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering.InsuranceFilteringDialog
import com.kakao.rentcar.vertical.RentcarNonFatalException
import com.kakao.t.library.core.util.exception.GatewayException
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import rental.viewdata.CarGroupViewData
import sensor.showFallbackErrorToast
import sensor.toDateTimePickerTimePolicy
import timber.log.Timber

class GroupListFragment : RentcarBaseFragment(), AnalyticsScreen {
    companion object {
        /**
         * Request key that the result listener watches; the RESULT_DATA_ constants below are the
         * optional keys read from that result bundle.
         */
        const val FRAGMENT_RESULT = "fragment_result"

        const val RESULT_DATA_SELECTED_DROPOFF_DATETIME = "selected_dropoff_datetime"
        const val RESULT_DATA_SELECTED_PICKUP_DATETIME = "selected_pickup_datetime"

        const val RESULT_DATA_DRIVER_MIN_AGE = "driver_min_age"

        /**
         * Boolean result flag; when true the listener asks the view model for a time error check
         * at the booking's pickup coordinates.
         */
        const val RESULT_DATA_NEED_CHANGE_TIME = "is_need_change_time"
    }

    /**
     * Most recent picker, set both by the factory and by timeChangeCallback; the picker's onCancel
     * dismisses whatever instance this holds.
     */
    private var dateTimePicker: DateTimePickerDialog? = null
    /**
     * Starts as a no-op, so a changeTimeAsync or timeErrorAsync result that arrives before
     * observe's onEach first assigns it opens no picker.
     */
    private var timeChangeCallback: (
        errorTitle: String?,
        errorDescription: String?,
        needSelectTitleMessageVisible: Boolean,
        defaultCalendar: Boolean,
        timePolicy: LocationInfo.TimePolicy,
    ) -> Unit =
        { _, _, _, _, _ -> }

    private val viewModel: GroupListViewModel by fragmentViewModel()
    private val args: GroupListArgs by args()

    override fun view() {
    }

    override val screenName = "렌터카_그룹리스트"

    override val screenNameForAppsFlyer = "rentcar_group"

    override val appsFlyerEventValues: Map<String, String>
        get() {
        // withState reads the current view model state synchronously, so each read of this
        // property reflects the latest region.
        val region = withState(viewModel) { it.locationInfo.region }

        return mapOf(
            "af_region" to region.toAppsFlyerLoggingString()
        )
    }

    override val pageViewCustomProperties: Map<String, String>
        get() {
        val hcode = withState(viewModel) { it.hcode }

        val map = mapOf(
            "referrer_app_scheme" to "${args.referrerAppScheme}",
            "referrer_page" to "${args.referrerPage}",
        )
        // The referrer entries are always present; a null referrer value becomes the text "null"
        // through the string template. The hcode map is added when hcode is set, otherwise the
        // AnalyticsScreen default is used, and on a key clash the right-hand map wins.
        return map + (hcode?.toMap() ?: super<AnalyticsScreen>.pageViewCustomProperties)
    }

    private fun setupFragmentFactory() {
        // Installed on the child FragmentManager so dialogs that take constructor lambdas can be
        // rebuilt when that manager recreates them from saved state, which a no-arg constructor
        // could not do.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                // Resolves the class name to a Fragment class so the when can compare class
                // objects; any other class falls back to the default reflective instantiation.
                val fragmentClass = loadFragmentClass(classLoader, className)
                return when (fragmentClass) {
                    CarFilteringDialog::class.java -> createCarFilteringDialog()

                    AgeFilteringDialog::class.java -> createAgeFilteringDialog()

                    InsuranceFilteringDialog::class.java -> createInsuranceFilteringDialog()

                    DateTimePickerDialog::class.java -> {
                        // A picker rebuilt here is also stored in dateTimePicker so its onCancel
                        // lambda can dismiss it.
                        createDateTimePickerDialog().also { dateTimePickerDialog ->
                            dateTimePicker = dateTimePickerDialog
                        }
                    }

                    else -> super.instantiate(classLoader, className)
                }
            }
        }
    }

    private fun registerFragmentResultListener() {
        // Each value in the result bundle is optional, and each one read below is applied
        // independently, so one result can update times, the age filter and trigger a time check
        // together.
        setFragmentResultListener(FRAGMENT_RESULT) { _, bundle ->
            val datetime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(RESULT_DATA_SELECTED_PICKUP_DATETIME, ZonedDateTime::class.java)
            } else {
                bundle.getSerializable(RESULT_DATA_SELECTED_PICKUP_DATETIME) as? ZonedDateTime
            }

            val selectedDropOffDateTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(RESULT_DATA_SELECTED_DROPOFF_DATETIME, ZonedDateTime::class.java)
            } else {
                bundle.getSerializable(RESULT_DATA_SELECTED_DROPOFF_DATETIME) as? ZonedDateTime
            }

            val driverMinAgeFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(RESULT_DATA_DRIVER_MIN_AGE, DriverMinAge::class.java)
            } else {
                // Below API 33 the age is read through getParcelable and cast with as?, so a
                // stored value that is not a DriverMinAge gives null.
                bundle.getParcelable<Parcelable>(RESULT_DATA_DRIVER_MIN_AGE) as? DriverMinAge
            }

            val isNeedChangeTime = bundle.getBoolean(RESULT_DATA_NEED_CHANGE_TIME, false)

            // Times are updated only when both pickup and drop-off are present; a bundle carrying
            // just one of them changes neither.
            if (datetime != null && selectedDropOffDateTime != null) {
                viewModel.updateDateTime(
                    pickupDateTime = datetime,
                    dropOffDateTime = selectedDropOffDateTime,
                )
            }

            if (driverMinAgeFilter != null) {
                viewModel.updateUpdateDriverMinAgeFilter(driverMinAgeFilter)
            }

            // The time check needs bookingPreparingData for the pickup coordinates; if it is still
            // null nothing happens.
            if (isNeedChangeTime) {
                withState(viewModel) { state ->
                    state.bookingPreparingData?.let { bookingPreparingData ->
                        val (lat, lng) = bookingPreparingData.pickupInformation.let { info -> info.lat to info.lng }
                        viewModel.onTimeError(lat, lng)
                    }
                }
            }
        }
    }

    /**
     * The progress dialog stays up only while changeTimeAsync is Loading; any other value,
     * including the initial uninitialized state, dismisses it.
     */
    override fun invalidate() = withState(viewModel) { state ->
        when (state.changeTimeAsync) {
            is Loading<*> -> showProgressDialog()
            else -> dismissProgressDialog()
        }
    }

    /**
     * Used both by the factory and by timeChangeCallback. A finished selection logs and pushes
     * both times to the view model; the OK middleware logs a confirm event with hcode when
     * isVisible is true and a plain OK event otherwise.
     */
    private fun createDateTimePickerDialog() =
        DateTimePickerDialog(
            onFinishSelectDateTime = { selectedPickupDateTime, selectedDropOffDateTime ->
                TiaraTracker.CarGroupTracker.clickOkButtonInDateTimePicker()
                viewModel.updateDateTime(selectedPickupDateTime, selectedDropOffDateTime)
            },
            onCancel = { dateTimePicker?.dismiss() },
            onClickOkButtonMiddleware = { isVisible ->
                if (isVisible) {
                    val hcode = withState(viewModel) { it.hcode }
                    TiaraTracker.CarGroupTracker.clickConfirmButtonInDateTimePicker(hcode)
                } else {
                    TiaraTracker.CarGroupTracker.clickOkButtonInDateTimePicker()
                }
            },
        )

    private fun createAgeFilteringDialog(): AgeFilteringDialog {
        // When no age filter has been applied yet the dialog opens on TWENTY_SIX.
        val driverMinAge = withState(viewModel) { it.appliedFilter }.driverMinAge ?: DriverMinAge.TWENTY_SIX
        return AgeFilteringDialog(
            initialDriverMinAge = driverMinAge,
            onAgeSelectChanged = { newDriverMinAge ->
                viewModel.updateUpdateDriverMinAgeFilter(newDriverMinAge)
                TiaraTracker.CarGroupTracker.clickAgeFilterApply(newDriverMinAge)
            },
        )
    }

    /**
     * Apply refetches car groups with the chosen filter, no referrer scheme and useInitialCache
     * false. The dialog's arguments are built from the filter applied at creation time, so it
     * opens showing the current selection.
     */
    private fun createCarFilteringDialog(): CarFilteringDialog =
        CarFilteringDialog(
            onClickApplyButton = { appliedFilter: InventoryCarFilter ->
                viewModel.fetchCarGroup(
                    filter = appliedFilter,
                    referrerAppScheme = null,
                    useInitialCache = false
                )
                TiaraTracker.CarGroupTracker.clickCarGroupFilterApply(appliedFilter)
            },
            onCancel = {}
        ).apply {
            val appliedFilter = withState(viewModel) { it.appliedFilter }
            arguments = CarFilterDialogArgs(initFilter = appliedFilter).asMavericksArgs()
        }

    private fun createInsuranceFilteringDialog(): InsuranceFilteringDialog {
        // insuranceFilters must already be loaded: requireNotNull below throws
        // IllegalArgumentException if it is null when the dialog is created.
        val insuranceFilters = withState(viewModel) { it.insuranceFilters }
        val inventoryCarFilter = withState(viewModel) { it.appliedFilter }

        return InsuranceFilteringDialog(
            onClickApplyButton = { appliedTypes: Set<InsuranceType> ->
                viewModel.updateInsuranceFilter(appliedTypes)
                TiaraTracker.CarGroupTracker.clickInsuranceFilterApply(appliedTypes)
            },
        ).apply {
            // Passes the full list of insurance options together with the insurance types already
            // applied, so the dialog can preselect them.
            arguments = InsuranceFilterDialogArgs(requireNotNull(insuranceFilters), inventoryCarFilter.insurances)
                .asMavericksArgs()
        }
    }

    override fun observe() {
        // uniqueOnly with a fixed id delivers each changeTimeAsync result once instead of
        // replaying it when the fragment's lifecycle restarts.
        viewModel.onAsync(
            GroupListState::changeTimeAsync,
            uniqueOnly("changeTimeAsync"),
            onFail = { throwable ->
                Timber.d(throwable)
                lifecycleScope.launch {
                    // awaitState suspends for the current state; CancellationException is rethrown
                    // so the coroutine still cancels with the lifecycle, and any other error is
                    // only logged.
                    try {
                        // After a failed time change the picker starts from the current pickup and
                        // drop-off times, and the time policy comes from the state because the
                        // failure carries none.
                        timeChangeCallback(null, null, true, false, viewModel.awaitState().locationInfo.timePolicy)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Timber.w(e)
                    }
                }
            },
            onSuccess = { timePolicy ->
                timeChangeCallback(null, null, true, false, timePolicy)
            },
        )

        // A time error always reopens the picker with the "search vehicle again" description,
        // whether the async call fails or succeeds.
        viewModel.onAsync(
            GroupListState::timeErrorAsync,
            uniqueOnly("timeErrorAsync"),
            onFail = { throwable ->
                Timber.d(throwable)
                lifecycleScope.launch {
                    try {
                        // On failure defaultCalendar is false, so the picker starts from the
                        // current times with the state's policy; on success it is true and the
                        // picker starts from the returned policy's default pickup and drop-off.
                        timeChangeCallback(
                            null,
                            getString(StringIds.rentcar_select_car_search_vehicle_again),
                            false,
                            false,
                            viewModel.awaitState().locationInfo.timePolicy,
                        )
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Timber.w(e)
                    }
                }
            },
            onSuccess = { timePolicy ->
                timeChangeCallback(
                    null,
                    getString(StringIds.rentcar_select_car_search_vehicle_again),
                    false,
                    true,
                    timePolicy,
                )
            },
        )

        // Rebuilds the callback on every pickup or drop-off change so the captured datetimes are
        // always the latest selection used when defaultCalendar is false.
        viewModel.onEach(GroupListState::pickupInfo, GroupListState::dropOffInfo) { pickupInfo, dropOffInfo ->
            val pickupDatetime = pickupInfo.datetime
            val dropOffDatetime = dropOffInfo.datetime
            timeChangeCallback = { errorTitle, errorDescription, needSelectTitleMessageVisible, defaultCalendar, timePolicy ->
                TiaraTracker.CarGroupTracker.showTimeChangePopup()

                createDateTimePickerDialog().also {
                    dateTimePicker = it
                    // Arguments go through Mavericks args so the picker can read them after being
                    // recreated through the factory.
                    it.arguments =
                        DateTimePickerArgs(
                            30,
                            timePolicy = timePolicy.toDateTimePickerTimePolicy(),
                            initialDuration =
                            if (defaultCalendar) {
                                Duration(
                                    startDateTime = timePolicy.defaultPickupDatetime,
                                    endDateTime = timePolicy.defaultDropoffDatetime,
                                )
                            } else {
                                Duration(
                                    startDateTime = pickupDatetime,
                                    endDateTime = dropOffDatetime,
                                )
                            },
                            errorMessageOfInitialDuration = errorDescription,
                        ).asMavericksArgs()

                    // Shown on the child FragmentManager with a fixed tag, so a recreated picker
                    // is built through the factory and keeps working callbacks.
                    dateTimePicker?.show(childFragmentManager, "DateTimePickerDialog")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory and result listener are set before super.onCreate because child fragments
        // are restored during super.onCreate and would otherwise be built without the factory.
        setupFragmentFactory()
        registerFragmentResultListener()
        super.onCreate(savedInstanceState)
        // The initial fetch runs only on first creation; after recreation the view model already
        // holds its state.
        if (savedInstanceState == null) {
            viewModel.fetchCarGroup(
                referrerAppScheme = args.referrerAppScheme,
                useInitialCache = args.useInitialCache,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The whole UI is a Compose view; each list and filter event is routed back into this
        // fragment through the lambdas below.
        return createRenbezaComposeView {
            GroupListScreen(
                referrerAppScheme = args.referrerAppScheme,
                referrerPage = args.referrerPage,
                onClickGroupItem = { carGroup: CarGroupViewData ->
                    viewModel.loggingCarSelection(carGroup.carModel)

                    lifecycleScope.launch {
                        try {
                            // The state is awaited inside the coroutine; navigation happens only
                            // when bookingPreparingData is present, so a tap before it loads only
                            // logs the selection.
                            val viewModelState = viewModel.awaitState()
                            if (viewModelState.bookingPreparingData != null) {
                                // The car list receives the chosen model together with the current
                                // booking data, time policy, applied filters, region, hcode and
                                // referrer values, so it starts with the same search context.
                                findNavController().navigate(
                                    resId = ViewIds.action_groupListFragment_to_carListFragment,
                                    args = CarListArgs(
                                        carModel = carGroup.carModel,
                                        bookingPreparingData = viewModelState.bookingPreparingData,
                                        timePolicy = viewModelState.locationInfo.timePolicy,
                                        initialFilters = viewModelState.appliedFilter,
                                        region = viewModelState.locationInfo.region,
                                        hcode = viewModelState.hcode,
                                        referrerAppScheme = args.referrerAppScheme,
                                        referrerPage = args.referrerPage
                                    ).asMavericksArgs()
                                )
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            Timber.w(e)
                        }
                    }
                },
                onClickCarFilter = {
                    TiaraTracker.CarGroupTracker.showFilterPage(TiaraTracker.CarGroupTracker.CarGroupFilterType.CarGroup)
                    createCarFilteringDialog().show(childFragmentManager, "CarFilteringDialog")
                },
                onClickAgeFilter = {
                    TiaraTracker.CarGroupTracker.showFilterPage(TiaraTracker.CarGroupTracker.CarGroupFilterType.Age)
                    createAgeFilteringDialog().show(childFragmentManager, "AgeFilteringDialog")
                },
                onClickInsuranceFilter = {
                    TiaraTracker.CarGroupTracker.showFilterPage(TiaraTracker.CarGroupTracker.CarGroupFilterType.Insurance)
                    createInsuranceFilteringDialog().show(childFragmentManager, "InsuranceFilteringDialog")
                },
                onFailGroupList = { throwable: Throwable ->
                    when (throwable) {
                        is GatewayException -> when (throwable.code) {
                            // Time-related gateway errors reopen the time picker at the pickup location
                            110028,
                            110004,
                            110005,
                            110006,
                            110007 -> {
                                // For these codes the user stays on this screen: after the toast,
                                // a time check runs at the pickup coordinates when
                                // bookingPreparingData exists, and nothing further happens
                                // otherwise.
                                showFallbackErrorToast(throwable)
                                withState(viewModel) { state ->
                                    state.bookingPreparingData?.let { bookingPreparingData ->
                                        val (lat, lng) = bookingPreparingData.pickupInformation
                                            .let { info -> info.lat to info.lng }

                                        viewModel.onTimeError(lat, lng)
                                    }
                                }
                            }

                            else -> {
                                // Any other gateway code shows the toast and leaves the screen
                                // through the activity's back handling.
                                showFallbackErrorToast(throwable)
                                requireActivity().onBackPressed()
                            }
                        }

                        else -> {
                            // Errors that are not GatewayException are handled the same way:
                            // toast, then back. Every error is also logged as a non-fatal
                            // exception after this branch.
                            showFallbackErrorToast(throwable)
                            requireActivity().onBackPressed()
                        }
                    }

                    Timber.e(RentcarNonFatalException(throwable))
                },
            )
        }
    }
}
