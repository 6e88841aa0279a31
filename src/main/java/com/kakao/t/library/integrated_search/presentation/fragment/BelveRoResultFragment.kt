/*
 * Shows the results of a route search between an origin and a destination, with a departure-time
 * selector, filter tabs, a sort popup, and share, back and swap controls. Two Mavericks view
 * models work together. The fragment's own result view model holds the route, the async search
 * result, the cards and the selected filter and sort order. The shared search view model from the
 * host receives screen moves, the chosen time, the filter and the sort order, so the rest of the
 * search flow stays in step. onCreate reads the time from the shared model; onViewCreated wires
 * the views, subscribes the observers, and then either reuses a result the shared screen already
 * holds or starts a load. The observers drive the loading, empty and error layouts, the adapter
 * list, the filter labels and analytics events, while card and banner clicks become deep-link
 * schemes, map intents or screen moves.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import adapter.ResultAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.category.CategoryRepository
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.args
import com.airbnb.mvrx.existingViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.displaycategory.DisplayCategory
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.integrated_search.databinding.FragmentIntegratedSearchResultBinding
import com.kakao.t.library.integrated_search.databinding.SearchBinding
import app.coupon.cards.BelveRoResultArgs
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import belvero.BelveRoResultViewModel
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel.ResultFilterOption
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoViewModel.SortOrder
import com.kakao.t.library.integrated_search.presentation.viewmodel.SearchScreen as Screen
import app.dialog.standardDialog
import app.util2.dpToPx
import app.ui.util.format
import app.ui.util.progressDialog
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toUTCString
import app.ui.util.toast
import app.autoclear.autoCleared
import app.identity.IntentFactory as ExternalIntents
import app.identity.DismissAction as WebviewBackType
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield
import app.ride.CommuteMode as DriverType
import app.ride.RideProduct as ResultCard
import app.ride.BelveRoResult
import model.personalizedBanner
import app.ride.TransportMode as VehicleType
import model.WeatherBanner
import org.koin.core.component.inject
import deeplink2.DeepLinkHandler as IntentResolver
import app.location.model.FromTo
import app.location.model.BelveRoLocation as Place
import app.location.model.reverse
import scheme.getListPageScheme
import scheme.getSchemeForCard
import com.kakao.taxi.R
import tracking.PageViewTrackable
import analytics2.AnalyticsEvent.NewTiaraEvent
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import app.home.items.DepartureTime as SearchStandardTime
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The back button calls the onBackPressed constructor argument directly. The route and screen mode
 * come from the Mavericks args below.
 */
class BelveRoResultFragment(
    private val onBackPressed: () -> Unit,
) : Fragment(), MavericksView, app.koin4.KoinAware, PageViewTrackable {
    /**
     * Assigned in onCreateView. Every view access in the observers, click listeners and helpers
     * goes through this property.
     */
    internal var binding by autoCleared<FragmentIntegratedSearchResultBinding>()

    // Integrated Search Viewmodel
    private val controlViewModel: BelveRoViewModel by existingViewModel()

    // Self viewmodel
    internal val ownViewModel: BelveRoResultViewModel by fragmentViewModel()
    /**
     * Carries the route, whether this is the via-point sub-result screen, and, for that screen,
     * the route of the result it was opened from (originFromTo).
     */
    private val resultArgs: BelveRoResultArgs by args()

    /**
     * Looked up by product code to check whether a product's display categories are business ones.
     */
    private val categoryUseCase: CategoryRepository by inject()
    /**
     * Turns a scheme or landing URL into a list of intents, which launchScheme and the banner
     * SCHEME case start together.
     */
    internal val intentResolver by inject<IntentResolver>()
    internal val tiaraTracker by inject<AnalyticsAdapter>()

    /**
     * Created lazily so that resultArgs can be read when it is first needed. Its callbacks are the
     * click handlers of this fragment, and setupViews attaches it to the result list.
     */
    private val resultAdapter: ResultAdapter by lazy {
        ResultAdapter(
            isSubResult = resultArgs.isSubResultScreen,
            onResultCardClicked = ::onResultCardClicked,
            onOtherDepartureClicked = ::onOtherDepartureClicked,
            onViaPointClicked = ::onViaPointClicked,
            onPersonalizedBannerClicked = ::onPersonalizedBannerClicked
        )
    }

    /**
     * Built on first access, which needs the fragment attached because it calls requireContext.
     */
    internal val progressDialog: Dialog? by lazy { progressDialog(requireContext()) }

    /**
     * The departure time the results are based on. It is seeded in onCreate from the shared view
     * model and replaced by applyStandardTime, and clicks, exposure logging, reloads and the time
     * label all read it. Because it is lateinit, it must not be read before onCreate.
     */
    private lateinit var standardTime: SearchStandardTime

    /**
     * The last popup built by showSortPopup. The sort button keeps it so it can toggle the popup,
     * and onDestroyView keeps it so it can dismiss the popup.
     */
    private var sortPopupWindow: PopupWindow? = null

    // --------------------------------------------------------------------------------------------
    // Button clicks
    // --------------------------------------------------------------------------------------------
    private fun onResultCardClicked(resultCard: ResultCard) {
        // A null time from getTimeIfFutureOrNull is logged as the literal "ondemand"; otherwise
        // the time is logged as its UTC string.
        val timeStr = standardTime.getTimeIfFutureOrNull()?.toUTCString() ?: "ondemand"
        tiaraTracker.logTiara(
            NewTiaraEvent(
                getScreenName() + "_카드오픈",
                eventMetas = LinkedHashMap<String, String>().apply {
                    // The id comes from buildCardId, so a RESERVATION_FUTURE_TRAVEL card with
                    // product code X is logged as FUTURE_X.
                    put("id", buildCardId(resultCard = resultCard))
                    put("type", timeStr)
                }
            )
        )

        // Public traffic cards open the external map. Navi cards ask the view model for guidance,
        // and that async result is launched from the observer in observe. Any other card launches
        // its product scheme for the current origin and destination.
        when (resultCard) {
            is ResultCard.PublicTraffic -> {
                openDefaultMap()
            }
            is ResultCard.NaviProduct -> {
                ownViewModel.applyNaviGuide()
            }
            else -> {
                withState(ownViewModel) {
                    launchCardScheme(from = it.fromTo.origin, to = it.fromTo.destination, resultCard = resultCard)
                }
            }
        }
    }

    private fun launchCardScheme(
        from: Place,
        to: Place,
        resultCard: ResultCard,
    ) {
        // Only RESERVATION_NORMAL cards put the selected future time into the scheme. Every other
        // card type gets null here, even when a future time is chosen.
        val futureTime = if (resultCard.cardType == ResultCard.CardType.RESERVATION_NORMAL) {
            standardTime.getTimeIfFutureOrNull()
        } else {
            null
        }
        val scheme = getSchemeForCard(resultCard, from, to, futureTime)
        launchScheme(scheme, resultCard.productCode)
    }


    private fun openDefaultMap() {
        // The map URL is built from the current result state at the moment of the click.
        val mapUrl = withState(ownViewModel, RouteUrlBuilder)

        // If no activity can handle the URL, startActivity throws and the store page for the map
        // package opens instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl)))
        } catch (e: Exception) {
            startActivity(ExternalIntents.playStore(requireContext(), "net.daum.android.map"))
        }
    }

    private fun shareResult() {
        // The share block runs only once the view lifecycle reaches at least STARTED, and it is
        // tied to the view's scope.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(shareRouteBlock(this@BelveRoResultFragment, Timber))
    }

    // Crops the captured screen below the top bar to a square of the display width at most
    fun cropShareImage(bitmap: Bitmap): Bitmap {
        // Example: for a 1080x2400 capture at density 2.625, 72dp is 189px, so availableHeight is
        // 2211. Since 1080 <= 2211, the crop is 1080x1080 starting at y=189.
        val top = requireContext().dpToPx(72)
        val availableHeight = bitmap.height - top
        val widthPixels = resources.displayMetrics.widthPixels
        val croppedImage = Bitmap.createBitmap(
            bitmap,
            0,
            top,
            widthPixels,
            if (widthPixels <= availableHeight) widthPixels else availableHeight
        )
        // createBitmap can return the source itself when the region covers all of it. The source
        // is recycled only when a new bitmap was made, so the returned bitmap stays usable.
        if (bitmap != croppedImage) {
            bitmap.recycle()
        }
        return croppedImage
    }

    // --------------------------------------------------------------------------------------------
    // Scheme
    // --------------------------------------------------------------------------------------------
    internal fun onPersonalizedBannerClicked(weatherBanner: WeatherBanner) {
        lifecycleScope.launch {
            // The banner's icon id and product code are logged before its landing opens.
            tiaraTracker.logTiara(
                NewTiaraEvent(
                    "통합검색_결과_날씨배너클릭",
                    eventMetas = mapOf(
                        "id" to weatherBanner.weatherIconId,
                        "category" to weatherBanner.productCode
                    )
                )
            )
            // The landing type decides how landingUrl opens: in an external browser, in the in-app
            // webview with a close button, or as the intents resolved from a deep-link scheme. Any
            // other type does nothing.
            when (weatherBanner.landingType) {
                WeatherBanner.LandingType.WEBBROWSER -> {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(weatherBanner.landingUrl)))
                }
                WeatherBanner.LandingType.WEBVIEW -> {
                    startActivity(
                        ExternalIntents.userawareWebview(
                            context = requireContext(),
                            toolbarStatus = WebviewBackType.CLOSE_BUTTON,
                            url = weatherBanner.landingUrl
                        )
                    )
                }
                WeatherBanner.LandingType.SCHEME -> {
                    val context = requireContext()
                    val intents = intentResolver.getIntents(
                        context = requireContext(),
                        url = weatherBanner.landingUrl
                    )
                    // All resolved intents start in one call, so they form one back stack in their
                    // list order.
                    ContextCompat.startActivities(context, intents)
                }
                else -> Unit
            }
        }
    }

    /**
     * Opens a sub-result screen for the leg from the current origin to the tapped via point. It
     * also passes the full route, which that screen shows as its way back.
     */
    private fun onViaPointClicked(viaPoint: Place) {
        tiaraTracker.logTiara("통합검색_결과_단거리경유클릭")
        withState(ownViewModel) {
            val origin = it.fromTo.origin
            moveScreen(
                Screen.SubResult(
                    fromTo = FromTo(origin, viaPoint),
                    originResultFromTo = it.fromTo
                )
            )
        }
    }

    internal fun onOtherDepartureClicked(departureCard: ResultCard.PublicTransport) {
        // Train cards are logged as KORAIL, and every other vehicle type as BUSTAGO.
        val id = if (departureCard.vehicles == VehicleType.TRAIN) {
            "KORAIL"
        } else {
            "BUSTAGO"
        }
        tiaraTracker.logTiara(
            NewTiaraEvent(
                "통합검색_결과_다른출발역보기",
                eventMetas = mapOf("id" to id)
            )
        )
        withState(ownViewModel) {
            // 출발/도착지
            val from = it.fromTo.origin
            val to = it.fromTo.destination
            // 현재 검색 시간 또는 null(즉시 호출)
            val futureTime = standardTime.getTimeIfFutureOrNull()

            // Builds the list-page scheme for this card from the current route and the future
            // time, which is null for an immediate search.
            val scheme = getListPageScheme(departureCard, from, to, futureTime)
            launchScheme(
                scheme = scheme,
                productCode = departureCard.productCode
            )
        }
    }

    private fun launchScheme(
        scheme: String,
        productCode: String,
    ) {
        // Resolving and starting the intents run in the view's lifecycle scope. Any exception,
        // including no activity to handle an intent, is only logged, so a scheme that cannot start
        // leaves the screen as it is.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val context = requireContext()
                ContextCompat.startActivities(context, intentResolver.getIntents(context, scheme))
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    // Whether any display category of the product has a profile type other than business
    private suspend fun hasNonBusinessProfile(productCode: String): Boolean {
        val filteredCategoryByCode: List<DisplayCategory> =
            categoryUseCase.filterCategoryByCode(productCode).orEmpty()
        return filteredCategoryByCode.any { it.profileType != DisplayCategory.ProfileType.BUSINESS }
    }

    // Whether the product has display categories and all of them are business ones
    internal suspend fun isBusinessCategory(productCode: String): Boolean {
        // A null lookup counts as an empty list, so the method returns false for it.
        val categories = categoryUseCase.filterCategoryByCode(productCode).orEmpty()
        return categories.isNotEmpty() && categories.all { it.profileType == DisplayCategory.ProfileType.BUSINESS }
    }

    private fun showReroutingDialog(title: String, msg: String) {
        standardDialog {
            title(title)
            message(msg)
        }.showSafely()
    }

    private fun showError(error: Throwable) {
        // Gateway codes 50000 and 50001 each open a rerouting dialog with its own message string.
        // Every other failure shows the inline error layout, whose retry button reloads with the
        // current time.
        if (error is GatewayException && error.code == 50000) {
            showReroutingDialog(
                title = getString(R.string.integrated_search_rerouting_required_title),
                msg = getString(R.string.integrated_search_rerouting_required_no_result_message)
            )
        } else if (error is GatewayException && error.code == 50001) {
            showReroutingDialog(
                title = getString(R.string.integrated_search_rerouting_required_title),
                msg = getString(R.string.integrated_search_rerouting_required_too_close_message)
            )
        } else {
            binding.errorLayout.visibility = VISIBLE
        }
    }

    private fun moveScreen(screen: Screen) {
        withState(ownViewModel) {
            // Screen moves go through the shared view model together with the current result
            // value, which is null while the search is not a Success.
            controlViewModel.moveScreenWhenResult(screen, it.searchResultAsync())
        }
    }

    /**
     * Opens location search with both current places filled in and the given target focused, the
     * destination by default.
     */
    private fun openSearchTarget(target: SearchTarget = SearchTarget.Destination) {
        withState(ownViewModel) {
            moveScreen(
                Screen.Location(
                    mapOf(
                        SearchTarget.Origin to it.fromTo.origin,
                        SearchTarget.Destination to it.fromTo.destination
                    ),
                    target
                )
            )
        }
    }

    // --------------------------------------------------------------------------------------------
    // Etc
    // --------------------------------------------------------------------------------------------
    private suspend fun updateResultList(resultCards: List<ResultCard>, weatherBanner: WeatherBanner?) {
        // Suspends until the adapter reports that the new list is applied. This lets the Success
        // branch in observe scroll and update descriptions only after the list has changed. An
        // exception thrown by updateList resumes the caller with that exception.
        suspendCancellableCoroutine<Unit> { continuation ->
            try {
                resultAdapter.updateList(resultCards, weatherBanner) {
                    continuation.resume(Unit)
                }
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        with(binding) {
            // The loading view's background must be an AnimationDrawable, or this cast throws.
            // Whether that animation is running also serves as the flag for whether the loading
            // layout is showing.
            val animationDrawable = loading.background as AnimationDrawable

            if (isLoading) {
                // When loading is already shown, the method returns early so the list is not
                // cleared again and the animation is not restarted.
                if (animationDrawable.isRunning) return@with

                resultAdapter.updateList(emptyList())   // 로딩되는 동안에는 리스트를 삭제한다.

                errorLayout.visibility = GONE
                emptyLayout.visibility = GONE
                loadingLayout.visibility = VISIBLE
                animationDrawable.start()
            } else {
                // The layout is hidden only when the animation was running, so repeated false
                // calls do nothing. If loading never started, the loading layout's visibility is
                // left as it was.
                if (animationDrawable.isRunning) {
                    animationDrawable.stop()
                    loadingLayout.visibility = GONE
                }
            }
        }
    }

    private fun buildCardId(resultCard: ResultCard): String {
        // Taxi2 cards use their ride item type, Bike cards the string of their type, and all other
        // cards their product code.
        val typeId = when (resultCard) {
            is ResultCard.Taxi2 -> resultCard.rideItemType
            is ResultCard.Bike -> resultCard.type.toString()
            else -> resultCard.productCode
        }
        return buildString {
            if (resultCard.cardType == ResultCard.CardType.RESERVATION_FUTURE_TRAVEL) {
                append("FUTURE_")
            }
            append(typeId)
        }
    }

    private fun logResultExposure(
        resultType: BelveRoResult.ResultDistanceType,
        resultCards: List<ResultCard>,
        weatherBanner: WeatherBanner?,
    ) {
        // Example: a SHORT_DISTANCE result with two cards whose ids are A and FUTURE_B logs id
        // "short" and category "A, FUTURE_B", using joinToString's default separator.
        val id = when (resultType) {
            BelveRoResult.ResultDistanceType.LONG_DISTANCE -> "long"
            BelveRoResult.ResultDistanceType.SHORT_DISTANCE -> "short"
        }
        val timeStr = standardTime.getTimeIfFutureOrNull()?.toUTCString() ?: "ondemand"
        tiaraTracker.logTiara(
            NewTiaraEvent(
                getScreenName() + "_결과노출",
                eventMetas = LinkedHashMap<String, String>().apply {
                    put("id", id)
                    put("category", resultCards.joinToString { buildCardId(it) })
                    put("type", timeStr)
                }
            )
        )
        // Banner exposure is logged only when the result carries a banner.
        if (weatherBanner != null) {
            tiaraTracker.logTiara(
                NewTiaraEvent(
                    "통합검색_결과_날씨배너노출",
                    eventMetas = mapOf(
                        "id" to weatherBanner.weatherIconId,
                        "category" to weatherBanner.productCode
                    )
                )
            )
        }
    }

    private fun showTimeDialog() {
        // The dialog is told which screen opened it. Its chosen time comes back through the
        // listener registered in onCreateView, which calls applyStandardTime.
        val tiaraScreenName = if (resultArgs.isSubResultScreen) "viapoint" else "result"
        BelveRoTimeDialogFragment.create(entryScreenName = tiaraScreenName, standardTime = standardTime).show(parentFragmentManager, "BelveRoTimeDialogFragment")
    }

    private fun updateTimeSelection(time: SearchStandardTime) {
        with(binding) {
            timeSelectionTimeText.text = time.getDisplayLeaveTimeText(requireContext())
            // For the immediate time the more icon shows. For any other time the clear icon shows
            // instead, and its click resets the time to Now.
            val isFastest = time == SearchStandardTime.Now
            timeSelectionMoreImage.visibility = if (isFastest) VISIBLE else GONE
            timeSelectionClearImage.visibility = if (isFastest) GONE else VISIBLE
        }
    }

    private fun applyStandardTime(standardTime: SearchStandardTime) {
        // Stored first because loadBelveRo and the later UI updates depend on the new
        // value.
        this.standardTime = standardTime

        // Reloads with the future time, or with null for an immediate search.
        ownViewModel.loadBelveRo(standardTime.getTimeIfFutureOrNull())

        // The sub-result screen does not push its time into the shared view model.
        if (!resultArgs.isSubResultScreen) {
            controlViewModel.updateStandardTime(standardTime)
        }

        updateTimeSelection(standardTime)
        updateRefreshButton(standardTime)
    }

    private fun updateRefreshButton(standardTime: SearchStandardTime) {
        // Manual refresh is offered only for the immediate time.
        binding.refreshButton.visibility = if (standardTime == SearchStandardTime.Now) VISIBLE else GONE
    }

    // --------------------------------------------------------------------------------------------
    // Init
    // --------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // withState reads the shared state synchronously, so the time is set before any view code
        // reads it.
        standardTime = withState(controlViewModel) { it.searchStandardTime }
        lifecycleScope.launch {
        }

        // The route from the arguments is added to history once per fragment creation.
        ownViewModel.addRouteHistory(resultArgs.fromTo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registered on each view creation with this fragment as lifecycle owner, so a time picked
        // in the dialog reaches applyStandardTime.
        BelveRoTimeDialogFragment.setFragmentResultListener(
            fm = parentFragmentManager,
            lifecycleOwner = this,
            useDateTime = ::applyStandardTime
        )
        binding = FragmentIntegratedSearchResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observe()
        // Runs after setupViews and observe, so the views and subscriptions already exist when it
        // reuses a result or starts a load.
        syncStandardTime()

        // 단거리 경유지 결과 화면이 아닌 경우에만 통계 수집에 사용된다.
        if (!resultArgs.isSubResultScreen) {
            // Logs the destination title as the search term, with its own page name.
            tiaraTracker.logTiara(
                NewTiaraEvent(
                    actionName = "통합검색_결과_도착지키워드수집",
                    customProps = mapOf("searchterm" to resultArgs.fromTo.destination.title),
                    customPageName = "통합검색_결과"
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the sort popup together with the view, since the popup's dismiss listener updates
        // the binding.
        dismissSortPopup()
    }

    private fun syncStandardTime() {
        withState(controlViewModel) {
            // Only a Result screen in the shared state can hand over an existing result. Otherwise
            // searchResult is null and a load starts.
            val searchResult = (it.screen as? Screen.Result)?.searchResult
            // Now reuses the held result or loads with no time. A future time that is still
            // available reuses the result or loads for that time. An unavailable future time is
            // replaced by the fastest available one through applyStandardTime, which also reloads
            // and updates the labels.
            when (val standardTime = standardTime) {
                is SearchStandardTime.Now -> {
                    searchResult?.let { result -> ownViewModel.updateDefaultResult(result) }
                        ?: ownViewModel.loadBelveRo()
                }
                is SearchStandardTime.FutureTime -> {
                    if (standardTime.isAvailable()) {
                        searchResult?.let { result -> ownViewModel.updateDefaultResult(result) }
                            ?: ownViewModel.loadBelveRo(standardTime.time)
                    } else {
                        applyStandardTime(SearchStandardTime.FutureTime.fastestTimeAvailable)
                    }
                }
            }
        }
    }

    private fun setupViews() {
        with(binding) {
            searchResult.adapter = resultAdapter

            retryButton.setThrottledOnClickListener {
                ownViewModel.loadBelveRo(standardTime.getTimeIfFutureOrNull())
            }

            backButton.setThrottledOnClickListener { onBackPressed() }

            // The sub-result screen dims the search bar to 40% alpha and leaves origin,
            // destination and swap without click listeners.
            searchLayout.alpha = if (resultArgs.isSubResultScreen) 0.4f else 1.0f
            if (!resultArgs.isSubResultScreen) {
                origin.setThrottledOnClickListener { openSearchTarget(SearchTarget.Origin) }
                destination.setThrottledOnClickListener { openSearchTarget() }

                locationSwapImage.setThrottledOnClickListener {
                    tiaraTracker.logTiara("통합검색_결과_리버스클릭")
                    // The reversed route is recorded in history before the view model swaps the
                    // places.
                    withState(ownViewModel) { ownViewModel.addRouteHistory(it.fromTo.reverse()) }
                    ownViewModel.swapLocation()
                }
            }

            shareKakaoButton.setThrottledOnClickListener { shareResult() }

            filterTotal.setThrottledOnClickListener {
                logFilterSelection("DEFAULT")
                applyFilter(ResultFilterOption.TOTAL)
            }
            filterDriver.setThrottledOnClickListener {
                logFilterSelection("CAROWNER")
                applyFilter(ResultFilterOption.DRIVER)
            }

            currentSortOrder.setThrottledOnClickListener {
                // The sort text turns bold on each tap. The popup's dismiss listener sets it back
                // to normal.
                currentSortOrderText.setTypeface(null, Typeface.BOLD)
                // A showing popup is dismissed. A hidden or never-built popup leads to a freshly
                // built one.
                sortPopupWindow?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    } else {
                        showSortPopup()
                    }
                } ?: run {
                    showSortPopup()
                }
            }

            refreshButton.setThrottledOnClickListener {
                tiaraTracker.logTiara(getScreenName() + "_새로고침클릭")
                ownViewModel.loadBelveRo(standardTime.getTimeIfFutureOrNull())
            }

            timeSelection.setThrottledOnClickListener {
                tiaraTracker.logTiara(getScreenName() + "_날짜시간변경클릭")
                showTimeDialog()
            }
            timeSelectionClearImage.setThrottledOnClickListener {
                tiaraTracker.logTiara(getScreenName() + "_예약시간삭제")
                requireContext().toast(R.string.integrated_search_standard_time_dialog_adjust_now_message)
                applyStandardTime(SearchStandardTime.Now)
            }

            // Initial time label and refresh button reflect the time read in onCreate.
            updateTimeSelection(standardTime)
            updateRefreshButton(standardTime = standardTime)

            // An empty list gives counts of zero, so the filter labels start without numbers until
            // a result arrives.
            updateFilterCounts(emptyList())

            // The return strip appears only when the arguments carry the route this screen was
            // opened from.
            resultArgs.originFromTo?.let { showReturnToOriginResult(it) }
        }
    }

    private fun logFilterSelection(id: String) {
        tiaraTracker.logTiara(
            NewTiaraEvent(
                getScreenName() + "_필터선택",
                eventMetas = mapOf("id" to id)
            )
        )
    }

    // --------------------------------------------------------------------------------------------
    // Sort Option
    // --------------------------------------------------------------------------------------------
    private fun dismissSortPopup() {
        sortPopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun showSortPopup() {
        // A new popup and layout are built on every open, so the highlighted row always matches
        // the order held in state at that moment.
        val popupWindow = PopupWindow(requireContext())

        val view = SearchBinding.inflate(layoutInflater)

        // The selected row gets the primary color, bold text, its check image and a "selected"
        // description. The other rows get a description inviting selection.
        val sortOrder = withState(ownViewModel) { it.selectedResultSortOrder }
        listOf(
            SortOrder.RECOMMENDED,
            SortOrder.SHORTEST_TIME,
            SortOrder.LOW_PRICE
        ).forEach { order ->
            val (root, text, image) = sortOption(order, view)
            if (order == sortOrder) {
                root.contentDescription = "선택됨. ${text.text}"
                text.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary1))
                text.setTypeface(null, Typeface.BOLD)
                image.visibility = View.VISIBLE
            } else {
                root.contentDescription = "${text.text}. 선택"
            }
        }

        // Each row logs its option, applies the order to both view models, and then closes the
        // popup.
        view.recommended.setThrottledOnClickListener {
            logSortOption("DEFAULT")
            applySortOrder(SortOrder.RECOMMENDED)
            popupWindow.dismiss()
        }
        view.shortestTime.setThrottledOnClickListener {
            logSortOption("SHORTEST")
            applySortOrder(SortOrder.SHORTEST_TIME)
            popupWindow.dismiss()
        }
        view.lowPrice.setThrottledOnClickListener {
            logSortOption("LOWESTPRICE")
            applySortOrder(SortOrder.LOW_PRICE)
            popupWindow.dismiss()
        }

        popupWindow.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            contentView = view.root
            // The typeface reset waits until the view lifecycle is at least STARTED before
            // touching the binding.
            setOnDismissListener {
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    binding.currentSortOrderText.setTypeface(null, Typeface.NORMAL)
                }
            }
            // Anchored directly below the current sort order text.
            showAsDropDown(binding.currentSortOrderText)
        }

        sortPopupWindow = popupWindow
    }

    private fun sortOption(order: SortOrder, binding: SearchBinding) =
        when (order) {
            SortOrder.RECOMMENDED -> Triple(binding.recommended, binding.recommendedText, binding.recommendedImage)
            SortOrder.SHORTEST_TIME -> Triple(binding.shortestTime, binding.shortestTimeText, binding.shortestTimeImage)
            SortOrder.LOW_PRICE -> Triple(binding.lowPrice, binding.lowPriceText, binding.lowPriceImage)
        }

    private fun logSortOption(id: String) {
        tiaraTracker.logTiara(
            NewTiaraEvent(
                getScreenName() + "_정렬옵션설정",
                eventMetas = mapOf("id" to id)
            )
        )
    }

    private fun applySortOrder(sortOrder: SortOrder) {
        // The shared view model keeps the order for the search flow, and the own view model
        // applies it to its cards. The label then changes through the selectedResultSortOrder
        // subscription.
        controlViewModel.setSearchResultSortOrder(sortOrder)
        ownViewModel.updateResultSortOrder(sortOrder)
    }

    private fun updateSortOrderText(sortOrder: SortOrder) {
        binding.currentSortOrderText.text = when (sortOrder) {
            SortOrder.RECOMMENDED -> getString(R.string.integrated_search_result_sort_order_recommended)
            SortOrder.SHORTEST_TIME -> getString(R.string.integrated_search_result_sort_order_fastest)
            SortOrder.LOW_PRICE -> getString(R.string.integrated_search_result_sort_order_cheapest)
        }
    }

    // --------------------------------------------------------------------------------------------
    // Result Filter Option
    // --------------------------------------------------------------------------------------------
    private fun applyFilter(filterOption: ResultFilterOption) {
        // Same split as sorting: the shared model keeps the filter and the own model applies it.
        // The tab styling follows through the selectedResultFilter subscription.
        controlViewModel.setSearchResultFilter(filterOption)
        ownViewModel.updateResultFilter(filterOption)
    }

    private fun updateFilterDescriptions() {
        listOf(
            binding.filterTotal to ResultFilterOption.TOTAL,
            binding.filterDriver to ResultFilterOption.DRIVER
        ).forEach { (view, filterOption) ->
            val count = withState(ownViewModel) {
                it.searchResultAsync()?.productResultList?.countByFilter(filterOption) ?: 0
            }
            val selected = withState(ownViewModel) { it.selectedResultFilter == filterOption }

            buildString {
                if (selected) {
                    append("선택됨. ")
                }
                append("${filterLabel(filterOption)} 결과 ${count}개. 필터.")
            }.also {
                view.contentDescription = it
            }
        }
    }

    private fun filterLabel(option: ResultFilterOption) =
        when (option) {
            ResultFilterOption.TOTAL -> "전체"
            ResultFilterOption.DRIVER -> "자차 이용"
        }

    private fun updateFilterCounts(list: List<ResultCard>) {
        listOf(
            binding.filterTotal to ResultFilterOption.TOTAL,
            binding.filterDriver to ResultFilterOption.DRIVER
        ).forEach { (view, filterOption) ->
            val count = list.countByFilter(filterOption = filterOption)
            val resId = when (filterOption) {
                ResultFilterOption.TOTAL -> R.string.integrated_search_result_filter_total
                ResultFilterOption.DRIVER -> R.string.integrated_search_result_filter_car_routes
            }
            // A zero count passes an empty string for n. If the template puts the number at an
            // edge, this leaves a spare space there, which trimEdgeSpace drops.
            view.text = trimEdgeSpace(
                format(
                    resId,
                    requireContext(),
                    "n" to if (count > 0) count.toString() else ""
                )
            )
        }
    }

    // Drops a single leading space, or else a single trailing space
    private fun trimEdgeSpace(text: CharSequence): CharSequence =
        when {
            // Example: " 12" becomes "12" and "Total " becomes "Total". Only one edge and one
            // space are trimmed, and the result is a plain String rather than styled text.
            text.first() == ' ' -> text.subSequence(1, text.length).toString()
            text.last() == ' ' -> text.subSequence(0, text.length - 1).toString()
            else -> text
        }

    private fun List<ResultCard>.countByFilter(filterOption: ResultFilterOption) =
        when (filterOption) {
            // DRIVER counts only cards whose driver type is DRIVER, while TOTAL counts every card.
            ResultFilterOption.DRIVER -> count { it.driverType == DriverType.DRIVER }
            ResultFilterOption.TOTAL -> size
        }

    private fun updateFilterSelection(option: ResultFilterOption) {
        // Walks all filter options, so exactly the chosen tab gets the bold style, the enabled
        // background and the neutral1 color, and every other tab is reset.
        for (filterOption in ResultFilterOption.values()) {
            val textView = getFilterView(filterOption)
            if (filterOption == option) {
                textView.setTextAppearance(R.style.TextAppearance_Renbeza_Caption_B)
                textView.setBackgroundResource(R.drawable.bg_integrated_search_filter_enabled)
                textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral1))
            } else {
                textView.setTextAppearance(R.style.TextAppearance_Renbeza_Caption)
                textView.setBackgroundResource(R.drawable.bg_integrated_search_filter_disabled)
                textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.neutral3))
            }
        }
    }

    private fun getFilterView(filterOption: ResultFilterOption): TextView {
        return when (filterOption) {
            ResultFilterOption.TOTAL -> binding.filterTotal
            ResultFilterOption.DRIVER -> binding.filterDriver
        }
    }

    // --------------------------------------------------------------------------------------------
    // Customized
    // --------------------------------------------------------------------------------------------
    override fun getScreenName(): String {
        // Used as the prefix of most analytics action names, so events from the via-point screen
        // and the main result screen stay apart.
        return if (resultArgs.isSubResultScreen) {
            "통합검색_결과_단거리경유"
        } else {
            "통합검색_결과"
        }
    }

    // --------------------------------------------------------------------------------------------
    // Observe
    // --------------------------------------------------------------------------------------------
    private fun observe() = with(ownViewModel) {
        // Updates both place labels and their accessibility descriptions each time the route
        // changes, for example after a swap.
        onEach(BelveRoResultState::fromTo) {
            binding.origin.apply {
                val location = it.origin.title
                text = location
                contentDescription = "출발지. $location"
            }
            binding.destination.apply {
                val location = it.destination.title
                text = location
                contentDescription = "도착지. $location"
            }
        }

        // uniqueOnly delivers each success or failure once for its key. Exposure logging, count
        // updates and the error dialog therefore run once per result, not again when the view is
        // recreated.
        onAsync(
            BelveRoResultState::searchResultAsync,
            deliveryMode = uniqueOnly("searchResultAsync"),
            onFail = ::showError
        ) {
            logResultExposure(it.resultDistanceType, it.productResultList, it.personalizedBanner)
            updateFilterCounts(it.productResultList)
        }

        // Runs when either the async result or the card list changes, so a filter or sort that
        // only replaces the cards also redraws the list.
        onEach(
            BelveRoResultState::searchResultAsync,
            BelveRoResultState::resultCards
        ) { searchResultAsync, resultCards ->
            when (searchResultAsync) {
                is Loading -> {
                    updateFilterCounts(emptyList())
                    setLoading(true)
                }
                is Success -> {
                    setLoading(false)
                    binding.emptyLayout.visibility = if (resultCards.isEmpty()) VISIBLE else GONE
                    // Suspends until the adapter has applied the cards and the result's banner.
                    updateResultList(resultCards, searchResultAsync().personalizedBanner)
                    // yield gives other queued work on this dispatcher a turn before the list
                    // scrolls to the top.
                    yield()

                    binding.searchResult.scrollToPosition(0)
                    updateFilterDescriptions()
                    // The time label is refreshed after a result only for the immediate time.
                    standardTime.takeIf { it == SearchStandardTime.Now }?.let { updateTimeSelection(it) }
                }
                is Fail -> {
                    setLoading(false)
                }
                is Uninitialized -> Unit
            }
        }
        onEach(BelveRoResultState::selectedResultFilter) {
            updateFilterSelection(it)
        }
        onEach(BelveRoResultState::selectedResultSortOrder) {
            updateSortOrderText(it)
        }

        // The navi guide result is delivered once. On success, the first navi card in the current
        // result is launched from the current origin to the Place carried by the async value, and
        // nothing happens if there is no such card. A failure is logged and shows a common error
        // toast.
        onAsync(
            OpenNaviVerticalProperty,
            deliveryMode = uniqueOnly("openNaviVerticalAsync"),
            onFail = {
                Timber.w(it)
                requireContext().toast(R.string.base_error_common)
            }
        ) {
            withState(ownViewModel) { s -> s.searchResultAsync()?.productResultList?.firstOrNull { c -> c is ResultCard.NaviProduct } }?.let { navi -> launchCardScheme(withState(ownViewModel, FromToGetter).origin, it, navi) }
        }
    }

    // Animation
    private fun showReturnToOriginResult(originFromTo: FromTo) {
        with(binding) {
            // Returns early if the strip is already visible, so the animation and listener are not
            // set up twice.
            if (returnToOriginResult.visibility == VISIBLE) return@with

            returnToOriginResultFromText.text = originFromTo.origin.title
            returnToOriginResultToText.text = originFromTo.destination.title
            returnToOriginResult.setThrottledOnClickListener {
                tiaraTracker.logTiara("통합검색_결과_단거리경유_뒤로가기")
                controlViewModel.moveBeforeScreen()
            }

            // Before the first layout the text views have no measured widths. In that case the
            // animation waits for the next layout change, and the listener removes itself at once
            // so it runs only one time.
            if (root.run { !ViewCompat.isLaidOut(this) || isLayoutRequested }) {
                root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)

                        val offset = requireContext().dpToPx(70)
                        // Example at density 2: a 120px from text, a 150px to text and 70dp =
                        // 140px give 410px. Halfway through the animation the width is 205px.
                        val textWidth = returnToOriginResultFromText.measuredWidth + returnToOriginResultToText.measuredWidth + offset

                        // The strip starts at zero width before it is made visible, so it grows
                        // from nothing instead of flashing at full size.
                        returnToOriginResultFromTo.layoutParams = returnToOriginResultFromTo.layoutParams.apply { width = 0 }
                        returnToOriginResult.visibility = VISIBLE

                        // Grows the strip width from 0 to textWidth over 400ms, starting after a
                        // 300ms delay.
                        ValueAnimator.ofFloat(0f, 1f)
                            .also {
                                it.duration = 400L
                                it.startDelay = 300L
                                it.addUpdateListener { animator ->
                                    returnToOriginResultFromTo.layoutParams = returnToOriginResultFromTo.layoutParams.apply {
                                        width = (textWidth * (animator.animatedValue as Float)).toInt()
                                    }
                                }
                            }.start()
                    }
                })
            } else {
                // When layout is already done, the same measurement and animation run immediately.
                val offset = requireContext().dpToPx(70)
                val textWidth = returnToOriginResultFromText.measuredWidth + returnToOriginResultToText.measuredWidth + offset

                returnToOriginResultFromTo.layoutParams = returnToOriginResultFromTo.layoutParams.apply { width = 0 }
                returnToOriginResult.visibility = VISIBLE

                ValueAnimator.ofFloat(0f, 1f)
                    .also {
                        it.duration = 400L
                        it.startDelay = 300L
                        it.addUpdateListener { animator ->
                            returnToOriginResultFromTo.layoutParams = returnToOriginResultFromTo.layoutParams.apply {
                                width = (textWidth * (animator.animatedValue as Float)).toInt()
                            }
                        }
                    }.start()
            }
        }
    }

    /**
     * Rendering is driven by the onEach and onAsync subscriptions set up in observe rather than by
     * this callback.
     */
    override fun invalidate() {
    }

    companion object
}
