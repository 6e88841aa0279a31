package com.kakao.rentcar.common.presentation.home

import app.concurrency.AnalyticsScreen
import app.identity.DismissAction
import app.identity.IntentFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import app.datetime.DateTimeRange
import datetimepicker.SkippableDateTimePickerArgs
import deeplink2.DeepLinkHandler
import deeplink2.launchDeepLink
import app.location5.BuildInfo
import grouplist.GroupListArgs
import home.HomeArgs
import home.HomeScreen
import navigation.DeeplinkAction
import app.api6.VerticalPopupNavigator
import sensor.showFallbackErrorToast
import timber.log.Timber
import driver.registration.DriverRegistrationHelper
import driver.registration.RegisterDriverInfoViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class HomeFragment : RentcarBaseFragment(), AnalyticsScreen {
    private val homeViewModel: HomeViewModel by fragmentViewModel()
    private val registerDriverInfoViewModel: RegisterDriverInfoViewModel by fragmentViewModel()
    private val args: HomeArgs by args()

    private val driverRegistrationHelper = DriverRegistrationHelper(this)

    private val verticalPopupNavigator: VerticalPopupNavigator by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()
    private val buildInfo: BuildInfo by inject()

    /**
     * Reads the current state on every access, so it reflects the latest hcode when a screen is
     * opened.
     */
    private val hcode: Hcode get() = withState(homeViewModel) { it.hcode }

    override val screenName: String = "렌터카_홈"
    override val screenNameForAppsFlyer = "rentcar_home"

    private var loggedHome = false

    private var job: Job? = null

    private fun fetchAll(useLoading: Boolean) {
        homeViewModel.fetchHome(useLoading)
        homeViewModel.fetchExplores()
    }

    private var datePickerDialog: SkippableDateTimePickerDialog? = null

    /**
     * Every picker made here is stored in datePickerDialog, and dismissing it clears the field.
     * The selection callback runs ageCheck in a coroutine tied to this fragment's lifecycle.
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
        // Must run before super.onCreate, which restores child fragments. A date-time picker
        // restored after recreation is then built with this fragment's callbacks instead of the
        // no-arg constructor.
        installFragmentFactory()
        super.onCreate(savedInstanceState)

        // Shown whenever categoryId is present and the fragment is attached to an activity. There
        // is no saved-state check here, so it also runs when the fragment is recreated.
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
        // The test playground button is added only when devtools are enabled in the build info.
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
        // Cancels the previous collector first, so only one deviceTaste collection is alive. This
        // runs on both success and failure of homeAsync, which is refetched on every resume.
        job?.cancel()
        job = lifecycleScope.launch {
            repeatOnStartedCoroutine {
                event { deviceTaste }.collect {
                    registerDriverInfoViewModel.updateDeviceTaste(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including returns from booking, delivery and sharing screens. It
        // passes false so these refreshes show no loading dialog.
        fetchAll(false)
        homeViewModel.fetchDriverMinAge()
        registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr()
        registerDriverInfoViewModel.fetchDriverVerify()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation, so a Jeju deeplink does not reopen the picker after recreation
        // restores the saved state.
        if (savedInstanceState == null && args.deeplinkAction == DeeplinkAction.Home.HomeAction.JejuAction)
            homeViewModel.onClickJeju()
    }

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

        homeViewModel.onAsync(
            HomeState::jejuInfoAsync,
            uniqueOnly("jejuInfoAsync"),
            onSuccess = { jejuInfo ->
                val dialog = createSkippableDateTimePickerDialog()
                dialog.arguments = SkippableDateTimePickerArgs(
                    timeModel = jejuInfo.locationInfo.timePolicy,
                    selectedTime = DateTimeRange(
                        jejuInfo.locationInfo.timePolicy.defaultPickupDatetime,
                        jejuInfo.locationInfo.timePolicy.defaultDropoffDatetime
                    ),
                    latestAgeVerify = false,
                    jejuPopupInfo = jejuInfo.locationInfo.jejuPopupInfo,
                    hcode = hcode
                ).asMavericksArgs()
                dialog.show(childFragmentManager, "DateTimePickerDialog")
            },
            onFail = this::showFallbackErrorToast
        )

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

        homeViewModel.onAsync(
            HomeState::selectedActiveRentcarBookingAsync,
            uniqueOnly("selectedActiveRentcarBookingAsync"),
            onSuccess = { openPostBooking(it) },
            onFail = this::showFallbackErrorToast
        )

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

        homeViewModel.onAsync(
            HomeState::removeAllHistoriesAsync,
            uniqueOnly("removeAllHistoriesAsync"),
            onSuccess = { fetchAll(true) },
            onFail = this::showFallbackErrorToast
        )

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

        // The progress dialog follows showLoading, shown when true and dismissed when false.
        homeViewModel.onEach(HomeState::showLoading) {
            if (it) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    private fun onDeliveryResult(result: DeliveryMainContract.Result) {
        fetchAll(false)
        // Any delivery result refreshes the home. Only Confirmed goes on to the Jeju flow, which
        // opens the date-time picker.
        if (result == DeliveryMainContract.Result.Confirmed) {
            homeViewModel.onClickJeju()
        }
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the fragment is created.
     */
    private val groupListLauncher =
        registerForActivityResult(InBookingContract()) {
            // Whatever the booking screen returns, the home is refreshed.
            fetchAll(false)
        }
    private val deliveryLauncher =
        registerForActivityResult(DeliveryMainContract(), ::onDeliveryResult)

    private fun requestBooking(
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

    override fun getScreenName(): String = screenName
    override fun getScreenNameForAppsFlyer(): String = screenNameForAppsFlyer

    /**
     * Adds referrer_app_scheme only when a referrer scheme was passed in; otherwise the base
     * properties are used.
     */
    override fun getPageViewCustomProperties(): Map<String, String> =
        args.referrerAppScheme?.let {
            mapOf(
                "referrer_app_scheme" to it
            )
        } ?: super.getPageViewCustomProperties()

    companion object {
        // Stores args as Mavericks arguments so the args delegate and HomeScreen can read them.
        fun newInstance(args: HomeArgs): HomeFragment = HomeFragment().apply {
            arguments = args.asMavericksArgs()
        }
    }

    private fun handleBannerUrl(linkUrl: String, linkUrlType: LinkUrlType) {
        Timber.i("handleBannerUrl() linkUrl = $linkUrl, type = $linkUrlType")

        when (linkUrlType) {
            LinkUrlType.KAKAOT -> {
                // A link the handler cannot launch is only logged, and the user sees nothing.
                if (!deepLinkHandler.launchDeepLink(requireActivity(), Uri.parse(linkUrl))) {
                    Timber.i("deeplink 처리 불가")
                }
            }

            LinkUrlType.WEBBROWSER -> {
                // URLUtil.isNetworkUrl accepts only http and https URLs. Anything else is logged
                // and not opened.
                if (URLUtil.isNetworkUrl(linkUrl)) {
                    openWebview(linkUrl)
                } else {
                    Timber.i("network url 아님")
                }
            }

            // Unknown link types are logged and ignored.
            LinkUrlType.UNKNOWN -> {
                Timber.i("알 수 없는 url type")
            }
        }
    }
}
