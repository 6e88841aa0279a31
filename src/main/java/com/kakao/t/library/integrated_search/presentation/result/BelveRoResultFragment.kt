/*
 * Shows a route search result screen in Compose and turns user actions on it into analytics
 * events, app launches and screen changes. Route, departure time and search result live in a
 * fragment-scoped view model; user group and screen navigation go through an activity-scoped view
 * model shared with the host. A successful result triggers impression logging once, and each
 * product click is logged before it is sent by product type to a deep link, a store page or a
 * navigation guide. Errors come from the view model's error flow, and the chosen departure time
 * comes back from a dialog through a fragment result listener registered when the view is created.
 */
package com.kakao.t.library.integrated_search.presentation.result

import analytics.tiara.LocalAnalyticsAdapter
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.Usage
import analytics2.logTiara
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.config.ServerUrls
import app.config.ServiceKey
import app.coupon.cards.BelveRoResultArgs
import app.coupon.cards.SearchResultLogger
import app.renbeza.createRenbezaComposeView
import app.dialog.standardDialog
import app.home.items.DepartureTime
import belvero.BelveRoResultViewModel
import app.identity.IntentFactory
import app.koin4.KoinAware
import app.location.model.FromTo
import app.location.model.BelveRoLocation
import app.location.model.reverse
import app.resources8.StringIds
import app.scheme.getMainScreenScheme
import app.scheme.getScheme
import app.ui.util.showSafely
import app.ui.util.startActivitiesCompat
import ads.fenvovo.FenvoVoController
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.kakao.sdk.navi.model.RpOption
import com.kakao.sdk.navi.model.VehicleType
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.integrated_search.presentation.fragment.BelveRoTimeDialogFragment
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel
import com.kakao.t.library.integrated_search.presentation.viewmodel.SearchScreen
import deeplink2.DeepLinkHandler
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber
import app.ride.BelveRoResult
import app.ride.BelveRoUserInfo
import app.ride.RideProduct
import transport.SuggestionDataValues2

/**
 * Implements MavericksView to read view model state, and ScreenTrackable by supplying screenName,
 * pageViewCustomProperties and usage.
 */
class BelveRoResultFragment(internal val onBackPressed: () -> Unit) :
    Fragment(),
    MavericksView,
    KoinAware,
    ScreenTrackable {

    /**
     * Activity-scoped, so it holds state that outlives this fragment, such as user info and screen
     * navigation.
     */
    internal val controlViewModel by activityViewModel(BelveRoViewModel::class)
    /**
     * Fragment-scoped, holding this screen's route, departure time, search result and route
     * history.
     */
    internal val ownViewModel by fragmentViewModel(BelveRoResultViewModel::class)

    internal val args by args<BelveRoResultArgs>()

    /**
     * Assigned from outside this class; while it is null, usage reports null.
     */
    internal var usageState: ScrollState? = null

    private var composeView: ComposeView? = null

    private val urlIntentHandler by inject<DeepLinkHandler>()

    internal val tiaraTracker by inject<AnalyticsAdapter>()

    private val fenvoVoController by inject<FenvoVoController>()

    private val fenvoVoConfig by inject<ServerUrls>()

    /**
     * Reads the view model state on every access, so a value read before a swap or edit is not
     * updated afterwards.
     */
    private val route: FromTo
        get() = withState(ownViewModel) { it.fromTo }

    private val controlState: BelveRoUserInfo?
        get() = withState(controlViewModel) { it.userInfo }

    internal val standardTime: DepartureTime
        get() = withState(ownViewModel) { it.standardTime }

    /**
     * Registered on the parent fragment manager with this fragment as the lifecycle owner, so the
     * time chosen in the dialog reaches updateStandardTime2 only while this fragment is active.
     */
    private fun observeTimeDialogResult() {
        BelveRoTimeDialogFragment.setFragmentResultListener(
            parentFragmentManager,
            this,
        ) {
            updateStandardTime2(it)
        }
    }

    private fun showStandardDialog(
        title: String,
        message: String,
    ) {
        standardDialog {
            title(title)
            message(message)
        }.showSafely()
    }

    /**
     * Logs the click, then opens the time dialog with the current departure time and a label that
     * tells the dialog whether it came from the sub-result screen or the main result screen.
     */
    internal fun showTimeSelectionDialog() {
        tiaraTracker.logTiara(
            SearchResultLogger.timeSelectionClick(screenName),
        )
        val from = if (args.isSubResultScreen) "viapoint" else "result"
        BelveRoTimeDialogFragment.create(from, standardTime)
            .show(parentFragmentManager, "BelveRoTimeDialogFragment")
    }

    internal fun swapFromTo() {
        tiaraTracker.logTiara(
            SearchResultLogger.swapFromToClick(),
        )
        // The reversed current route goes into history before the swap changes the state.
        ownViewModel.addRouteHistory(route.reverse())
        ownViewModel.swapLocation()
    }

    /**
     * Every error is logged at info level, but a dialog appears only for a GatewayException with
     * code 50000 or 50001. Both dialogs share a title and differ only in the message, and any
     * other error gets no visible response.
     */
    internal fun handleError(exception: Throwable) {
        Timber.i(exception)
        if (exception is GatewayException && exception.code == 50000) {
            showStandardDialog(
                getString(StringIds.integrated_search_rerouting_required_title),
                getString(StringIds.integrated_search_rerouting_required_no_result_message),
            )
        } else if (exception is GatewayException && exception.code == 50001) {
            showStandardDialog(
                getString(StringIds.integrated_search_rerouting_required_title),
                getString(StringIds.integrated_search_rerouting_required_too_close_message),
            )
        }
    }

    /**
     * Map.getValue throws if the ad client map has no entry for this service key, so the server
     * URL config must contain it before the view is created.
     */
    private fun initPrideLor() {
        fenvoVoController.initFenvoVo(
            this,
            fenvoVoConfig.fenvoVoAdClient.getValue(ServiceKey.INTEGRATED_SEARCH_RESULT),
        )
    }

    private fun openScheme(scheme: String) {
        // Runs in the view lifecycle scope, so an open that is still pending is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // A scheme the handler cannot take is dropped with no message to the user.
            if (!urlIntentHandler.canHandleUrl(requireContext(), scheme)) {
                return@launch
            }
            val intents = urlIntentHandler.getIntents(requireContext(), scheme, false)
            requireContext().startActivitiesCompat(intents)
        }
    }

    private fun observe() {
        // uniqueOnly with a fixed id stops a success that was already delivered from being
        // delivered again when the view is recreated, so each result's impression is logged once.
        ownViewModel.onAsync(
            BelveRoResultState::searchResultAsync,
            uniqueOnly("searchResultAsync"),
            onSuccess = ::logResultImpression,
        )
    }

    private fun logResultClick(productResultWithExpandDetailState: Pair<RideProduct, Boolean>) {
        val (productResult, isExpanded) = productResultWithExpandDetailState
        // Without a current successful result nothing is logged at all, not even the primary click
        // event.
        val searchResult =
            withState(ownViewModel) { it.searchResultAsync() }
                ?: return
        val fromTo = withState(ownViewModel) { it.fromTo }
        // A null value means the departure time is not in the future, which later decides whether
        // the taxi paid call click is logged.
        val standardTimeOrNull = this@BelveRoResultFragment.standardTime.getTimeIfFutureOrNull()
        tiaraTracker.logTiara(
            SearchResultLogger.resultClick(
                screenName,
                controlState?.userGroup,
                searchResult.resultDistanceType,
                productResult,
                standardTimeOrNull,
                isExpanded,
            ),
        )
        tiaraTracker.logTiara(
            SearchResultLogger.resultClickForAnalysis(
                screenName,
                controlState?.userGroup,
                searchResult.resultDistanceType,
                productResult,
                standardTimeOrNull,
                fromTo,
                searchResult.originDestinationHCodes,
                isExpanded,
            ),
        )
        // The top priority card click is logged only when the product has suggestion text.
        val suggestionText = SuggestionDataValues2.getSuggestionText(content = productResult)
        if (suggestionText != null) {
            tiaraTracker.logTiara(
                SearchResultLogger.topPriorityCardClick(
                    screenName,
                    productResult,
                    suggestionText,
                    controlState?.userGroup,
                ),
            )
        }
        if (standardTimeOrNull == null && productResult is RideProduct.Taxi2 && searchResult.resultDistanceType == BelveRoResult.ResultDistanceType.SHORT_DISTANCE) {
            // Taxi paid call clicks are logged only for immediate, short-distance results
            tiaraTracker.logTiara(
                SearchResultLogger.taxiPaidCallClick(
                    screenName,
                    productResult,
                ),
            )
        }
    }

    /**
     * Sends two impression events for the whole list, one with and one without route and area code
     * data. It then sends at most one top priority card impression, for the first product that has
     * suggestion text, and a taxi paid call impression when the gate below passes.
     */
    internal fun logResultImpression(searchResult: BelveRoResult) {
        val resultDistanceType = searchResult.resultDistanceType
        val resultList = searchResult.productResultList
        val originDestinationHCodes = searchResult.originDestinationHCodes
        val standardTimeOrNull = this@BelveRoResultFragment.standardTime.getTimeIfFutureOrNull()
        val fromTo = withState(ownViewModel) { it.fromTo }
        tiaraTracker.logTiara(
            SearchResultLogger.resultImpression(
                screenName,
                controlState?.userGroup,
                resultDistanceType,
                resultList,
                standardTimeOrNull,
            ),
        )
        tiaraTracker.logTiara(
            SearchResultLogger.resultImpressionForAnalysis(
                screenName,
                controlState?.userGroup,
                resultDistanceType,
                resultList,
                standardTimeOrNull,
                fromTo,
                originDestinationHCodes,
            ),
        )
        resultList.firstOrNull { item -> SuggestionDataValues2.getSuggestionText(content = item) != null }
            ?.let {
                tiaraTracker.logTiara(
                    SearchResultLogger.topPriorityCardImpression(
                        screenName,
                        it,
                        SuggestionDataValues2.getSuggestionText(content = it)!!,
                        controlState?.userGroup,
                    ),
                )
            }

        // Taxi paid call impressions are logged only for immediate, short-distance results
        if (standardTimeOrNull == null && resultDistanceType == BelveRoResult.ResultDistanceType.SHORT_DISTANCE) {
            // The event is sent even when the list has no taxi products, in which case it carries
            // an empty list.
            val taxiPaidList = resultList.filterIsInstance<RideProduct.Taxi2>()
            tiaraTracker.logTiara(
                SearchResultLogger.taxiPaidCallImpression(
                    screenName,
                    taxiPaidList,
                ),
            )
        }
    }

    fun loadAdView(adFrame: ViewGroup) {
        // Logs a board impression on a successful load and a click when the ad is clicked, and
        // ignores load errors.
        fenvoVoController.loadFenvoVoMediaView(
            1,
            viewGroup = adFrame,
            success = {
                tiaraTracker.logTiara(
                    SearchResultLogger.bizBoardImpression(),
                )
            },
            error = { _ -> },
            fenvoVoClickListener = {
                tiaraTracker.logTiara(
                    SearchResultLogger.bizBoardClick(),
                )
            },
        )
    }

    /**
     * Hands the target screen to the activity view model together with the current result value,
     * which is null when no result is available.
     */
    private fun dispatchAction(screen: SearchScreen) {
        withState(ownViewModel) { state ->
            controlViewModel.moveScreenWhenResult(
                screen,
                state.searchResultAsync(),
            )
        }
    }

    /**
     * The clear future time event is logged on every update, whatever the new time is. Only the
     * main result screen pushes the time to the activity-level view model, so a sub-result screen
     * changes its own departure time only.
     */
    internal fun updateStandardTime2(newStandardTime: DepartureTime) {
        tiaraTracker.logTiara(
            SearchResultLogger.clearFutureTime(screenName),
        )
        if (!args.isSubResultScreen) {
            controlViewModel.updateStandardTime(newStandardTime)
        }
        ownViewModel.updateStandardTime(newStandardTime)
    }

    private fun openSchemeOrPlayStore(
        scheme: String,
        packageId: String,
    ) {
        // Any exception from starting the view intent, such as no app being able to handle the
        // URI, leads to the store page for packageId. That second start runs outside runCatching.
        val result =
            runCatching {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(scheme)))
            }

        if (result.exceptionOrNull() != null) {
            startActivity(IntentFactory.playStore(requireContext(), packageId))
        }
    }

    internal fun navigateToKakaoNavi(destination: BelveRoLocation) {
        val naviClient = NaviClient.instance
        // If the navigation app is installed, the route is built with WGS84 coordinates. If it is
        // not installed, or if starting the intent fails, the user goes to the app's store page,
        // and in the failure case the error is logged as a warning.
        if (naviClient.isKakaoNaviInstalled(requireContext())) {
            val option =
                NaviOption(
                    coordType = CoordType.WGS84,
                    vehicleType = VehicleType.FIRST,
                    rpOption = RpOption.FAST,
                    routeInfo = true,
                )
            val intent =
                naviClient.navigateIntent(
                    Location(
                        destination.title,
                        destination.lng.toString(),
                        destination.lat.toString(),
                    ),
                    option,
                    emptyList(),
                )
            runCatching {
                startActivity(intent)
            }.onFailure {
                Timber.w(it)
                startActivity(IntentFactory.playStore(requireContext(), "com.locnall.KimGiSa"))
            }
        } else {
            startActivity(IntentFactory.playStore(requireContext(), "com.locnall.KimGiSa"))
        }
    }

    /**
     * Passes both current endpoints as defaults for the location screen, with target marking which
     * of the two is being edited.
     */
    internal fun updateSearchTarget(target: SearchTarget) {
        dispatchAction(
            SearchScreen.Location(
                defaultLocation =
                    mapOf(
                        SearchTarget.Origin to this@BelveRoResultFragment.route.origin,
                        SearchTarget.Destination to this@BelveRoResultFragment.route.destination,
                    ),
                searchTarget = target,
            ),
        )
    }

    /**
     * Keeps the current origin and replaces only the destination. The current route is passed as
     * the second argument.
     */
    internal fun changeDestination(newDestination: BelveRoLocation) {
        tiaraTracker.logTiara(
            SearchResultLogger.shortDistanceRecommendationClick(),
        )
        dispatchAction(
            SearchScreen.SubResult(
                FromTo(
                    origin = this@BelveRoResultFragment.route.origin,
                    destination = newDestination,
                ),
                this@BelveRoResultFragment.route,
            ),
        )
    }

    /**
     * Logs the click before anything else, so the events go out even if the launch fails. Each
     * product type then builds its scheme from different inputs: some use only the origin, some
     * use neither endpoint, and parking uses only the destination.
     */
    internal fun handleProductResultClick(productResultWithExpandDetailState: Pair<RideProduct, Boolean>) {
        val (productResult, _) = productResultWithExpandDetailState
        logResultClick(productResultWithExpandDetailState)
        val location =
            this@BelveRoResultFragment.route.run { origin to destination }
        val origin = location.first
        val destination = location.second
        val standardTimeOrNull = this@BelveRoResultFragment.standardTime.getTimeIfFutureOrNull()
        when (productResult) {
            is RideProduct.Bike -> {
                openScheme(productResult.getScheme(origin))
            }

            is RideProduct.Driver2 -> {
                openScheme(productResult.getScheme(origin, destination, standardTimeOrNull))
            }

            is RideProduct.Rentcar -> {
                openScheme(productResult.getScheme(origin, standardTimeOrNull))
            }

            is RideProduct.Taxi2 -> {
                openScheme(
                    productResult.getScheme(
                        origin,
                        destination,
                        standardTimeOrNull,
                    ),
                )
            }

            is RideProduct.PublicTransport -> {
                openScheme(
                    productResult.getScheme(
                        origin,
                        destination,
                        standardTimeOrNull,
                    ),
                )
            }

            is RideProduct.PublicTraffic -> {
                // Public traffic and EV charging fall back to a store page when their scheme
                // cannot be opened, while other scheme products go through the deep link handler,
                // which drops schemes it cannot handle.
                openSchemeOrPlayStore(
                    productResult.getScheme(origin, destination),
                    "net.daum.android.map",
                )
            }

            is RideProduct.Shuttle -> {
                openScheme(
                    productResult.getScheme(
                        origin,
                        destination,
                        standardTimeOrNull,
                    ),
                )
            }

            is RideProduct.CarSharing -> {
                openScheme(productResult.getScheme())
            }

            is RideProduct.EVCharging -> {
                openSchemeOrPlayStore(
                    productResult.getScheme(),
                    "com.locnall.KimGiSa",
                )
            }

            is RideProduct.ParkingProduct -> {
                openScheme(
                    productResult.getMainScreenScheme(destination, standardTimeOrNull),
                )
            }

            is RideProduct.LeisureCard -> {
                openScheme(
                    productResult.getScheme(),
                )
            }

            is RideProduct.Quick -> {
                openScheme(productResult.getScheme(origin, destination))
            }

            is RideProduct.NaviProduct -> {
                // A navigation product opens nothing and instead hands the navigation guide to the
                // view model.
                ownViewModel.applyNaviGuide()
            }
        }
    }

    /**
     * Selected by isSubResultScreen, so every event logged with screenName tells the sub-result
     * screen apart from the main result screen.
     */
    override val screenName: String
        get() = if (args.isSubResultScreen) "통합검색_결과_단거리경유" else "통합검색_결과"

    /**
     * Nothing is rendered from invalidate; the Compose content is given this fragment and reads
     * state through it.
     */
    override fun invalidate() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds route history with the route this screen was opened with, before any swap adds
        // reversed routes.
        ownViewModel.addRouteHistory(args.fromTo)
        // Collected in the fragment's lifecycle scope rather than the view's, so errors are
        // handled from creation until the fragment is destroyed, including while no view exists.
        observeErrors()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        createRenbezaComposeView {
            // Provides the injected tracker as LocalAnalyticsAdapter, so composables inside log
            // through the same adapter as this fragment.
            CompositionLocalProvider(
                LocalAnalyticsAdapter provides tiaraTracker,
            ) {
                ResultContentComposable(this@BelveRoResultFragment)
            }
        }.also { composeView = it }

    override fun onResume() {
        super.onResume()
        // Requests an ad on every resume, not just on the first display.
        ownViewModel.requestAd()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The result listener, ad controller and result observer are all set up here, after the
        // view exists. The ad controller is set up before loadAdView can use it.
        observeTimeDialogResult()
        initPrideLor()
        observe()

        if (!args.isSubResultScreen) {
            // The destination keyword is collected only on the main result screen, not on
            // sub-result screens.
            tiaraTracker.logTiara(SearchResultLogger.destinationKeywordCollection(args))
        }
    }

    private fun observeErrors() {
        lifecycleScope.launch {
            ownViewModel.errorFlow.collect(::handleError)
        }
    }

    /**
     * Reports the user group name in lowercase, or "default" when there is no user info or group.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("usergroup" to (controlState?.userGroup?.name?.lowercase() ?: "default"))

    /**
     * Reports scroll depth for analytics, or null while usageState is unset. maxValue is the
     * scrollable overflow, so content height is maxValue + viewportSize. Example: maxValue 600,
     * viewport 800, value 150 gives scrollHeight 1400, scrollBottom 950 and scrollPercent 150 *
     * 100 / 600 = 25.
     */
    override val usage: Usage?
        get() = usageState?.let { state ->
            Usage(
                scrollHeight = state.maxValue + state.viewportSize,
                scrollTop = state.value,
                scrollBottom = state.value + state.viewportSize,
                scrollInnerHeight = state.viewportSize,
                scrollPercent = if ((state.maxValue + state.viewportSize - state.viewportSize) == 0) 0 else (state.value * 100) / (state.maxValue + state.viewportSize - state.viewportSize),
            )
        }

    companion object
}
