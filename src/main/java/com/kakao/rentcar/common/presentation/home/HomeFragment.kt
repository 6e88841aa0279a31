/*
 * Shows the rental-car home screen as a Compose view and turns its clicks into view model calls,
 * tracking events and navigation to booking, sharing, delivery and web screens. On each resume the
 * fragment refetches home data, explores, the stored minimum driver age and driver verification
 * state; observe() then reacts to the async fields of HomeState, opening the next screen on
 * success or showing a fallback toast on failure. The Jeju flow runs from the click, through the
 * view model's Jeju load, the date picker and ageCheck, into requestBooking, whose car-list result
 * triggers another refetch. The picker callbacks depend on the child fragment factory being
 * installed before super.onCreate, and datePickerDialog tracks whichever picker is currently open.
 */
package com.kakao.rentcar.common.presentation.home

import app.concurrency.AnalyticsScreen
import app.identity.DismissAction
import app.identity.IntentFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dialog2.showAgeSelectDialog
import app.sharing.tiara.SharingTiaraLogger.AddressRegisterActions.AddressRegisterFrom
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory
import com.kakao.rentcar.rental.domain.entity.EventBanner
import com.kakao.rentcar.rental.domain.entity.Explore
import com.kakao.rentcar.rental.domain.entity.Home
import com.kakao.rentcar.rental.domain.entity.Region
import com.kakao.rentcar.vertical.AppsFlyerEventLogger
import com.kakao.rentcar.vertical.RentcarPlugin
import delivery.DeliveryArgs
import java.time.ZonedDateTime
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import android.webkit.URLUtil
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.renbeza.createRenbezaComposeView
import app.sharing.tiara.TiaraTracker
import androidx.compose.material3.Button
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LinkUrlType
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.presentation.delivery.DeliveryMainContract
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippableDateTimePickerDialog
import com.kakao.rentcar.rental.presentation.inbooking.InBookingContract
import com.kakao.rentcar.rental.presentation.postbooking.PostBookingActivity
import com.kakao.rentcar.sharing.presentation.main.SharingMainActivity
import com.kakao.rentcar.sharing.presentation.use.UseActivity
import app.datetime.Duration
import datetimepicker.SkippableDateTimePickerArgs
import deeplink2.DeepLinkHandler
import deeplink2.launchDeepLink
import app.location5.BuildInfo
import grouplist.GroupListArgs
import home.HomeArgs
import home.HomeScreen
import app.rental.launch.LaunchTarget
import app.api6.VerticalPopupNavigator
import sensor.showFallbackErrorToast
import timber.log.Timber
import driver.registration.DriverRegistrationHelper
import driver.registration.RegisterDriverInfoViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class HomeFragment : RentcarBaseFragment(), AnalyticsScreen {
    /**
     * Holds HomeState, whose async fields drive every subscription in observe() and whose current
     * values the click handlers read through withState or awaitState.
     */
    internal val homeViewModel: HomeViewModel by fragmentViewModel()
    /**
     * Holds the agreement and driver records that registerDriver reads through awaitState; both
     * are refetched on every resume so the helper sees fresh values.
     */
    private val registerDriverInfoViewModel: RegisterDriverInfoViewModel by fragmentViewModel()
    /**
     * Read from the fragment arguments that newInstance stores with asMavericksArgs.
     */
    private val args: HomeArgs by args()

    private val driverRegistrationHelper = DriverRegistrationHelper(this)

    private val verticalPopupNavigator: VerticalPopupNavigator by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()
    private val buildInfo: BuildInfo by inject()

    /**
     * Re-read from state on every access, so it can change between calls and is null when the
     * state has none; it is passed to the car list, post-booking screen, picker arguments and age
     * tracking.
     */
    internal val hcode: Hcode? get() = withState(homeViewModel) { it.loggingHcode }

    override val screenName: String = "렌터카_홈"
    override val screenNameForAppsFlyer = "rentcar_home"

    /**
     * Makes the home-info event fire once per fragment instance even though homeAsync succeeds
     * again on every resume; as a plain field it is not kept in saved state, so a recreated
     * fragment logs once more.
     */
    private var loggedHome = false

    /**
     * The running one-minute dialog-clearing loop; restartCoroutine cancels and replaces it.
     */
    private var job: Job? = null

    /**
     * useLoading reaches only fetchHome; explores are always fetched the same way. Callers pass
     * false on resume and after returning from the car list or delivery, and true after all
     * histories are removed.
     */
    private fun fetchAll(useLoading: Boolean) {
        homeViewModel.fetchHome(useLoading)
        homeViewModel.fetchExplores()
    }

    /**
     * Set whenever a picker is created and cleared by its onDismiss, so ageCheck can close the
     * open picker; null means none is showing.
     */
    internal var datePickerDialog: SkippableDateTimePickerDialog? = null

    /**
     * The last two callback values are ignored. ageCheck suspends while it awaits state, so it
     * runs in lifecycleScope rather than inside the dialog callback.
     */
    private fun createSkippableDateTimePickerDialog(): SkippableDateTimePickerDialog =
        SkippableDateTimePickerDialog(
            { selectedPickupDateTime, selectedDropOffDateTime, _, _ ->
                lifecycleScope.launch { ageCheck(selectedPickupDateTime, selectedDropOffDateTime) }
            },
            onDismiss = {
                datePickerDialog = null
            },
        ).also { datePickerDialog = it }

    // Restored picker dialogs are rebuilt with this fragment's callbacks.
    private fun installFragmentFactory() {
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                // Only the picker class gets the custom constructor with callbacks; every other
                // class falls through to the default reflective instantiation.
                return when (loadFragmentClass(classLoader, className)) {
                    SkippableDateTimePickerDialog::class.java -> createSkippableDateTimePickerDialog()

                    else -> super.instantiate(classLoader, className)
                }
            }
        }
    }

    override fun invalidate() {
    }

    override fun view() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate restores child fragments, so the factory has to be in place first or a
        // restored picker would be built without its callbacks.
        installFragmentFactory()
        super.onCreate(savedInstanceState)

        // The popup is requested only when the arguments carry a category id and the fragment is
        // attached to an activity at this point.
        args.categoryId?.also {
            activity?.let { activity ->
                verticalPopupNavigator.showVerticalPopup(
                    activity,
                    it.toInt()
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createRenbezaComposeView {
        // Every user action on the screen comes back through one of these references, so this
        // fragment stays the single place that tracks clicks and navigates.
        HomeScreen(
            finishAction = ::finishHostActivity,
            clickDeliveryAction = ::clickDelivery,
            jejuClickLambda = ::onClickJeju,
            eventBannerClickLambda = ::onClickEventBanner,
            affordanceBannerClickLambda = ::onClickAffordanceBanner,
            activeBookingClickLambda = ::onClickActiveBooking,
            showLoadingLambda = ::showLoadingDialog,
            historyClickLambda = ::onClickHistory,
            removeAllHistoriesLambda = ::removeAllHistories,
            clickSharingAction = ::clickSharing,
            registerDriverAction = ::registerDriver,
            clickExploreAction = ::onClickExplore,
            setStatusBarDarkTone = ::setStatusBarDarkTone,
            modifier = Modifier,
        )
        // The playground button is overlaid at the bottom-end corner only in builds where devtools
        // are enabled.
        if (buildInfo.isDevtoolEnabled) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomEnd) {
                Button(
                    onClick = ::openTestPlayground,
                    modifier = Modifier.padding(20.dp),
                ) {
                    Text(text = "Open Test Playground")
                }
            }
        }
    }

    private fun restartCoroutine() {
        // Cancels the previous loop first, so only one is alive. This runs on both success and
        // failure of homeAsync, which is refetched on every resume.
        job?.cancel()
        // repeatOnLifecycle suspends the loop while the view is below STARTED and restarts it on
        // the next start; cancelling the outer job ends it for good.
        job = lifecycleScope.launch {
            repeatOnStartedCoroutine {
                // While started, clears the loading dialog once every minute.
                while (true) {
                    // 60 * 1000L is 60,000 ms, so a progress dialog left open is cleared at most
                    // about a minute later.
                    delay(60 * 1000L)
                    dismissProgressDialog()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Refetched without the loading dialog, so returning from any launched screen shows
        // current data quietly.
        fetchAll(false)
        homeViewModel.fetchDriverMinAge()
        registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr()
        registerDriverInfoViewModel.fetchDriverVerify()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The null check makes the deep-link Jeju action run only on first creation, not again
        // after recreation; it calls the view model directly, skipping the history lookup and
        // click tracking in onClickJeju.
        if (savedInstanceState == null && args.deeplinkAction == LaunchTarget.Home.HomeAction.JEJU)
            homeViewModel.onClickJeju()
    }

    /**
     * Each subscription uses uniqueOnly with its own key, so an async value that was already
     * handled is not handled again when the view is recreated and subscriptions are re-registered.
     */
    override fun observe() {
        homeViewModel.onAsync(
            HomeState::homeAsync,
            uniqueOnly("homeAsync"),
            onSuccess = {
                restartCoroutine()

                if (!loggedHome) {
                    loggedHome = true

                    TiaraTracker.HomeTracker.sendHomeInfo(
                        it.activeBookings.size,
                        it.carModelSearchHistories.size
                    )
                }
            },
            onFail = { restartCoroutine() }
        )

        // The picker opens with the time policy's default pickup and drop-off times as its initial
        // range; building it through createSkippableDateTimePickerDialog stores it in
        // datePickerDialog so ageCheck can close it later.
        homeViewModel.onAsync(
            HomeState::jejuInfoAsync,
            uniqueOnly("jejuInfoAsync"),
            onSuccess = { jejuInfo ->
                val dialog = createSkippableDateTimePickerDialog()
                dialog.arguments = SkippableDateTimePickerArgs(
                    timePolicy = jejuInfo.locationInfo.timePolicy,
                    initialDuration = Duration(
                        jejuInfo.locationInfo.timePolicy.defaultPickupDatetime,
                        jejuInfo.locationInfo.timePolicy.defaultDropoffDatetime
                    ),
                    isAutoClose = false,
                    popupInfo = jejuInfo.locationInfo.jejuPopupInfo,
                    hcode = hcode
                ).asMavericksArgs()
                dialog.show(childFragmentManager, "DateTimePickerDialog")
            },
            onFail = this::showFallbackErrorToast
        )

        // A booking that is currently in use opens the in-use screen; a null booking or one not in
        // use opens the sharing main screen.
        homeViewModel.onAsync(
            HomeState::getSharingBookingAsync,
            uniqueOnly("getSharingBookingAsync"),
            onSuccess = {
                if (it != null && it.isUsingState)
                    startActivity(UseActivity.getIntent(requireContext(), it, args.referrerAppScheme))
                else startActivity(
                    SharingMainActivity.getIntent(
                        requireContext(),
                        args.referrerAppScheme,
                    )
                )
            },
            onFail = this::showFallbackErrorToast
        )

        // The selected active booking opens the post-booking screen with the current hcode and
        // referrer scheme.
        homeViewModel.onAsync(
            HomeState::selectedActiveRentcarBookingAsync,
            uniqueOnly("selectedActiveRentcarBookingAsync"),
            onSuccess = { openPostBooking(it) },
            onFail = this::showFallbackErrorToast
        )

        // Pickup and drop-off share the same coordinates, address and POI; only the datetime
        // differs, so a history from 10:00 to 18:00 becomes two entries at one place with those
        // two times.
        homeViewModel.onAsync(
            HomeState::selectedHistoryAsync,
            uniqueOnly("selectedHistoryAsync"),
            onSuccess = { history ->
                requestBooking(
                    BookingPreparingData.Information(
                        history.history.pickupLat,
                        history.history.pickupLng,
                        history.address,
                        history.poi,
                        history.history.pickupDatetime
                    ),
                    BookingPreparingData.Information(
                        history.history.pickupLat,
                        history.history.pickupLng,
                        history.address,
                        history.poi,
                        history.history.dropoffDatetime
                    ),
                    history.locationInfo,
                    history.history.inventoryCarFilter,
                    TiaraTracker.HomeSection.CONTINUE
                )
            },
            onFail = this::showFallbackErrorToast
        )

        // After the histories are cleared, everything is refetched with the loading dialog shown.
        homeViewModel.onAsync(
            HomeState::removeAllHistoriesAsync,
            uniqueOnly("removeAllHistoriesAsync"),
            onSuccess = { fetchAll(true) },
            onFail = this::showFallbackErrorToast
        )

        // As with histories, pickup and drop-off share one location and differ only in datetime;
        // the filter is rebuilt from the selected car model.
        homeViewModel.onAsync(
            HomeState::selectedExploreAsync,
            uniqueOnly("selectedExploreAsync"),
            onSuccess = { click ->
                val pickupBooking = BookingPreparingData.Information(
                    click.lat,
                    click.lng,
                    click.address,
                    click.poi,
                    click.explore.pickupDatetime
                )
                val dropOffBooking = BookingPreparingData.Information(
                    click.lat,
                    click.lng,
                    click.address,
                    click.poi,
                    click.explore.dropoffDatetime
                )
                val filter = InventoryCarFilter(
                    click.carModel.filter.segmentGroups.toSet(),
                    click.carModel.filter.isPremium,
                    click.carModel.filter.isSpecialOffer,
                    DriverMinAge.parse(click.carModel.driverMinAge),
                    click.carModel.filter.insuranceTypes.toSet()
                )
                requestBooking(
                    pickupBooking,
                    dropOffBooking,
                    click.locationInfo,
                    filter,
                    TiaraTracker.HomeSection.BROWSING
                )
            },
            onFail = this::showFallbackErrorToast
        )

        // Tracks the showLoading flag directly, so the progress dialog opens and closes with
        // state.
        homeViewModel.onEach(HomeState::showLoading) {
            if (it) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    /**
     * Any delivery result refreshes the home data; only Confirmed goes on into the Jeju load.
     */
    private fun onDeliveryResult(result: DeliveryMainContract.DeliveryMainResult) {
        fetchAll(false)
        if (result == DeliveryMainContract.DeliveryMainResult.Confirmed) {
            homeViewModel.onClickJeju()
        }
    }

    /**
     * Registered during field initialisation, before the fragment is created, as activity result
     * registration requires; the result value is ignored and only triggers a refetch.
     */
    private val groupListLauncher =
        registerForActivityResult(InBookingContract()) {
            fetchAll(false)
        }
    /**
     * Routes every delivery result to onDeliveryResult.
     */
    private val deliveryLauncher =
        registerForActivityResult(DeliveryMainContract(), ::onDeliveryResult)

    /**
     * Every path into the car list, whether from a history, an explore or the Jeju picker, goes
     * through here; referrerPage stays null unless the caller names the home section.
     */
    internal fun requestBooking(
        pickupInfo: BookingPreparingData.Information,
        dropOffInfo: BookingPreparingData.Information,
        locationInfo: LocationInfo,
        inventoryCarFilter: InventoryCarFilter,
        referrerPage: TiaraTracker.HomeSection? = null
    ) {
        val groupListArgs = GroupListArgs(
            pickupInfo,
            dropOffInfo,
            inventoryCarFilter,
            locationInfo,
            hcode,
            false,
            args.referrerAppScheme,
            referrerPage
        )
        groupListLauncher.launch(groupListArgs)
    }

    private fun openPostBooking(booking: Booking) {
        startActivity(
            PostBookingActivity.getIntent(
                requireContext(),
                booking,
                hcode = hcode,
                referrerAppScheme = args.referrerAppScheme
            )
        )
    }

    /**
     * Opens the in-app web view for a link that handleBannerUrl has already checked as a network
     * URL.
     */
    private fun openWebview(link: String) {
        startActivity(
            IntentFactory.userawareWebview(
                requireContext(),
                null,
                DismissAction.GONE,
                link
            )
        )
    }

    /**
     * Adds the referrer app scheme to page-view properties when the arguments carry one; otherwise
     * the base properties are used.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = args.referrerAppScheme?.let {
            mapOf(
                "referrer_app_scheme" to it
            )
        } ?: super.pageViewCustomProperties

    private fun finishHostActivity() {
        activity?.finish()
    }

    private fun clickDelivery() {
        TiaraTracker.HomeTracker.clickDelivery()
        // Null when home data has not loaded yet, in which case the delivery screen gets no
        // histories.
        val histories = withState(homeViewModel) { it.homeAsync()?.carModelSearchHistories }
        deliveryLauncher.launch(DeliveryArgs(histories, args.referrerAppScheme))
    }

    /**
     * The first saved Jeju search is reopened when search history is on; otherwise the Jeju
     * airport flow starts.
     */
    private fun onClickJeju() {
        TiaraTracker.HomeTracker.clickJeju()
        AppsFlyerEventLogger.ContentViewEvents.clickHomeItem(Region.JEJU)
        // awaitState suspends until the current state is available. CancellationException is
        // rethrown so coroutine cancellation is not swallowed; any other error is only logged and
        // nothing opens.
        lifecycleScope.launch {
            try {
                val state = homeViewModel.awaitState()
                // isJeju is compared with true, so a null flag counts as not Jeju.
                val homeHistory = state.homeAsync()?.carModelSearchHistories?.firstOrNull { it.isJeju == true }
                if (state.useSearchHistory && homeHistory != null) {
                    homeViewModel.onClickHistory(homeHistory)
                } else {
                    homeViewModel.onClickJeju()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    private fun onClickEventBanner(eventBanner: EventBanner) {
        TiaraTracker.HomeTracker.clickEventBanner(eventBanner.id)
        handleBannerUrl(eventBanner.linkUrl, eventBanner.linkUrlType)
    }

    private fun onClickAffordanceBanner(affordanceBanner: Home.AffordanceBanner) {
        TiaraTracker.HomeTracker.clickAffordanceBanner(affordanceBanner.id)
        handleBannerUrl(affordanceBanner.linkUrl, affordanceBanner.linkUrlType)
    }

    /**
     * Reports the list size and a one-based position; indexOf returns -1 when the item is missing,
     * so the position becomes 0. The third of five bookings is logged as (5, 3).
     */
    private fun onClickActiveBooking(activeBooking: Home.ActiveBooking) {
        withState(homeViewModel) {
            it.homeAsync()?.activeBookings?.apply {
                TiaraTracker.HomeTracker.clickInUseCall(size, indexOf(activeBooking) + 1)
            }
        }
        // The booking is loaded by id, and selectedActiveRentcarBookingAsync then opens
        // post-booking.
        homeViewModel.onClickActiveBooking(activeBooking.id)
    }

    private fun showLoadingDialog() {
        showProgressDialog()
    }

    /**
     * Position logging works as for active bookings: the second of four histories is logged as (4,
     * 2), and a missing one as 0.
     */
    private fun onClickHistory(history: CarModelSearchHistory) {
        withState(homeViewModel) {
            it.homeAsync()?.carModelSearchHistories?.apply {
                TiaraTracker.HomeTracker.clickHistory(size, indexOf(history) + 1)
            }
        }
        homeViewModel.onClickHistory(history)
    }

    private fun removeAllHistories() {
        TiaraTracker.HomeTracker.clickRemoveAllHistories()
        // Success of the removal is handled in observe, which refetches with the loading dialog.
        homeViewModel.onClickRemoveAllHistories()
    }

    private fun clickSharing() {
        TiaraTracker.HomeTracker.clickSharing()
        // The view model loads the sharing booking, and getSharingBookingAsync picks the screen to
        // open.
        homeViewModel.onClickSharing()
    }

    /**
     * Agreement, identity and device, licence, face and address, each step as the helper runs it.
     */
    private fun registerDriver() {
        TiaraTracker.HomeTracker.clickRegisterDriver()
        // The lambdas read the latest agreement and driver state and ask this view model to
        // refetch after each step, so the helper works from current data.
        driverRegistrationHelper.startRegisterDriverInfo(
            showingAt = RentcarPlugin.CAR_SHARING_SHOWING_AT_WITHOUT_OCR,
            from = AddressRegisterFrom.VERTICAL_HOME,
            requiredVerifyAgreement = { registerDriverInfoViewModel.awaitState().requiredVerifyAgreementWithoutOrcAsync() },
            getDriver = { registerDriverInfoViewModel.awaitState().driverAsync() },
            onRefreshDriverInfo = { registerDriverInfoViewModel.fetchDriverVerify() },
            onRefreshAgreement = { registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr() },
            onVerifyAgreementSuccess = { registerDriverInfoViewModel.onVerifyAgreementWithoutOcrSuccess() },
            onFaceAuthSuccess = { registerDriverInfoViewModel.updateFaceAuthSuccessResult() },
            onComplete = { registerDriverInfoViewModel.fetchDriverVerify() },
        )
    }

    private fun onClickExplore(explore: Explore, carModel: Explore.CarModel) {
        withState(homeViewModel) {
            // The explore count is 0 when explores have not loaded.
            TiaraTracker.HomeTracker.clickExplores(explore.title, carModel.title, it.exploreAsync()?.size ?: 0)
        }
        homeViewModel.onClickExplore(explore, carModel)
    }

    /**
     * Setting isAppearanceLightStatusBars to true draws dark status bar icons for a light
     * background; nothing happens when no activity is attached.
     */
    private fun setStatusBarDarkTone(isDark: Boolean) {
        val window = activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isDark
    }

    private fun openTestPlayground() {
        Timber.i("test playground is not part of this build")
    }

        /**
     * After the Jeju dates are picked: opens the car list with the stored minimum driver age, or
     * asks for the age first.
     */
    private suspend fun ageCheck(pickup: ZonedDateTime, dropoff: ZonedDateTime) {
        // Without loaded Jeju info the fallback toast is shown and the picker stays open.
        val state = homeViewModel.awaitState()
        val jejuInfo = state.jejuInfoAsync() ?: run {
            showFallbackErrorToast()
            return
        }
        val pickupInformation = BookingPreparingData.Information(
            jejuInfo.jejuAirport.lat,
            jejuInfo.jejuAirport.lng,
            jejuInfo.jejuAirportAddress,
            jejuInfo.jejuAirportPoi,
            pickup
        )
        // copy keeps the airport location and replaces only the datetime.
        val dropoffInformation = pickupInformation.copy(datetime = dropoff)
        // Closes the open picker, if any, before opening the car list with a filter that sets only
        // the driver age.
        val start = { age: DriverMinAge ->
            datePickerDialog?.dismiss()
            requestBooking(pickupInformation, dropoffInformation, jejuInfo.locationInfo, InventoryCarFilter(driverMinAge = age))
        }
        // A stored age skips the dialog. Otherwise the under-25 choice maps to TWENTY_ONE and the
        // 26-and-over choice to TWENTY_SIX, and each choice is tracked and saved through the view
        // model before the booking starts.
        val driverMinAge = state.driverMinAge
        if (driverMinAge != null) {
            start(driverMinAge)
        } else {
            activity?.showAgeSelectDialog(
                onClickUnder25 = {
                    TiaraTracker.DriverAgeTracker.clickDriverAge(DriverMinAge.TWENTY_ONE.value, hcode)
                    homeViewModel.onSelectedDriverMinAge(DriverMinAge.TWENTY_ONE)
                    start(DriverMinAge.TWENTY_ONE)
                },
                onClickUpper26 = {
                    TiaraTracker.DriverAgeTracker.clickDriverAge(DriverMinAge.TWENTY_SIX.value, hcode)
                    homeViewModel.onSelectedDriverMinAge(DriverMinAge.TWENTY_SIX)
                    start(DriverMinAge.TWENTY_SIX)
                },
            )
        }
    }

    private suspend fun repeatOnStartedCoroutine(block: suspend CoroutineScope.() -> Unit) {
        // Bound to the view lifecycle rather than the fragment's, so the loop stops once the view
        // is stopped or destroyed.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }

    companion object {
        /**
         * The arguments are stored in Mavericks form, so args and the view models can read them.
         */
        fun newInstance(args: HomeArgs): HomeFragment = HomeFragment().apply {
            arguments = args.asMavericksArgs()
        }
    }

    internal fun handleBannerUrl(linkUrl: String, linkUrlType: LinkUrlType) {
        Timber.i("handleBannerUrl() linkUrl = $linkUrl, type = $linkUrlType")

        // The deep-link type goes through the deep-link handler and is only logged when the
        // handler returns false; the web type opens the web view only for network URLs, meaning
        // http or https according to URLUtil; the unknown type is only logged.
        when (linkUrlType) {
            LinkUrlType.KAKAOT -> {
                if (!deepLinkHandler.launchDeepLink(requireActivity(), Uri.parse(linkUrl))) {
                    Timber.i("deeplink 처리 불가")
                }
            }

            LinkUrlType.WEBBROWSER -> {
                if (URLUtil.isNetworkUrl(linkUrl)) {
                    openWebview(linkUrl)
                } else {
                    Timber.i("network url 아님")
                }
            }

            LinkUrlType.UNKNOWN -> {
                Timber.i("알 수 없는 url type")
            }
        }
    }
}
