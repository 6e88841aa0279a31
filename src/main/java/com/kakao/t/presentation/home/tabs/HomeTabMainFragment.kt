/*
 * Renders the main home tab: a scrolling page with a search box, in-use call cards, service
 * history, several banner pagers, a point balance and an ad slot, all driven by two Mavericks view
 * models. onCreateView inflates the binding and loads tab info, then onViewCreated creates the
 * slide controller, wires views in view() and subscribes in observe(); the first network requests
 * are fired at the end of view(). Each subscription hands state to a bind method that shows or
 * hides its section and sets click handlers that open links or activities. Adapters are lazy
 * fields kept for the fragment's whole life, while the binding and slide controller live only as
 * long as one view. Analytics go through logEvent, which swallows tracker errors, or straight to
 * the tracker.
 */
package com.kakao.t.presentation.home.tabs

import app.banner.HomeExpandableBanner
import app.home3.AutoSlideManager
import app.home3.CallsAdapter
import app.home3.BannerAdapter
import app.home3.BannerAdapter2
import app.home3.BannersAdapter
import app.config.ServiceKey
import android.content.res.Configuration
import android.graphics.Outline
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.autoclear.autoCleared
import app.call2.CachedCall
import app.home5.updateCatalogViewSideMargin
import coil.load
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.R
import app.databinding3.HomeTabMainBinding
import com.kakao.t.library.integrated_search.presentation.BelveRoActivity
import com.kakao.t.library.integrated_search.presentation.fragment.BelveRoTimeDialogFragment
import com.kakao.t.presentation.home.HomeActivity
import com.kakao.t.presentation.home.HomeState
import com.kakao.t.presentation.home.HomeViewModel
import home.recommendation.HomeRecommendationViewModel
import app.map.marker.DividerItemDecoration
import fragment.navigation.isKakaoNaviScheme
import fragment.navigation.launchDynamicLink
import app.koin4.KoinAware
import app.util2.dpToPx
import displayad.toDisplayAdInfo
import app.favoriteplace2.BelveRoHomeFavoriteAdapter
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.identity.DismissAction
import app.identity.IntentFactory
import language.LanguageManager
import app.navigation.FavoriteRegisterContract
import app.navigation.Navigation
import app.navigation.Route
import notification5.NotificationHelper
import app.nowhere3.NowHereSupportBannerInfo
import org.koin.android.ext.android.inject
import app.media2.PopupState
import app.home.promotion.HomeCustomInfo
import app.home.promotion.HomeEtcBanner
import app.home.promotion.toHomeTabEventBanners
import app.home.promotion.HomeNewOpenBanner
import app.home.promotion.HomeProductionItemBanner
import app.home.promotion.HomeTabEventBanner
import app.home.promotion.HomeTopPromotion
import recommend.Recommendation
import app.home.promo.HomeRecommendation
import app.home.items.DepartureTime
import app.servicehistory.ServiceHistory
import analytics2.ActionType2
import analytics2.AnalyticsEvent
import analytics2.Usage
import analytics2.logTiara
import timber.log.Timber
import app.ui.util.applyBold
import app.ui.util.format
import app.ui.util.setA11YButtonType
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility

class HomeTabMainFragment : HomeTabBaseFragment(), MavericksView, KoinAware {
    /**
     * Registered in onCreate and launched by the recommend adapter's register callback;
     * registerForActivityResult must run before the fragment is started, so it cannot move into a
     * click handler.
     */
    internal lateinit var resultLauncher: ActivityResultLauncher<FavoriteRegisterContract.Arg>
    /**
     * A field of the fragment, not of the view, so the service-history swipe event is logged at
     * most once per fragment instance, even across view recreations.
     */
    private var serviceHistoryScrolled = false
    /**
     * Reset to false in onCreateView and set to true only by bindNowHereBanner; the scroll
     * listener reads it, so a new view keeps the banner hidden until a banner has been bound.
     */
    private var nowHereBannerBound = false

    /**
     * Valid only between onCreateView and view destruction; any callback that runs after the view
     * is gone and reads it will fail.
     */
    private var binding: HomeTabMainBinding by autoCleared()

    internal val viewModel: HomeRecommendationViewModel by fragmentViewModel()

    private val languageProvider: LanguageManager by inject()

    override val spanCount = 5

    /**
     * Lazy, so requireContext() is read on first use (in setupInUseList) and the same adapter is
     * reused when the view is recreated.
     */
    private val inUseAdapter by lazy {
        CallsAdapter(requireContext(), ::onActiveCallClicked)
    }

    /**
     * The first argument is accessibilityDisabled, the same flag observe() passes as
     * useInfiniteScroll to the banner bind methods; every tap opens the banner's landing URL.
     */
    private val homeEventBannerAdapter: BannerAdapter2 by lazy {
        BannerAdapter2(accessibilityDisabled) { banner, _ -> launchDynamicLink(banner.landingUrl) }
    }

    private val productBannerAdapter by lazy {
        BannersAdapter({ banner, _ -> launchDynamicLink(banner.landingUrl) }, accessibilityDisabled)
    }

    private val etcBannerAdapter by lazy {
        BannerAdapter({ banner, _ -> launchDynamicLink(banner.landingUrl) }, accessibilityDisabled)
    }

    /**
     * The three callbacks open the search screen for a favorite, open it for a history entry, or
     * launch the favorite-registration contract with the tag "UNIFYSEARCH".
     */
    private val recommendAdapter by lazy {
        BelveRoHomeFavoriteAdapter(
            { homeViewModel.openBelveRo(HomeViewModel.FixDestinationEvent.FixDestinationFromFavorite(it)) },
            { history, _ -> homeViewModel.openBelveRo(HomeViewModel.FixDestinationEvent.FixDestinationFromHistory(history)) },
            { resultLauncher.launch(FavoriteRegisterContract.fromProduct(it, "UNIFYSEARCH")) }
        )
    }

    /**
     * Lazy and kept across view recreations; onConfigurationChanged and the service-history
     * subscription both work on this one instance.
     */
    internal val serviceHistoryAdapter by lazy {
        ServiceHistoryAdapter(::openServiceHistoryDetail, ::removeServiceHistoryItem)
    }

    /**
     * Created for each view in onViewCreated with that view's viewLifecycleOwner, and cleared when
     * the view is destroyed.
     */
    private var autoSlideController: AutoSlideManager by autoCleared()

    /**
     * Reports how far the page is scrolled: root 800 px, content 2000 px, scrollY 600 gives
     * displayable 1200 and 50 percent, so Usage(2000, 600, 1400, 800, 50). Any exception, such as
     * a NaN ratio when scrollY and displayable are both 0, falls back to the base value.
     */
    override val usage: Usage?
        get() = try {
            val parentHeight = binding.root.height
            // The scroll container's first child is taken as the full content; with no child,
            // getChildAt returns null and the catch takes over.
            val contentHeight = binding.homeTabMain.getChildAt(0).height
            val scrollY = binding.homeTabMain.scrollY
            val displayable = contentHeight - parentHeight
            val percentage = ((scrollY / displayable.toFloat()) * 100).roundToInt()
            Usage(contentHeight, scrollY, scrollY + parentHeight, parentHeight, percentage)
        } catch (e: Exception) {
            Timber.w(e)
            super.usage
        }

    override fun invalidate() {
        // State is rendered through the onEach / onAsync subscriptions in observe()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Side margins depend on resources, so they are recomputed for the new configuration, and
        // every service-history row is rebound to pick up the change.
        updateCatalogViewSideMargin(resources, binding.categories)
        serviceHistoryAdapter.notifyItemRangeChanged(0, serviceHistoryAdapter.itemCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result goes to handleActivityResult.
        resultLauncher = registerForActivityResult(FavoriteRegisterContract(), ::handleActivityResult)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeTabMainBinding.inflate(inflater, container, false)
        // The new view starts with no now-here banner; bindNowHereBanner sets this once a banner
        // arrives.
        nowHereBannerBound = false
        // Tags the root with the tab it belongs to.
        binding.root.setTag(HomeTabContainerFragment.HomeTab.T_HOME)
        // Tab info is loaded here, before onViewCreated, because view() and later binds read
        // tabType.
        loadTabInfoFromArguments()
        return binding.root
    }

    /**
     * Turns the adapter's completion callback into a suspension point, so the caller resumes only
     * after the adapter has applied the home, office and history lists; an exception from update
     * resumes the caller with that exception instead.
     */
    private suspend fun updateRecommendDestination(recommendDestination: HomeViewModel.RecommendDestination) =
        suspendCancellableCoroutine<Unit> { continuation ->
            try {
                recommendAdapter.update(recommendDestination.home, recommendDestination.office, recommendDestination.historyList) {
                    continuation.resume(Unit)
                }
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }

    private fun updateNowHereBannerVisibility(binding: HomeTabMainBinding, v: View, sx: Int, sy: Int, osx: Int, osy: Int) {
        // Only the vertical offset matters: a bound banner is shown while the page is scrolled
        // less than 100 px from the top.
        binding.layoutNowHereBanner.isVisible = nowHereBannerBound && sy < 100
    }

    override fun onLocationResolutionResult(readyToGetLocation: Boolean) {
        if (readyToGetLocation) {
            viewModel.fetchHistoryRecommendation()
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as HomeActivity).measureLoadingTime(System.currentTimeMillis())
        // Service history and the expandable banner are reloaded on every resume, not only on
        // first creation.
        viewModel.loadServiceHistory()
        viewModel.getRandomExpandableBanner()
    }

    override fun onStop() {
        super.onStop()
        // The display ad is released whenever the fragment stops.
        releaseDisplayAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be created before observe(), because bindEventBanners uses it to start auto sliding
        // as soon as banners arrive.
        autoSlideController = AutoSlideManager(viewLifecycleOwner)
        // view() attaches adapters and listeners and sends the first requests; observe() then
        // binds their results, so this order matters.
        view()
        observe()

        checkFeatureEnabled()
        // The result arrives through the nowHereThreadBannerAsync subscription set up in
        // observe().
        homeViewModel.getNowHereThreadBanner()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // A false menu visibility marks this tab as not the one shown, so the ad is released then
        // as well. The pager also hides a tab before adding it, when it has no view or ad yet.
        if (!menuVisible && view != null) {
            releaseDisplayAd()
        }
    }

    /**
     * Returns an empty string when no user group is known, so analytics always get a string value.
     */
    internal fun userGroup(): String = withState(homeViewModel) { it.belveRoUserGroup?.toString() ?: "" }

    private fun showBizboardAd() {
        // The container is made visible before the ad is initialised into it, using the home
        // service key and this tab's code.
        binding.innerContainerAd.isVisible = true
        initBizBoardAd(
            binding.innerContainerAd,
            binding.adBinding,
            adLogger.fenvoVoAdClient.getValue(ServiceKey.HOME),
            tabType.code
        )
    }

    private fun bindCustomInfo(customInfo: HomeCustomInfo) {
        // Any exception while binding hides the whole custom-info section rather than leaving it
        // half filled.
        val b = binding
        try {
            b.layoutMainCustomInfo.visibility = VISIBLE
            b.textMainCustomInfoTitle.text = customInfo.bottomTitleText
            b.textCustomInfoTitle.text = customInfo.title
            b.textCustomInfoSubtitle.text = customInfo.subTitle
            // The two event names differ by whether the info is custom or stock text; both send
            // the title as id.
            if (customInfo.isCustomInfo) {
                logEvent(
                    "\ud648_\uba54\uc778_\ube0c\ub79c\ub529\ub9de\ucda4\uc815\ubcf4_\ub178\ucd9c",
                    eventMetas = mapOf("id" to customInfo.title)
                )
            } else {
                logEvent(
                    "\ud648_\uba54\uc778_\ube0c\ub79c\ub529\ubb38\uad6c_\ub178\ucd9c",
                    eventMetas = mapOf("id" to customInfo.title)
                )
            }
            // The button is hidden when there is no landing URL, and then no click handler is set.
            b.btnCustomInfo.isVisible = !customInfo.landingUrl.isNullOrEmpty()
            customInfo.landingUrl?.let { landingUrl ->
                b.btnCustomInfo.setThrottledOnClickListener {
                    // The link is opened in a coroutine on the fragment's lifecycle scope; a
                    // failure is only logged, so a bad link does nothing visible.
                    lifecycleScope.launch {
                        try {
                            linkRouter.launchDynamicLink(requireContext(), landingUrl, false, DismissAction.BACK_BUTTON)
                        } catch (e: Exception) {
                            Timber.w(e)
                        }
                    }
                }
                b.btnCustomInfo.setA11YButtonType()
            }

            b.imageCustomInfo.apply {
                // The image view is shown and loaded only for a non-empty URL; null or empty hides
                // it.
                isVisible = !customInfo.imageUrl.isNullOrEmpty()
                if (!customInfo.imageUrl.isNullOrEmpty()) {
                    customInfo.imageUrl?.let {
                        load(Uri.parse(it))
                    }
                }
            }
        } catch (e: Exception) {
            Timber.w(e)
            b.layoutMainCustomInfo.visibility = GONE
        }
    }

    private fun bindDisplayAd(banner: HomeExpandableBanner) {
        // The ad view is made visible before loading; its click callback receives the landing
        // target.
        binding.displayAd.isVisible = true
        binding.displayAd.load(banner.toDisplayAdInfo()) {
            val intent = Navigation.openExternalBrowser(it)
            // The browser intent is started only if some activity can handle it; otherwise the
            // failure is only logged, which avoids an ActivityNotFoundException.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            } else {
                Timber.w("display ad landing failed: $it")
            }
        }
    }

    private fun bindEtcBanners(c: List<HomeEtcBanner>, useInfiniteScroll: Boolean) {
        with(binding) {
            // An empty list hides the whole pager wrapper and leaves the adapter and indicator
            // untouched.
            if (c.isEmpty()) {
                pagerHomeEtcBannerWrapper.isVisible = false
                return
            }
            pagerHomeEtcBannerWrapper.isVisible = true
            homeEtcBannerIndicatorWrapper.isVisible = c.isNotEmpty()

            // Two-digit padding: 3 banners give the starting text "01 / 03".
            val b = DecimalFormat("00")
            val s1 = "01 / ${b.format(c.size)}"

            pagerHomeEtcBanners.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // The pager position is mapped back to a list index before it is used for
                        // the label and the logged banner.
                        val realPosition = etcBannerAdapter.getRealPosition(position)
                        // Example with 3 banners: real index 1 gives "02 / 03", and the colour
                        // span covers the first 2 characters, the current page number.
                        val currentPageNumber = b.format(realPosition + 1)
                        val s = "$currentPageNumber / ${b.format(c.size)}"
                        val indicatorColor = ForegroundColorSpan(
                            ContextCompat.getColor(requireContext(), R.color.neutral1)
                        )
                        val currentPage = SpannableString(s).apply {
                            setSpan(indicatorColor, 0, currentPageNumber.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        textEtcBannerIndicator.text = currentPage
                        try {
                            // The banners list is cast per item; a failed cast or bad index is
                            // logged and skipped so the indicator still updates.
                            val bannerInfo = etcBannerAdapter.banners[realPosition] as HomeEtcBanner
                            logEvent(
                                "\ud648_\uba54\uc778_v3\uae30\ud0c0\uc548\ub0b4\ubc30\ub108_\ub178\ucd9c",
                                eventMetas = mapOf(
                                    "id" to bannerInfo.id.toString(),
                                    "category" to "${realPosition + 1}번"
                                )
                            )
                        } catch (e: Exception) {
                            Timber.w(e)
                        }
                    }
                }
            )

            textEtcBannerIndicator.text = s1
            // The indicator text is set before the banners are handed to the adapter and the start
            // page is chosen.
            etcBannerAdapter.banners = c

            // With infinite scroll and more than one banner, the pager starts far from the edge: 3
            // banners start at position 300, so the user can swipe either way; otherwise it starts
            // at 0.
            pagerHomeEtcBanners.setCurrentItem(if (c.size > 1 && useInfiniteScroll) c.size * 100 else 0)
        }
    }

    private fun bindEventBanners(c: List<HomeTabEventBanner>, useInfiniteScroll: Boolean) {

        if (c.isEmpty()) {
            binding.pagerEventBannerWrapper.isVisible = false
            return
        }

        // The indicator is only shown for a non-empty list, which is already guaranteed after the
        // early return.
        binding.homeEventBannerIndicatorWrapper.isVisible = c.isNotEmpty()
        binding.pagerEventBannerWrapper.isVisible = true

        homeEventBannerAdapter.banners = c

        // Same start rule as the etc banners: several banners with infinite scroll start at size
        // times 100, otherwise at 0.
        binding.pagerHomeEventBanners.setCurrentItem(if (c.size > 1 && useInfiniteScroll) c.size * 100 else 0)


        val b = DecimalFormat("00")
        val s1 = "01 / ${b.format(c.size)}"

        binding.pagerHomeEventBanners.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Mapped to a list index; the label and logged category are built from it, for
                    // example index 0 gives "01 / N" and category "1번".
                    val realPosition = homeEventBannerAdapter.getRealPosition(position)
                    val currentPageNumber = b.format(realPosition + 1)
                    val s = "$currentPageNumber / ${b.format(c.size)}"
                    val indicatorColor = ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.neutral1)
                    )
                    val currentPage = SpannableString(s).apply {
                        setSpan(indicatorColor, 0, currentPageNumber.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    binding.textEventBannerIndicator.text = currentPage
                    try {
                        // A failed cast or lookup is logged and the page change still updates the
                        // label.
                        val bannerInfo =
                            homeEventBannerAdapter.banners[realPosition] as HomeTabEventBanner
                        logEvent(
                            "\ud648_\uba54\uc778_v3\uc774\ubca4\ud2b8\ubc30\ub108_\ub178\ucd9c",
                            eventMetas = mapOf(
                                "id" to bannerInfo.id.toString(),
                                "category" to "${realPosition + 1}번"
                            )
                        )
                    } catch (e: Exception) {
                        Timber.w(e)
                    }
                }
            }
        )

        binding.textEventBannerIndicator.text = s1

        // Auto sliding, every 4000 ms, runs only when infinite scroll is on; it uses the slide
        // controller tied to the current view's lifecycle.
        if (useInfiniteScroll) {
            autoSlideController.startAutoSlide(binding.pagerHomeEventBanners, homeEventBannerAdapter, true, 4000)
        }
    }

    private fun setupInUseList() {
        val b = binding
        b.pagerInUse.adapter = inUseAdapter
        // One page on each side is kept laid out while swiping.
        b.pagerInUse.offscreenPageLimit = 1
        b.pagerInUse.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Every page change is reported to the view model before the card is logged; the
                // index reads calls directly, so it assumes the adapter list matches the pager.
                viewModel.setInUseCallPosition(position)
                val callItem = inUseAdapter.calls[position]
                logEvent(
                    "\ud648_\uba54\uc778_\uc774\uc6a9\uc608\uc57d\uce74\ub4dc_\ub178\ucd9c",
                    eventMetas = mapOf(
                        "id" to callItem.productCode
                    )
                )
            }
        })
    }

    private fun bindNewOpenBanner(e: HomeNewOpenBanner?) {
        val b = binding
        // A null banner hides the layout; a non-null one fills it, makes it clickable and logs one
        // exposure per bind.
        e?.run {
            // Ordinary spaces become non-breaking spaces, so the title does not wrap at word gaps.
            val title = this.title.replace(" ", "\u00A0")
            b.layoutNewOpenBanner.visibility = VISIBLE
            b.textNewOpenTitle.text = title

            b.layoutNewOpenBanner.setA11YButtonType()
            b.layoutNewOpenBanner.setThrottledOnClickListener {
                launchDynamicLink(landingUrl)
            }
            logEvent(
                "\ud648_\uba54\uc778_v3\ubc84\ud2f0\uceec\uc624\ud508\ubc30\ub108_\ub178\ucd9c",
                eventMetas = mapOf("id" to this.id.toString())
            )
        } ?: run {
            b.layoutNewOpenBanner.visibility = GONE
        }
    }

    private fun bindProductBanners(items: List<HomeProductionItemBanner>, useInfiniteScroll: Boolean) {
        val b = binding
        // An empty list hides the wrapper and returns before the adapter or indicator is touched.
        if (items.isEmpty()) {
            b.pagerHomeProductItemBannerWrapper.isVisible = false
            return
        }

        // The page indicator is shown only when there is more than one product banner.
        b.homeProductItemBannerIndicatorWrapper.isVisible = items.size > 1
        b.pagerHomeProductItemBannerWrapper.isVisible = true

        // The indicator is tied to the pager with the real item count, not the inflated
        // infinite-scroll count.
        b.bannerIndicator.setViewPager2(b.pagerHomeProductItemBanners, items.size)


        productBannerAdapter.banners = items

        // With several banners and infinite scroll, the pager starts at size times 100, for
        // example 400 for 4 banners; otherwise at 0.
        b.pagerHomeProductItemBanners.setCurrentItem(
            if (items.size > 1 && useInfiniteScroll) items.size * 100 else 0
        )

        b.pagerHomeProductItemBanners.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    try {
                        // Both the index mapping and the cast are inside the try, so a bad
                        // position is only logged.
                        val realPosition = productBannerAdapter.getRealPosition(position)
                        val bannerInfo = productBannerAdapter.banners[realPosition] as HomeProductionItemBanner
                        logEvent(
                            "\ud648_\uba54\uc778_v3\ub0b4\ubd80\uc0c1\ud488\ubc30\ub108_\ub178\ucd9c",
                            eventMetas = mapOf(
                                "id" to bannerInfo.id.toString(),
                                "category" to "${realPosition + 1}번"
                            )
                        )
                    } catch (e: Exception) {
                        Timber.w(e)
                    }
                }
            }
        )
    }

    private fun bindPointAmount(availablePoint: Long) {
        // True when the balance is positive; then the formatted amount is shown, otherwise a
        // randomly chosen prompt replaces it.
        val isEmpty = availablePoint > 0
        // Uses the default locale's grouping, so 12345 shows as "12,345" in an English locale;
        // fraction digits are not forced.
        val formatter = NumberFormat.getNumberInstance()
        formatter.minimumFractionDigits = 0

        val pointAmount = formatter.format(availablePoint)

        // The amount is put into the string resource under the placeholder "n".
        binding.homePointAmount.text = R.string.home_tpoint_amount.format(requireContext(), "n" to pointAmount)
        binding.homePointAmount.isVisible = isEmpty
        binding.homePointAmountNone.isVisible = isEmpty.not()
        if (isEmpty.not()) {
            // Picks one candidate at random; this throws if pointAmountCandidates is empty.
            // The index of the chosen candidate is mapped to A/B/C for logging, and anything
            // beyond the third becomes "ELSE".
            val res = pointAmountCandidates.shuffled().take(1)[0]
            // The chosen candidate's index becomes the A/B/C label; both the exposure log and the
            // prompt's click log send this same label.
            val index = pointAmountCandidates.indexOf(res)
            val rate = when (index) {
                0 -> "A"
                1 -> "B"
                2 -> "C"
                else -> "ELSE"
            }
            binding.homePointAmountNone.text = getString(res)
            tiaraTracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    "\ud648_\uba54\uc778_\ud3ec\uc778\ud2b8\ubb38\uad6c\ub178\ucd9c",
                    eventMetas = mapOf("id" to rate, "type" to tabType.code.lowercase())
                )
            )


            // Tapping the point area opens the point screen; this listener is only set when the
            // balance is zero or less.
            binding.layoutMainTPoint.setThrottledOnClickListener {
                startActivity(
                    IntentFactory.tPoint(
                        requireActivity()
                    )
                )
            }
            binding.layoutMainTPoint.setA11YButtonType()


            binding.homePointAmountNone.setThrottledOnClickListener {
                tiaraTracker.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        "\ud648_\uba54\uc778_\ud3ec\uc778\ud2b8\ubb38\uad6c",
                        eventMetas = mapOf(
                            "id" to rate,
                            "type" to tabType.code.lowercase()
                        )
                    )
                )
                startActivity(
                    IntentFactory.tPoint(
                        requireActivity()
                    )
                )
            }
            binding.homePointAmountNone.setA11YButtonType()
        }
        // The listeners below are set on every balance update, whatever the amount; each replaces
        // the previous one on the same view.
        binding.homePointAmount.setThrottledOnClickListener {
            tiaraTracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    "\ud648_\uba54\uc778_\ud3ec\uc778\ud2b8\uae08\uc561",
                    eventMetas = mapOf(
                        "id" to tabType.code.lowercase(),
                        "type" to tabType.code.lowercase()
                    )
                )
            )
            startActivity(
                IntentFactory.tPoint(
                    requireActivity()
                )
            )
        }
        // The charge button opens the point screen with the extra argument "charge".
        binding.homeHeaderPointCharge.setThrottledOnClickListener {
            tiaraTracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    "\ud648_\uba54\uc778_\ud3ec\uc778\ud2b8\ucda9\uc804",
                    eventMetas = mapOf(
                        "id" to tabType.code.lowercase(),
                        "type" to tabType.code.lowercase()
                    )
                )
            )
            startActivity(
                IntentFactory.tPoint(
                    requireActivity(),
                    "charge"
                )
            )
        }
        binding.homeHeaderPointCharge.setA11YButtonType()
        binding.homeHeaderPointPresent.setThrottledOnClickListener {
            tiaraTracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    "\ud648_\uba54\uc778_\ud3ec\uc778\ud2b8\uc120\ubb3c",
                    eventMetas = mapOf(
                        "id" to tabType.code.lowercase(),
                        "type" to tabType.code.lowercase()
                    )
                )
            )
            startActivity(Navigation.pointmall(requireActivity(), null))
        }
        binding.homeHeaderPointPresent.setA11YButtonType()
        binding.homeHeaderPointOfferwall.setThrottledOnClickListener {
            tiaraTracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    "\ud648_\uba54\uc778_\uc774\ubca4\ud2b8",
                    eventMetas = mapOf(
                        "id" to tabType.code.lowercase(),
                        "type" to tabType.code.lowercase()
                    )
                )
            )
            // The offerwall flow runs in a coroutine on the fragment's lifecycle scope, invoked as
            // a function object.
            lifecycleScope.launch {
                OfferwallLaunchFlow(this@HomeTabMainFragment)()
            }
        }
        binding.homeHeaderPointOfferwall.setA11YButtonType()
    }

    private fun bindTopPromotion(promotion: HomeTopPromotion?) {
        // Visibility follows nullity; a non-null promotion is bound with the tracker and opens its
        // deeplink with DismissAction.GONE.
        binding.topPromotionView.isVisible = promotion != null
        promotion?.let {
            binding.topPromotionView.setPromotion(it, tiaraTracker) { deeplink ->
                launchDynamicLink(deeplink, dismissAction = DismissAction.GONE)
            }
        }
    }

    /**
     * Tracker failures are logged and swallowed so analytics never interrupts UI binding. Direct
     * tiaraTracker.logTiara calls elsewhere in this class are not wrapped this way.
     */
    internal fun logEvent(
        actionName: String,
        customProps: Map<String, Any> = emptyMap(),
        eventMetas: Map<String, String> = emptyMap(),
        actionType: ActionType2 = ActionType2.EVENT
    ) {
        try {
            tiaraTracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = actionName,
                    customProps = customProps,
                    eventMetas = eventMetas,
                    actionType = actionType
                )
            )
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    /**
     * Logs the card click with the call's product code, then hands the call to the category view
     * model to open it.
     */
    internal fun onActiveCallClicked(call: CachedCall) {
        logEvent(
            "\ud648_\uba54\uc778_\uc774\uc6a9\uc608\uc57d\uce74\ub4dc_\ud074\ub9ad",
            eventMetas = mapOf(
                "id" to call.productCode
            )
        )
        categoryViewModel.openActiveCallFromServices(call)
    }

    private fun observe() {
        val home = homeViewModel

        home.tabReselectedEvent().observe(viewLifecycleOwner) {
            // On tab reselect the page scrolls back to the top, but only once the fragment is
            // resumed.
            lifecycleScope.launchWhenResumed { binding.homeTabMain.smoothScrollTo(0, 0) }
        }

        home.getSequentialEvent().observe(viewLifecycleOwner) {
            // Each sequential event is passed on as non-null; a null value here throws.
            viewModel.setSequentialEvent(it!!)
        }

        // Rebinds the whole point header, including all its click listeners, each time the balance
        // changes.
        home.onEach(HomeState::tPointAmount) { availablePoint ->
            bindPointAmount(availablePoint)
        }

        // Only entries whose user_type, uppercased, equals the user-group string are candidates. A
        // null user_type gives null, so when belveRoUserGroup is null only entries
        // without a user_type match. One match is picked at random; with none, the default title
        // string is used.
        home.onEach(HomeState::belveRoBoxTextList, HomeState::belveRoUserGroup) { textList, userGroup ->
            val userGroupStr = userGroup?.toString()
            // Example: with user group "A", entries with user_type "a" or "A" match; one of them
            // is picked at random.
            val text = textList.filter { it.user_type?.uppercase() == userGroupStr }
                .randomOrNull(Random)
            val boxText = text?.let {
                // Display language "ko" uses text, "ja" uses text_ja, and any other language falls
                // back to text_en.
                when (languageProvider.getDisplayLanguage()) {
                    "ko" -> it.text
                    "ja" -> it.text_ja
                    else -> it.text_en
                }
            } ?: getString(R.string.home_main_search_title)
            binding.belveRoLabelText.text = boxText
            // The accessibility description follows the visible label.
            binding.belveRoLayout.setupAccessibility { it.contentDescription = boxText }

            logEvent(
                "\ud648_\uba54\uc778_\ud1b5\ud569\uac80\uc0c9_\uac00\uc774\ub4dc\ubb38\uad6c\uc218\uc9d1",
                customProps = mapOf("usergroup" to userGroup()),
                eventMetas = mapOf("id" to boxText)
            )
        }

        // uniqueOnly means a result already delivered is not delivered again when the view is
        // recreated; a failure hides the custom-info section.
        home.onAsync(
            HomeState::customInfoModelAsync,
            uniqueOnly("home_custom_info_async"),
            onFail = { throwable ->
                Timber.w(throwable)
                binding.layoutMainCustomInfo.visibility = GONE
            }
        ) { customInfo ->
            bindCustomInfo(customInfo)
        }

        home.onAsync(
            HomeState::homeAggregationBannersAsync,
            uniqueOnly("home_aggregation_banners_async"),
            onFail = { throwable ->
                Timber.w(throwable)
                binding.layoutMainBanners.visibility = GONE
            }
        ) { banners ->
            val eventBanners = banners.eventBanners.toHomeTabEventBanners()
            val newOpenBanner = banners.newOpenBanner
            val productBanners = banners.productionItemBanners
            val etcBanners = banners.etcBanners
            // All four banner groups empty hides the parent section; the bind calls still run, and
            // each hides its own wrapper for empty input.
            if (eventBanners.isEmpty() && newOpenBanner == null && productBanners.isEmpty() && etcBanners.isEmpty()) {
                binding.layoutMainBanners.visibility = GONE
            }
            // accessibilityDisabled is passed as the infinite-scroll flag for the three pagers.
            bindEventBanners(eventBanners, accessibilityDisabled)
            bindNewOpenBanner(newOpenBanner)
            bindProductBanners(productBanners, accessibilityDisabled)
            bindEtcBanners(etcBanners, accessibilityDisabled)
            bindTopPromotion(banners.homeTopPromotion)
        }

        home.onEach(HomeState::recommendDestination) {
            // Waits until the adapter has applied the new lists; yield then gives pending work a
            // turn before the list is scrolled back to its first item.
            updateRecommendDestination(it)
            yield()
            binding.belveRoRecommendDestination.scrollToPosition(0)
        }

        home.onAsync(HomeState::openBelveRoAsync, UniqueOnly("openBelveRoAsync")) { event ->
            collapseDisplayAd()
            val context = requireContext()
            // User info is read from the current home state at the moment the event arrives.
            val userInfo = withState(homeViewModel) { it.belveRoUserInfo }
            // The when must cover every event type; each type opens the search screen with the
            // current position, a favorite, a history entry or a chosen time.
            startActivity(
                when (event) {
                    HomeViewModel.FixDestinationEvent.FixDestinationCurrent -> BelveRoActivity.getIntent(context, userInfo)
                    is HomeViewModel.FixDestinationEvent.FixDestinationFromFavorite -> BelveRoActivity.getIntent(context, event.favorite, userInfo)
                    is HomeViewModel.FixDestinationEvent.FixDestinationFromHistory -> BelveRoActivity.getIntent(context, event.history, userInfo)
                    is HomeViewModel.FixDestinationEvent.FixTime -> BelveRoActivity.getIntent(context, event.standardTime, userInfo)
                }
            )
        }

        home.onAsync(
            HomeState::nowHereThreadBannerAsync,
            uniqueOnly("now_here_thread_banner_async")
        ) { banner ->
            val display = banner?.display ?: return@onAsync
            val link = banner.link ?: return@onAsync
            // The custom props say "poi" when the link has a POI id and "region" otherwise, plus
            // the title.
            logEvent(
                "\ud648_\uba54\uc778_\uc9c0\uae08\uc5ec\uae30_\ub178\ucd9c",
                mapOf("region_poi" to if (link.poiId != null) "poi" else "region", "title" to display.title),
                emptyMap(),
                actionType = ActionType2.EVENT
            )
            bindNowHereBanner(display)
            // The tap opens the thread screen with the link's location, destination and optional
            // POI id.
            binding.layoutNowHereBanner.setThrottledOnClickListener {
                startActivity(
                    Navigation.nowHereThread(
                        context = requireContext(),
                        location = link.location,
                        destination = link.destination,
                        poiId = link.poiId
                    )
                )
            }

        }

        // Failures are ignored, so the section keeps whatever it last showed.
        viewModel.onAsync(State::serviceHistoryListAsync, uniqueOnly("serviceHistoryListAsync"), onFail = { _ ->

        }) { serviceHistories ->
            val hasServiceHistoryClicked = serviceHistories.isNotEmpty()
            if (hasServiceHistoryClicked) {
                // Product codes are keyed by 1-based position: two histories with codes X and Y
                // give {"1":"X","2":"Y"}.
                val productCodeMap = buildJsonObject {
                    serviceHistories.forEachIndexed { index, serviceHistory ->
                        put((index + 1).toString(), serviceHistory.productCode)
                    }
                }
                tiaraTracker.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        "\ud648_\uba54\uc778_\ucd5c\uadfc\ubcf8\uc11c\ube44\uc2a4_\ub178\ucd9c",
                        customProps = mapOf(
                            "card_count" to serviceHistories.size,
                            "product_name" to productCodeMap
                        )
                    )
                )
            }
            // Every category of the total list is passed to toViewItem under the local name
            // userGroup.
            val userGroup = withState(categoryViewModel) { state -> state.totalCategories.flatMap { it.categories } }
            // Histories for which toViewItem returns null are dropped, so the section can be
            // hidden even when the raw list is not empty.
            val viewItem = serviceHistories.mapNotNull {
                it.toViewItem(requireContext(), userGroup)
            }
            val hasServiceHistory = viewItem.isNotEmpty()
            // Checked before updateList replaces the list, so the comparison is against the old
            // items.
            val listChanged = serviceHistoryAdapter.hasListChanged(viewItem)
            // The list scrolls back to the start only after the new items are applied and only if
            // they differ from the old ones.
            serviceHistoryAdapter.updateList(viewItem) {
                if (listChanged) {
                    binding.serviceHistoryList.scrollToPosition(0)
                }
            }

            binding.layoutServiceHistory.isVisible = hasServiceHistory
        }

        // BelveRoFragment 띄울 시 값 설정
        BelveRoTimeDialogFragment.setFragmentResultListener(parentFragmentManager, viewLifecycleOwner) {
            // Used as an expression, this when must cover every DepartureTime type.
            // Now fixes the destination to the current time; FutureTime carries the chosen
            // time.
            val fixStartTime = when (it) {
                DepartureTime.Now -> HomeViewModel.FixDestinationEvent.FixDestinationCurrent
                is DepartureTime.FutureTime -> HomeViewModel.FixDestinationEvent.FixTime(it.time)
            }
            // Both choices go through the home view model, whose openBelveRoAsync result opens the
            // search screen in the subscription above.
            homeViewModel.openBelveRo(fixStartTime)
        }

        viewModel.onEach(State::sequentialEvent) {
            // The ad is drawn on top while a sequential event is pending, except when that event
            // is a front popup.
            binding.displayAd.setDisplayOnTop(it != null && it !is PopupState.FrontPopup)
        }

        // A null banner or a failed load both fall back to the Bizboard ad; otherwise the display
        // ad is bound.
        viewModel.onAsync(
            State::homeExpandableBanner,
            uniqueOnly(),
            onFail = { throwable ->
                Timber.e(throwable)
                showBizboardAd()
            }
        ) { banner ->
            if (banner == null) {
                showBizboardAd()
            } else {
                bindDisplayAd(banner)
            }
        }

        viewModel.onEach(State::telsaVia) { calls ->
            binding.layoutHomeMainInUse.isVisible = !calls.isNullOrEmpty()
            // A null list hides the section and clears the adapter; every update rebinds all
            // cards.
            inUseAdapter.calls = calls ?: emptyList()
            inUseAdapter.notifyDataSetChanged()
        }
        viewModel.onEach(State::currentRecommendation) {
            recommendationCall(it)
        }
        // A failure is passed to handleLocationResolution; once the location becomes usable,
        // onLocationResolutionResult fetches again.
        viewModel.onAsync(State::historyRecommendations, onFail = ::handleLocationResolution) { state ->
            binding.predictiveRecommendation.isVisible = state.predictions.isNotEmpty()
            binding.predictiveRecommendation.setState(state, tiaraTracker) { launchDynamicLink(it.landingUrl) }
        }
    }

    internal fun openServiceHistoryDetail(serviceHistory: ServiceHistory) {
        // Uses the view's lifecycle scope, so the launch is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            linkRouter.launchDynamicLink(requireContext(), serviceHistory.url, false, DismissAction.BACK_BUTTON)
        }
    }

    internal fun removeServiceHistoryItem(serviceHistory: ServiceHistory) {
        // Removal is asked of the view model first; the position is then looked up in the
        // adapter's list for logging.
        viewModel.removeServiceHistory(serviceHistory)

        // If the item is not found, indexOfFirst gives -1 and the logged ordnum is "0".
        val index = serviceHistoryAdapter.currentList.indexOfFirst {
            it.serviceHistory.id == serviceHistory.id
        }

        tiaraTracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "\ud648_\uba54\uc778_\ucd5c\uadfc\ubcf8\uc11c\ube44\uc2a4_\uce74\ub4dc\ubbf8\ub178\ucd9c_\ud074\ub9ad",
                customProps = mapOf(
                    "product_name" to serviceHistory.productCode,
                    "ordnum" to (index + 1).toString(),
                )
            )
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun handleActivityResult(it: FavoriteRegisterContract.ParseResult) {
    }


    private fun collapseDisplayAd() {
        binding.displayAd.collapse()
    }

    private fun releaseDisplayAd() {
        // Called from onStop and when the tab loses menu visibility.
        binding.displayAd.release()
    }

    /**
     * Runs on the fragment's lifecycle scope, not the view's, and returns the launched Job; by
     * default the link is not forced external and dismisses with the back button.
     */
    internal fun launchDynamicLink(
        deeplink: String,
        forceExternal: Boolean = false,
        dismissAction: DismissAction = DismissAction.BACK_BUTTON
    ) = lifecycleScope.launch {
        linkRouter.launchDynamicLink(requireContext(), deeplink, forceExternal, dismissAction)
    }

    private fun view() {

        // 최상위 레이아웃 Round 처리 및 클립
        val radius = requireContext().dpToPx(16)
        binding.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        binding.root.clipToOutline = true

        val categoryView = binding.categories
        setupRecyclerView(categoryView)

        setupInUseList()
        // Only the vertical offset decides whether the now-here banner shows.
        binding.homeTabMain.setOnScrollChangeListener(View.OnScrollChangeListener { view, sx, sy, osx, osy ->
            updateNowHereBannerVisibility(binding, view, sx, sy, osx, osy)
        })
        binding.belveRoWhenToGo.apply {
            text = getString(R.string.home_main_search_button).applyBold(requireContext())
            setThrottledOnClickListener {
                tiaraTracker.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        "\ud648_\uba54\uc778_\ud1b5\ud569\uac80\uc0c9_\ub0a0\uc9dc\uc2dc\uac04\ubcc0\uacbd\ud074\ub9ad",
                        customPageName = "홈_메인",
                    )
                )
                // The dialog's choice comes back through the fragment-result listener registered
                // in observe().
                BelveRoTimeDialogFragment.create("home")
                    .show(parentFragmentManager, "BelveRoTimeDialogFragment")
            }
        }
        // An empty role description is set on the time button's accessibility info.
        binding.belveRoWhenToGo.setupAccessibility { it.roleDescription = "" }
        // The label keeps its text across state restore, so the last shown guide text survives
        // until the subscription sets a new one.
        binding.belveRoLabelText.setFreezesText(true)
        // Logs the currently shown label, then asks to open search for the current time.
        binding.belveRoLayout.setThrottledOnClickListener {
            logEvent(
                "\ud648_\uba54\uc778_\ud1b5\ud569\uac80\uc0c9_\uac80\uc0c9\ucc3d\ud074\ub9ad",
                customProps = mapOf("usergroup" to userGroup()),
                eventMetas = mapOf("id" to binding.belveRoLabelText.text.toString())
            )
            homeViewModel.openBelveRo(HomeViewModel.FixDestinationEvent.FixDestinationCurrent)
        }

        binding.bottomInUseTitleLayout.setThrottledOnClickListener {
            logEvent("\ud648_\uba54\uc778_\uc774\uc6a9\uc608\uc57d\uce74\ub4dc_\uc804\uccb4\ubcf4\uae30\ud074\ub9ad")
            // Opens the home screen on the Order2 tab to show all calls.
            startActivity(Navigation.home(requireContext(), Navigation.HomeTab.Order2))
        }


        binding.textMainNoticeTitle.setThrottledOnClickListener {
            // The notice URL is read when tapped, not when the listener is set.
            val noticeListUrl = adLogger.noticeListUrl
            startActivity(
                Navigation.getUserAwareWebViewIntent(
                    requireContext(),
                    Route.WebRoute(noticeListUrl, null, false)
                )
            )
        }

        bindTabContent(binding.noticeLayout)

        // init
        binding.pagerEventBannerWrapper.isVisible = false
        binding.pagerHomeProductItemBannerWrapper.isVisible = false
        binding.pagerHomeEtcBannerWrapper.isVisible = false

        binding.pagerHomeEventBanners.adapter = homeEventBannerAdapter
        binding.pagerHomeProductItemBanners.adapter = productBannerAdapter
        binding.pagerHomeEtcBanners.adapter = etcBannerAdapter

        binding.belveRoRecommendDestination.apply {
            adapter = recommendAdapter
            addItemDecoration(
                DividerItemDecoration(
                    DividerItemDecoration.Spec(
                        position = DividerItemDecoration.DividerPosition.START,
                        marginInDp = 12,
                        colorInt = requireContext().getColor(R.color.neutral5)
                    )
                )
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Per-listener flag, so the swipe event is logged once per view; a new view gets a
                // new listener and may log again.
                private var isScrolled = false

                // Shows the "go first" or "go end" shortcut depending on which half of the list is in view
                private fun scrollChanged(recyclerView: RecyclerView, binding: HomeTabMainBinding) {
                    val offset = recyclerView.computeHorizontalScrollOffset()
                    // Example: range 1000 and extent 400 give maxOffset 600; offset 200 is in the
                    // first half, so the go-end shortcut shows, while offset 450 shows go-first.
                    val maxOffset = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent()
                    // A list that cannot scroll either way hides all four shortcut views.
                    val scrollable = recyclerView.canScrollHorizontally(-1) || recyclerView.canScrollHorizontally(1)
                    val inFirstHalf = offset < maxOffset / 2
                    binding.belveRoRecommendDestinationContainerStartWhiteBlock.isVisible = scrollable && !inFirstHalf
                    binding.belveRoRecommendDestinationGoFirst.isVisible = scrollable && !inFirstHalf
                    binding.belveRoRecommendDestinationContainerEndWhiteBlock.isVisible = scrollable && inFirstHalf
                    binding.belveRoRecommendDestinationGoEnd.isVisible = scrollable && inFirstHalf
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (!isScrolled && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isScrolled = true
                        tiaraTracker.logTiara(
                            AnalyticsEvent.NewTiaraEvent(
                                "\ud648_\uba54\uc778_\ud1b5\ud569\uac80\uc0c9_\ucd5c\uadfc\uc774\ub825\uc2a4\uc640\uc774\ud504",
                                customPageName = "홈_메인",
                            )
                        )
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Posted so the offsets are read after the current scroll and layout pass has
                    // finished.
                    recyclerView.post {
                        scrollChanged(recyclerView, binding)
                    }
                }
            })
        }
        binding.serviceHistoryList.adapter = serviceHistoryAdapter
        binding.serviceHistoryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The field is never reset, so this swipe is logged once per fragment instance.
                if (!serviceHistoryScrolled && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    serviceHistoryScrolled = true
                    tiaraTracker.logTiara("\ud648_\uba54\uc778_\ucd5c\uadfc\ubcf8\uc11c\ube44\uc2a4_\uc2a4\uc640\uc774\ud504")
                }
            }
        })
        binding.belveRoRecommendDestinationGoFirst.setThrottledOnClickListener {
            binding.belveRoRecommendDestination.smoothScrollToPosition(0)
        }
        binding.belveRoRecommendDestinationGoEnd.setThrottledOnClickListener {
            // Scrolls to the last item; it assumes the adapter has been set, which happens above.
            binding.belveRoRecommendDestination.smoothScrollToPosition(
                binding.belveRoRecommendDestination.adapter!!.itemCount - 1
            )
        }

        // tiara tracking
        binding.displayAd.setAnalyticsAdapter(tiaraTracker)

        // doRequests
        homeViewModel.refreshHomeCustomInfo()
        homeViewModel.getUserName()
        homeViewModel.fetchTPoints()
        homeViewModel.fetchHomeAggregationBanners()
    }

    private fun recommendationCall(c: HomeRecommendation?) {
        val recommendation = c?.suggestion
        // The card is hidden when there is no recommendation or no suggestion, and nothing else is
        // bound then.
        binding.layoutInUseRecommend.isVisible = recommendation != null
        recommendation ?: return

        binding.suggestionTitle.text = recommendation.title
        binding.suggestionIcon.load(recommendation.productImageUrl)
        // Known badge types pick their icon; any other value, including null, passes 0, which
        // leaves the badge without a drawable.
        binding.suggestionBadge.setImageResource(
            when (recommendation.badge) {
                Recommendation.BadgeType.NEW -> R.drawable.ic_18_crossselling_badge_new
                Recommendation.BadgeType.COUPON -> R.drawable.ic_18_crossselling_badge_coupon
                Recommendation.BadgeType.HOTDEAL -> R.drawable.ic_18_crossselling_badge_hotdeal
                Recommendation.BadgeType.EVENT -> R.drawable.ic_18_crossselling_badge_event
                else -> 0
            }
        )
        // Links that pass the scheme check get the diagonal arrow, all others the right arrow.
        if (recommendation.landingUrl.isKakaoNaviScheme()) {
            binding.suggestionMore.setImageResource(R.drawable.ic_16_diagonal_arrow_black)
        } else {
            binding.suggestionMore.setImageResource(R.drawable.ic_16_arrow_right_n2)
        }

        val call = c.call
        val metaMap = mapOf("provider" to "recommend")
        // Params are built once per bind; a missing product code or badge is sent as an empty
        // string.
        val params = mapOf(
            "custom_call_id" to call.id,
            "custom_product_code" to call.productCode,
            "custom_status" to call.status.message,
            "recomm_category" to (recommendation.productCode ?: ""),
            "recomm_badge" to (recommendation.badge?.value ?: "")
        )
        // On tap, the link is opened first and the click is logged with the same params as the
        // exposure.
        binding.layoutInUseRecommend.setThrottledOnClickListener {
            launchDynamicLink(recommendation.landingUrl)
            logEvent(
                "\ud648_\uba54\uc778_\uc774\uc6a9\uc608\uc57d\ub9de\ucda4\uc815\ubcf4_\ud074\ub9ad",
                params,
                metaMap
            )
        }
        logEvent(
            "\ud648_\uba54\uc778_\uc774\uc6a9\uc608\uc57d\ub9de\ucda4\uc815\ubcf4_\ub178\ucd9c",
            params,
            metaMap
        )
    }

    private fun checkFeatureEnabled() {
        NotificationHelper.enabled
    }

    private fun bindNowHereBanner(banner: NowHereSupportBannerInfo) {
        binding.homeNowHereBanner.load(banner)
        // Set before the layout is shown, so later scroll events keep the banner visible while
        // near the top.
        nowHereBannerBound = true
        binding.layoutNowHereBanner.visibility = VISIBLE
    }
}
