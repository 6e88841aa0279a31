/*
 * Builds and drives the home screen. onCreateView inflates the layout, and onViewCreated wires
 * each section (categories, promotion banners, content banners, point header, ad slot, front
 * popup) to HomeViewModel LiveData observed with viewLifecycleOwner. Clicks become analytics
 * events, deep-link intents or view model calls. Rx work sits in three CompositeDisposables with
 * different lifetimes: subscriptions is cleared in onStop, so the auto-scrolls and notice rotation
 * are started again from onStart and join it through bind(); viewSubscriptions holds the click
 * streams and is cleared in onDestroyView. Experiment variations read from ExperimentManager
 * choose the ad slot, its position and the banner titles, and impression and track calls report
 * them back.
 */
package com.kakao.t.presentation.view.activity.home

import android.animation.AnimatorSet
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.Visibility
import androidx.viewpager.widget.ViewPager

import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ads.fenvovo.FenvoVoController
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.logTiara
import app.config.ServerUrls
import app.config.ServiceKey
import app.dialog.standardDialog
import app.geo.toast
import app.identity.IntentFactory
import app.koin.KoinManager
import app.koin4.KoinAware
import app.navigation.Navigation
import app.offerwall3.OfferwallService
import app.prefs.LocalCache
import app.rx.IntentExtras
import app.rx.errorDialog
import app.util2.dpToPx
import com.jakewharton.rxbinding3.viewpager.pageScrollStateChanges
import com.kakao.platform.presentation.presenter.ExtraAgreementsViewModel.AgreementType
import com.kakao.platform.presentation.view.activity.ExtraAgreementsActivity
import com.kakao.t.common.banner.model.BannerItem
import com.kakao.t.data.model.abtest.CatalogAbTestProperty
import com.kakao.t.data.model.abtest.HomeAbTestProperty
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.data.model.remote.TopNotice
import com.kakao.t.library.core.ui.indicator.AnimatedPagerIndicator
import com.kakao.t.library.dialog.view.CheckableTextItemView
import com.kakao.t.library.offerwall.OfferwallAgreementWrapperActivity
import com.kakao.t.library.pluginimpls.data.model.remote.HomeBanner
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.t.presentation.view.Fragment
import com.kakao.t.presentation.view.adapter.DisplayCategoryAdapter
import com.kakao.t.presentation.view.adapter.HomeBannerPagerAdapter
import com.kakao.t.presentation.view.adapter.PromotionPagerAdapter
import com.kakao.t.viewmodel.home.HomeViewModel
import com.kakao.t.viewmodel.home.HomeViewModel.FrontPopupAction
import com.kakao.taxi.R
import com.kakao.taxi.api.service.ApiServiceFactory
import com.squareup.phrase.Phrase
import com.squareup.picasso.Picasso
import config.Environment2
import deeplink2.DeepLinkHandler
import experiment.ExperimentManager
import fragment.navigation.navigateTo

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject

import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxMaybe

import timber.log.Timber

/**
 * Implements ScreenTrackable through screenName and supportingScreenTypes. Services such as the
 * deep-link handler, analytics, cache, offerwall and ad controller are resolved from KoinManager
 * lazily, so each one is looked up on first use rather than at construction.
 */
class HomeFragment : Fragment(), ScreenTrackable, KoinAware {

    override val screenName = SCREEN_NAME

    /**
     * Created with the fragment, not with its view, so it keeps its banners across view
     * recreation; it is released only in onDestroy.
     */
    private val promotionPagerAdapter = PromotionPagerAdapter()

    /**
     * The adapter survives view recreation like the promotion adapter. The observer in
     * setupHomeBanners reads its current list to decide whether the placeholder banner is needed.
     */
    internal val homeBannerPagerAdapter = HomeBannerPagerAdapter()

    private val displayCategoryAdapter = DisplayCategoryAdapter()

    private val deepLinkIntentBuilder: DeepLinkHandler by lazy { KoinManager.getKoin().get<DeepLinkHandler>() }

    internal val analyticsAdapter: AnalyticsAdapter by lazy { KoinManager.getKoin().get<AnalyticsAdapter>() }

    /**
     * Taken once at construction; every local ad image load goes through this instance.
     */
    private val picasso: Picasso = Picasso.get()

    private val localCache: LocalCache by lazy { KoinManager.getKoin().get<LocalCache>() }

    /**
     * Used for both subscribeOn and observeOn in the auto-scroll streams, because pager
     * scroll-state events and setCurrentItem must stay on the main thread.
     */
    internal val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Scoped to this fragment and built by HomeViewModel.Factory. A different HomeViewModel class,
     * scoped to the activity, is held in hostViewModel.
     */
    internal val viewModel by viewModels<HomeViewModel> { HomeViewModel.Factory() }

    /** The host's view model: a reselected tab scrolls this one back to the top. */
    private val hostViewModel by activityViewModels<com.kakao.t.home.viewmodel.HomeViewModel> {
        com.kakao.t.home.viewmodel.HomeViewModel.Factory()
    }

    private val offerwallController: OfferwallService by lazy { KoinManager.getKoin().get<OfferwallService>() }

    /** Whether a drag of the content banners is under way, and the page it started on. */
    internal var bannerAnimationState: Pair<Boolean, Int> = false to 0

    /** Set when a content banner is newly selected: its entry animation is still to run. */
    internal var bannerAnimationPending: Boolean = false

    /** The scroll states of the content banner pager. */
    internal val scrollStateSubject = PublishSubject.create<Int>()

    /** Runs the entry animation of the selected content banner's key visual. */
    internal val keyVisualAnimator = AnimatorSet()

    /**
     * Each view property runs findViewById on every access and holds no reference. Reading one
     * before onCreateView or after onDestroyView throws from requireView, and the !! throws if the
     * id is missing from the inflated layout.
     */
    private val home: MotionLayout get() = requireView().findViewById<MotionLayout>(R.id.home)!!
    private val logo: ImageView get() = requireView().findViewById<ImageView>(R.id.logo)!!
    private val scroll: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.scroll)!!
    private val content: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.content)!!
    private val categories: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.categories)!!
    private val promos_pager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.promos_pager)!!
    private val promos_pager_wrapper: View get() = requireView().findViewById<View>(R.id.promos_pager_wrapper)!!
    private val linear_guide_indicators: ViewGroup get() = requireView().findViewById<ViewGroup>(R.id.linear_guide_indicators)!!
    private val home_banner_indicator_container: View get() = requireView().findViewById<View>(R.id.home_banner_indicator_container)!!
    private val home_banner_pager: ViewPager2 get() = requireView().findViewById<ViewPager2>(R.id.home_banner_pager)!!
    private val banner_indicator: AnimatedPagerIndicator get() = requireView().findViewById<AnimatedPagerIndicator>(R.id.banner_indicator)!!
    private val point_container: View get() = requireView().findViewById<View>(R.id.point_container)!!
    private val point_container_toolbar: View get() = requireView().findViewById<View>(R.id.point_container_toolbar)!!
    private val home_banner: View get() = requireView().findViewById<View>(R.id.home_banner)!!
    private val home_banner_top_corner_view: View get() = requireView().findViewById<View>(R.id.home_banner_top_corner_view)!!
    private val home_point_amount: TextView get() = requireView().findViewById<TextView>(R.id.home_point_amount)!!
    private val home_point_amount_toolbar: TextView get() = requireView().findViewById<TextView>(R.id.home_point_amount_toolbar)!!
    private val home_point_amount_none: TextView get() = requireView().findViewById<TextView>(R.id.home_point_amount_none)!!
    private val home_header_point_charge: View get() = requireView().findViewById<View>(R.id.home_header_point_charge)!!
    private val home_header_point_present: View get() = requireView().findViewById<View>(R.id.home_header_point_present)!!
    private val home_header_point_offerwall: View get() = requireView().findViewById<View>(R.id.home_header_point_offerwall)!!
    private val notice_group: Group get() = requireView().findViewById<Group>(R.id.notice_group)!!
    /** Null once the view is gone: the notice rotation's callbacks can come later. */
    private val notice_title: TextView? get() = view?.findViewById<TextView>(R.id.notice_title)
    private val latest_notice: ViewGroup get() = requireView().findViewById<ViewGroup>(R.id.latest_notice)!!
    /**
     * These ad containers are nullable and read through view?, so the ad load callbacks, which can
     * arrive after the view is gone, turn into no-ops instead of throwing.
     */
    private val container_ad: ConstraintLayout? get() = view?.findViewById<ConstraintLayout>(R.id.container_ad)
    private val container_promos_local_ad: CardView? get() = view?.findViewById<CardView>(R.id.container_promos_local_ad)
    private val container_biz_board_ad: ViewGroup? get() = view?.findViewById<ViewGroup>(R.id.container_biz_board_ad)
    private val iv_promo_local_ad: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_promo_local_ad)!!

    /**
     * Cleared in onStop, but clear() leaves the composite usable, so the auto-scroll and notice
     * streams added through bind() in the next onStart are tracked again.
     */
    private val subscriptions = CompositeDisposable()

    /** The running promotion auto-scroll, replaced when it is started again. */
    private var promotionAutoScroll: Disposable? = null

    /**
     * Holds the click streams created in onViewCreated. They capture views and adapters tied to
     * one view instance, so they are cleared in onDestroyView, and a recreated view subscribes
     * again.
     */
    private val viewSubscriptions = CompositeDisposable()

    private val subscriptionsOnDestroy = CompositeDisposable()

    internal var hasTPointFetched = true

    /**
     * One of the two inputs to combineLatest in startBannerAutoScroll. A PublishSubject does not
     * replay, so a value emitted before that subscription exists is lost. It is emitted in onStart
     * and after each non-empty content banner update.
     */
    private val homeDisplayCloseSubject = PublishSubject.create<Unit>()

    /**
     * The second combineLatest input. Its values are View visibility constants, and any value
     * other than View.VISIBLE pauses the content banner auto-scroll.
     */
    internal val visibleSubject = PublishSubject.create<Int>()

    init {
        Observable.interval(4, TimeUnit.SECONDS)
    }

    /**
     * Three alternative messages for a zero point balance. A message's position in this list (0,
     * 1, 2) becomes the letter A, B or C sent with the exposure and click events.
     */
    private val categoryCountIndexes =
        listOf(
            R.string.home_tpoint_default_a,
            R.string.home_tpoint_default_b,
            R.string.home_tpoint_default_c
        )

    /**
     * Experiment key for the content banner test. It is used for the impression on each non-empty
     * banner update, for the click track, and to decide useAbTestTitle.
     */
    internal val promotionTestKey = "common_home_promotebanner_test_and"
    internal val impressionEventName = "common_home_impression"
    private val promotionClickEvent = "common_home_promotebanner_test_click"
    /**
     * Resolved on first access and then fixed for this fragment instance, so a variation change
     * during the fragment's life is not seen.
     */
    internal val promotionVariation by lazy {
        ExperimentManager.getInstance().getVariation(promotionTestKey).variationValue
    }

    internal fun getHomeViewModel(): HomeViewModel = viewModel

    /**
     * The biz board experiment. Variation B moves the ad slot above the categories in
     * adjustLayoutForAbTest, and ad clicks are tracked against it without properties.
     */
    private val bizBoardTestKey = "common_home_bizboard_test_and"
    private val bizBoardClickEvent = "common_home_inv_bizboard_click"
    private val bizBoardVariation by lazy {
        ExperimentManager.getInstance().getVariation(bizBoardTestKey).variationValue
    }
    private val fenvoVoClient: FenvoVoController by lazy { KoinManager.getKoin().get<FenvoVoController>() }
    private val fenvoVoConfig: ServerUrls by lazy { KoinManager.getKoin().get<ServerUrls>() }

    /**
     * The inventory banner experiment. setupLocalPhoneAd uses it to choose between the local ad
     * and the FenvoVo ad, and the FenvoVo click track sends 1 for variation A and 0 otherwise.
     */
    private val inventoryBannerTestKey = "common_home_inventorybanner_bizboard_and"
    private val inventoryClickEvent = "common_home_inv_bizboard_click"
    private val inventoryVariation by lazy {
        ExperimentManager.getInstance().getVariation(inventoryBannerTestKey).variationValue
    }

    internal val localAdAnimator = AnimatorSet()

    internal var fenvoVoPair: Pair<Boolean, Int> = Pair(false, 0)

    /**
     * Reads the boolean extra "from_launcher" through the IntentExtras delegate. It is applied to
     * the host activity's intent when the call-creation activity is started.
     */
    private val Intent.fromLauncher: Boolean by IntentExtras.boolean("from_launcher")

    /**
     * Only REQUEST_CODE_EXTRA_AGREE is handled here. When the agreement screen returns RESULT_OK
     * with a "product code" extra, that product is opened again through viewModel.open. A
     * cancelled result or a missing extra does nothing, and every other request code goes to
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_EXTRA_AGREE -> {
                if (resultCode == RESULT_OK) {
                    data?.getStringExtra("product code")?.let { productCode ->
                        viewModel.open(productCode)
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Inflates with attachToRoot false, because the fragment framework adds the returned view to
     * the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.home_home_home, container, false)

    /**
     * Every LiveData observer here is bound to viewLifecycleOwner, so it is removed when the view
     * is destroyed and registered again for a new view. The setup methods use the view getters, so
     * they must run after the view exists, which is why they are called here and not in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(home, HomeWindowInsetsListener)

        setupDebugInfo()
        setupCategories()
        setupPromotionBanners()
        setupHomeBanners()
        setupPointSection()
        setupAbTestLayout()
        setupLocalPhoneAd()
        setupFrontPopup()
        // Each emission navigates to the notification destination, using the slide animations
        // shared in notificationNavOptions.
        viewModel.showServicesInUse().observe(
            viewLifecycleOwner,
            {
                findNavController().navigate(R.id.notification, null, notificationNavOptions)
            }
        )
        // Opens the extra-agreement screen for a product code. Its result returns to
        // onActivityResult under REQUEST_CODE_EXTRA_AGREE, which retries viewModel.open with the
        // same product.
        viewModel.requestAgreementForCreateCall().observe(
            viewLifecycleOwner,
            { productCode ->
                val intent = ExtraAgreementsActivity.newIntent(
                    requireActivity(),
                    true,
                    AgreementType.Product(productCode)
                )
                startActivityForResult(intent, REQUEST_CODE_EXTRA_AGREE)
            }
        )
        viewModel.warnShouldRunExclusively().observe(
            viewLifecycleOwner,
            {
                errorDialog(requireActivity(), getString(R.string.base_service_unavailable_long)).show()
            }
        )

        // The emission pairs a category with the plugin that handles it. If the plugin returns no
        // intent for that category, nothing starts.
        viewModel.createCall().observe(
            viewLifecycleOwner,
            Observer<Pair<Int, VerticalPlugin>> { (category, plugin) ->
                plugin.getCreateCallActivityIntent(category)
                    ?.let {
                        startActivity(
                            it.putExtra(
                                "from launcher",
                                requireActivity().intent.fromLauncher
                            )
                        )
                    }
            }
        )
        viewModel.onCreateCallError().observe(
            viewLifecycleOwner,
            {
                toast(R.string.base_error_common)
            }
        )
        // Only true values act. The MotionLayout is sent back to its start state and the scroll
        // view jumps to the top, so a reselected tab shows an expanded header.
        hostViewModel.scrollToTop().observe(
            viewLifecycleOwner,
            Observer {
                if (!it) return@Observer

                home.progress = home.progress
                home.transitionToStart()
                scroll.fullScroll(NestedScrollView.FOCUS_UP)
            }
        )
    }

    /**
     * Only variation B changes the layout, and the comparison is case-insensitive. Locale.ROOT
     * keeps uppercase independent of the device locale, so a language with special casing rules
     * cannot turn "b" into something else.
     */
    private fun setupAbTestLayout() {
        if (bizBoardVariation.name.uppercase(Locale.ROOT) == "B") {
            adjustLayoutForAbTest()
        }
    }

    /**
     * Restarts what onStop cleared. startBannerAutoScroll has to subscribe before
     * homeDisplayCloseSubject emits, because the PublishSubject would drop a value sent with no
     * subscriber. setupTopNotice removes and re-adds its observer, so its rotation starts again
     * for the current start.
     */
    override fun onStart() {
        super.onStart()
        startPromotionAutoScroll()
        setupTopNotice()
        startBannerAutoScroll()
        homeDisplayCloseSubject.onNext(Unit)
    }

    /**
     * clear() disposes the auto-scrolls and the notice rotation while the screen is not visible,
     * so no page or notice changes happen in the background.
     */
    override fun onStop() {
        super.onStop()
        subscriptions.clear()
    }

    /**
     * The promotion adapter outlives view recreation, so it is released only when the fragment
     * itself is destroyed.
     */
    override fun onDestroy() {
        promotionPagerAdapter.release()
        subscriptionsOnDestroy.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewSubscriptions.clear()
    }

    private fun setupDebugInfo() {
        if ("production" == "alpha") {
            if ("release" == "debug") {
                TextView(requireContext()).apply {
                    id = View.generateViewId()
                    textSize = 11f
                    text = "production v4.2.18\nrelease"
                    setTextColor(Color.RED)
                    setTypeface(null, Typeface.BOLD)
                    includeFontPadding = false
                    setId(R.id.debug_info)
                    ViewCompat.setElevation(this, requireContext().dpToPx(8).toFloat())
                    home.addView(
                        this,
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            startToStart = R.id.home
                            endToEnd = R.id.home
                            bottomToBottom = R.id.home_header
                        }
                    )
                    requestLayout()

                    setOnClickListener {
                        startActivity(
                            Intent(
                                "kakaot.intent.action.INTERNAL_VIEW",
                                "kakaot://testplayground".toUri()
                            )
                        )
                    }
                }
            }

            logo.setOnLongClickListener {
                val options = arrayOf("kr") +
                    localCache.roamingCountries.toTypedArray() +
                    arrayOf("us", "네트워크 설정에 따름")
                val current = localCache.testPinnedCountry
                val currentOption = if (options.contains(current)) {
                    options.indexOf(current)
                } else {
                    options.lastIndex
                }

                AlertDialog.Builder(requireContext())
                    .setTitle("국가 코드 변경")
                    .setSingleChoiceItems(options, currentOption) { dialog, which ->
                        if (which == options.lastIndex) {
                            localCache.testPinnedCountry = null
                        } else {
                            localCache.testPinnedCountry = options[which]
                        }
                        dialog.dismiss()
                        Toast.makeText(requireContext(), "앱을 재시작하면 적용됩니다", Toast.LENGTH_SHORT).show()
                    }
                    .show()

                true
            }
        }
    }

    /**
     * Nested scrolling is turned off so the category grid scrolls with the surrounding
     * NestedScrollView instead of taking scroll events itself.
     */
    private fun setupCategories() {
        ViewCompat.setNestedScrollingEnabled(categories, false)

        categories.adapter = displayCategoryAdapter

        // A CategoryItem opens its category and logs its display name. An OtherViewItem expands or
        // folds the grid: the event logged depends on the state before the toggle, so an open grid
        // logs the fold event and a closed grid logs the expand event.
        displayCategoryAdapter.setOnClickListener { viewItem ->
            when (viewItem) {
                is com.kakao.t.vm.home.HomeViewModel.CategoryViewItem.CategoryItem -> {
                    val category = viewItem.category
                    viewModel.open(category)

                    logEvent("category", category.displayCategoryName)
                }
                is com.kakao.t.vm.home.HomeViewModel.CategoryViewItem.OtherViewItem -> {
                    // Any state other than CATEGORY_OPEN or CATEGORY_CLOSE logs nothing, but the
                    // toggle below still runs with that state.
                    when (viewModel.categoryState) {
                        HomeViewModel.CategoryState.CATEGORY_OPEN -> {
                            analyticsAdapter.logTiara("홈_메인_카테고리_접어두기클릭")
                        }
                        HomeViewModel.CategoryState.CATEGORY_CLOSE -> {
                            analyticsAdapter.logTiara("홈_메인_카테고리_전체보기클릭")
                        }
                        else -> {}
                    }
                    viewModel.toggleCategoryExpand(viewModel.categoryState)
                }
            }
        }

        // After the adapter receives the new list, the MotionLayout is asked to lay out again,
        // because the grid's height may have changed.
        viewModel.homeDisplayableCategoriesLiveData.observe(
            viewLifecycleOwner,
            Observer { viewItems ->
                displayCategoryAdapter.setCategories(viewItems)
                home.requestLayout()
            }
        )
    }

    /**
     * Click flow: log the banner, resolve its img_link_url into intents inside a coroutine through
     * rxMaybe, then on the main thread start those activities, or fall back to
     * viewModel.openEventBanner when no intent was resolved. A banner without a link maps to
     * Maybe.never, so that click ends after logging.
     */
    private fun setupPromotionBanners() {
        viewSubscriptions += promotionPagerAdapter
            .eventClicks
            .doOnNext {
                // Logs with key "banner": the banner's order goes into the event name and its id
                // becomes the id property, as built in buildKeyedEvent.
                logEvent("banner", it.order.toString(), it.id.toString())
            }
            .flatMapMaybe { eventBanner ->
                eventBanner.img_link_url?.let { url ->
                    rxMaybe { deepLinkIntentBuilder.getIntents(requireActivity(), url, false) to eventBanner }
                } ?: Maybe.never<Pair<Array<Intent>, EventBanner>>()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (intents, eventBanner) ->
                if (intents.isNotEmpty()) {
                    requireActivity().startActivities(intents)
                } else {
                    viewModel.openEventBanner(eventBanner.img_link_url)
                }
            }, Timber::e)

        promos_pager.apply {
            adapter = promotionPagerAdapter

            addOnPageChangeListener(
                object : ViewPager.SimpleOnPageChangeListener() {
                    init {
                        // Report the initial page once the listener is attached
                        Handler().postDelayed({ onPageSelected(0) }, 100)
                    }

                    // Positions are taken modulo the banner count before indexing, so a pager
                    // position far past the list size still names a real banner. Example: 3
                    // banners at position 1501 give 1501 % 3 = 1, the second banner, whose id is
                    // logged and whose indicator dot is activated.
                    override fun onPageSelected(position: Int) {
                        if (isAdded && promotionPagerAdapter.eventBanners.isNotEmpty()) {
                            val size = promotionPagerAdapter.eventBanners.size
                            if (size <= 0) return
                            val indicatorIdx = (position % size)
                            analyticsAdapter.logTiara(
                                AnalyticsEvent.TiaraEvent(
                                    "홈_메인_이벤트배너노출",
                                    customProps = mapOf("id" to promotionPagerAdapter.eventBanners[indicatorIdx].id.toString())
                                )
                            )
                            updateIndicators(indicatorIdx, size)
                        }
                    }
                }
            )
        }

        // An empty list hides the whole promotion area and keeps the adapter's old banners.
        // Otherwise the pager jumps to (size / 2) * LOOPS_COUNT: 4 banners give 2000, which is 0
        // modulo 4 and so the first banner; 3 banners give 1000, which is 1 modulo 3 and so the
        // second. Auto-scroll is started again because an earlier start with one banner or none
        // did nothing.
        viewModel.eventBanners.observe(
            viewLifecycleOwner,
            Observer { eventBanners ->
                promos_pager_wrapper.isVisible = eventBanners.isNotEmpty()
                if (eventBanners.isEmpty()) return@Observer

                promotionPagerAdapter.setEventBanners(eventBanners)

                promos_pager.currentItem = (eventBanners.size / 2) * LOOPS_COUNT

                startPromotionAutoScroll()
            }
        )

        viewModel.onOpenBannerError().observe(
            viewLifecycleOwner,
            Observer {
                toast(R.string.base_error_common)
            }
        )
    }

    /**
     * The indicator stays hidden until an update with more than one banner arrives.
     */
    private fun setupHomeBanners() {
        home_banner_indicator_container.visibility = View.GONE

        viewSubscriptions += homeBannerPagerAdapter
            .homeBannerClick
            .doOnNext { banner ->
                if (banner.id >= 0) {
                    val bannerId = banner.id.toString()
                    // The analytics category is the banner's order followed by the suffix, so a
                    // banner with order 2 gives "2번".
                    val category = "${banner.order}번"
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.TiaraEvent(
                            "홈_메인_컨텐츠배너클릭",
                            parameters = mapOf("session_id" to viewModel.homeSessionId),
                            customProps = mapOf("id" to bannerId, "category" to category)
                        )
                    )
                    // The click is sent to the promotion experiment together with a JSON body
                    // holding the home session id and the banner id.
                    val properties = ApiServiceFactory.htmlDisableGson
                        .toJson(HomeAbTestProperty(viewModel.homeSessionId, bannerId))
                    ExperimentManager.getInstance().track(
                        promotionVariation,
                        promotionTestKey,
                        promotionClickEvent,
                        json = properties
                    )
                }
            }
            .flatMapMaybe { homeBanner ->
                if (homeBanner.landing_url.isNotEmpty()) {
                    rxMaybe { deepLinkIntentBuilder.getIntents(requireActivity(), homeBanner.landing_url, false) to homeBanner }
                } else {
                    Maybe.never()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (intents, homeBanner) ->
                if (intents.isNotEmpty()) {
                    requireActivity().startActivities(intents)
                } else {
                    viewModel.openHomeBanner(homeBanner.landing_url)
                }
            }, Timber::e)

        home_banner_pager.apply {
            adapter = homeBannerPagerAdapter
            // The page-change callback and the page transformer both get this pager and this
            // fragment, so they can use the fragment's internal banner animation state and
            // subjects.
            registerOnPageChangeCallback(BannerPageChangeListener(this, this@HomeFragment))
            setPageTransformer(BannerPageTransformer(this, this@HomeFragment))
        }

        // An empty list hides the indicator and returns before the impression is logged. The
        // placeholder banner is installed only while the adapter holds nothing, so an empty update
        // leaves any banners already shown in place.
        viewModel.homeBanners.observe(
            viewLifecycleOwner,
            Observer { homeBanners ->
                if (homeBanners.isEmpty()) {
                    home_banner_indicator_container.visibility = View.GONE

                    if (homeBannerPagerAdapter.homeBanners.isEmpty()) {
                        // The placeholder uses id -1, which the click stream treats as not
                        // reportable, and links to the payment page in the app.
                        val dummyHomeBanner = HomeBanner(
                            -1,
                            0,
                            "",
                            "default",
                            "이 편한걸 왜 안해요?\n지갑 필요없는 *자동결제!*",
                            "지금 바로 등록",
                            null,
                            null,
                            "kakaot://launch?page=payment",
                            "",
                            "",
                            "",
                            ""
                        )
                        homeBannerPagerAdapter.homeBanners = listOf(dummyHomeBanner)

                        home_banner_pager.currentItem = 0
                    }
                    return@Observer
                } else if (homeBanners.size > 1) {
                    home_banner_indicator_container.visibility = View.VISIBLE
                }
                ExperimentManager.getInstance().impression(promotionVariation, promotionTestKey)

                // Unlike the experiment checks elsewhere, this comparison is case-sensitive: only
                // the exact name "B" switches the adapter to its test titles.
                homeBannerPagerAdapter.useAbTestTitle = promotionVariation.name == "B"
                homeBannerPagerAdapter.homeBanners = homeBanners

                // The start page is size times (1000 / size), which is always a multiple of size
                // and at most 1000, so the pager starts on the first banner. Example: 3 banners
                // give 333 * 3 = 999, and 999 % 3 = 0. One banner starts at 0.
                home_banner_pager.currentItem = if (homeBanners.size > 1) {
                    val multiplyValue = 1000 / homeBanners.size
                    homeBanners.size * multiplyValue
                } else {
                    0
                }

                // The indicator gets the real banner count, not the adapter's page count.
                banner_indicator.setViewPager2(home_banner_pager, homeBanners.size)

                // Gives combineLatest in startBannerAutoScroll a value from this subject after the
                // banners change.
                homeDisplayCloseSubject.onNext(Unit)
            }
        )
    }

    /**
     * A true emission shows the point containers and uses a 184dp banner with a 42dp corner view.
     * False hides them and uses 132dp and 16dp. The dp values go through dpToPx before they are
     * set.
     */
    private fun setupPointSection() {
        viewModel.showPointContainer().observe(
            viewLifecycleOwner,
            Observer { isToolBarControlled ->
                val (bannerHeight, cornerViewHeight) = when (isToolBarControlled) {
                    true -> (184 to 42)
                    false -> (132 to 16)
                }

                point_container.isVisible = isToolBarControlled
                point_container_toolbar.isVisible = isToolBarControlled

                // layoutParams is assigned back after the change, because changing the height
                // field alone does not make the view lay out again.
                with(home_banner.layoutParams) {
                    height = requireContext().dpToPx(bannerHeight)
                    home_banner.layoutParams = this
                }

                with(home_banner_top_corner_view.layoutParams) {
                    height = requireContext().dpToPx(cornerViewHeight)
                    home_banner_top_corner_view.layoutParams = this
                }
            }
        )

        // The amount is formatted with the default locale's grouping, so 12345 becomes "12,345" in
        // a comma-grouping locale, and then put into the shared amount string for both the header
        // and the toolbar.
        viewModel.tPointChanged.observe(
            viewLifecycleOwner,
            Observer { available ->
                val isTPointAvailable = available > 0
                val decimalFormat = NumberFormat.getNumberInstance().apply {
                    minimumFractionDigits = 0
                }
                val tPointText = decimalFormat.format(available)
                home_point_amount.text =
                    Phrase.from(requireContext(), R.string.home_tpoint_amount).put("n", tPointText).format()
                home_point_amount_toolbar.text =
                    Phrase.from(requireContext(), R.string.home_tpoint_amount).put("n", tPointText).format()

                home_point_amount.isVisible = isTPointAvailable
                home_point_amount_none.isVisible = !isTPointAvailable

                // A balance of zero or less shows one of the three messages, picked at random by
                // shuffling. Its letter (A, B or C) is logged on exposure, and the click listener
                // registered here logs the same letter, so exposure and click stay paired.
                if (!isTPointAvailable) {
                    val stringResId = categoryCountIndexes.shuffled().take(1)[0]
                    val idx = when (categoryCountIndexes.indexOf(stringResId)) {
                        0 -> "A"
                        1 -> "B"
                        2 -> "C"
                        else -> "ELSE"
                    }
                    home_point_amount_none.text = getString(stringResId)
                    analyticsAdapter.logTiara(
                        AnalyticsEvent.TiaraEvent("홈_메인_포인트문구노출", customProps = mapOf("id" to idx))
                    )

                    home_point_amount_none.setOnClickListener {
                        analyticsAdapter.logTiara(
                            AnalyticsEvent.TiaraEvent("홈_메인_포인트문구", customProps = mapOf("id" to idx))
                        )

                        startActivity(IntentFactory.tPoint(requireActivity()))
                    }
                }
            }
        )

        home_point_amount.setOnClickListener {
            analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent("홈_메인_포인트금액"))

            startActivity(IntentFactory.tPoint(requireActivity()))
        }

        point_container_toolbar.setOnClickListener {
            // Clicks are ignored unless the toolbar copy is visible and fully opaque, so taps
            // during the header's fade do not open the point screen.
            if (!it.isVisible || it.alpha != 1.0f) return@setOnClickListener

            analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent("홈_메인_포인트금액"))

            startActivity(IntentFactory.tPoint(requireActivity()))
        }

        home_header_point_charge.setOnClickListener {
            analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent("홈_메인_포인트충전"))

            startActivity(IntentFactory.tPoint(requireActivity(), "charge"))
        }

        home_header_point_present.setOnClickListener {
            analyticsAdapter.logTiara("홈_메인_포인트선물")

            startActivity(Navigation.pointmall(requireActivity(), null))
        }

        // In the lifecycle coroutine, a user who has already agreed gets initUserId, and anyone
        // else gets a listener that opens the agreement wrapper activity. showOfferwall runs after
        // either branch, so that setup is done before the offerwall is shown.
        home_header_point_offerwall.setOnClickListener {
            analyticsAdapter.logTiara("홈_메인_이벤트")
            lifecycleScope.launch {
                if (offerwallController.hasAgreedAgreements()) {
                    offerwallController.initUserId()
                } else {
                    offerwallController.setOfferwallListener {
                        startActivity(Intent(requireContext(), OfferwallAgreementWrapperActivity::class.java))
                    }
                }
                offerwallController.showOfferwall()
            }
        }
    }

    /**
     * Turns a front popup action into an analytics event. Actions that build no event are dropped
     * without logging.
     */
    internal fun logAction(action: FrontPopupAction, value: String? = null, extra: String? = null) {
        buildActionEvent(action, value, extra)?.let {
            analyticsAdapter.logTiara(it)
        }
    }

    private fun logEvent(key: String, value: String? = null, extra: String? = null) {
        buildKeyedEvent(key, value, extra)?.let {
            analyticsAdapter.logTiara(it)
        }
    }

    /**
     * UNSUPPORTED_ACTION builds nothing. The partial popup's button and cancel actions log only
     * the action name. Enter, content click and all full-popup actions need a value to use as the
     * id property, and with a null value they build no event. extra is ignored.
     */
    private fun buildActionEvent(action: FrontPopupAction, value: String?, @Suppress("UNUSED_PARAMETER") extra: String?): AnalyticsEvent? {
        return when (action) {
            FrontPopupAction.UNSUPPORTED_ACTION -> null

            FrontPopupAction.FRONT_POPUP_PART_POSITIVE_BUTTON_CLICK_ACTION,
            FrontPopupAction.FRONT_POPUP_PART_NEGATIVE_BUTTON_CLICK_ACTION,
            FrontPopupAction.FRONT_POPUP_PART_CANCEL_ACTION ->
                AnalyticsEvent.TiaraEvent(action.actionName)

            FrontPopupAction.FRONT_POPUP_PART_ENTER_ACTION,
            FrontPopupAction.FRONT_POPUP_PART_CONTENT_CLICK_ACTION,
            FrontPopupAction.FRONT_POPUP_FULL_ENTER_ACTION,
            FrontPopupAction.FRONT_POPUP_FULL_POSITIVE_BUTTON_CLICK_ACTION,
            FrontPopupAction.FRONT_POPUP_FULL_NEGATIVE_BUTTON_CLICK_ACTION,
            FrontPopupAction.FRONT_POPUP_FULL_CANCEL_ACTION ->
                value?.let {
                    AnalyticsEvent.TiaraEvent(action.actionName, customProps = mapOf("id" to value))
                }
        }
    }

    /**
     * Keys map to fixed event names. "front", "banner", "notice" and "category" need a value and
     * build nothing without one, and unknown keys return null. For "banner", value is the order
     * inside the name, so value "2" gives a name ending in "2번", and extra, when present, becomes
     * the id property.
     */
    private fun buildKeyedEvent(key: String, value: String?, extra: String?): AnalyticsEvent? =
        when (key) {
            "front" ->
                value?.let {
                    AnalyticsEvent.TiaraEvent("홈_메인_전면팝업배너클릭", customProps = mapOf("id" to value))
                }
            "front_never" ->
                AnalyticsEvent.TiaraEvent("홈_메인_전면팝업다시보지않기")

            "front_close" ->
                AnalyticsEvent.TiaraEvent("홈_메인_전면팝업닫기")

            "banner" ->
                value?.let {
                    AnalyticsEvent.TiaraEvent(
                        "홈_메인_이벤트배너${value}번",
                        customProps = extra?.let { mapOf("id" to extra) } ?: emptyMap()
                    )
                }

            "notice" ->
                value?.let {
                    AnalyticsEvent.TiaraEvent("홈_메인_공지사항클릭", customProps = mapOf("id" to value))
                }

            "category" ->
                value?.let {
                    AnalyticsEvent.TiaraEvent("홈_메인_카테고리_${value}클릭")
                }

            else -> null
        }

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * The front popup LiveData is handed to FrontPopupObserver together with this fragment, and is
     * tied to the view's lifecycle like the other observers.
     */
    private fun setupFrontPopup() {
        viewModel.frontPopup.observe(viewLifecycleOwner, FrontPopupObserver(this))
    }

    /**
     * Runs only with more than one promotion banner. The previous run is removed from
     * subscriptions first, which also disposes it, so ticks never double up. startWith(false)
     * starts the 5-second interval at once, while the scroll-state subscription itself waits 5
     * seconds. A drag switches to an empty stream and stops the ticks, and the next non-dragging
     * state starts a fresh interval.
     */
    private fun startPromotionAutoScroll() {
        if (promotionPagerAdapter != null &&
            !promotionPagerAdapter.eventBanners.isNullOrEmpty() &&
            promotionPagerAdapter.eventBanners.size > 1
        ) {
            promotionAutoScroll?.let { subscriptions.remove(it) }
            promotionAutoScroll = promos_pager.pageScrollStateChanges()
                .subscribeOn(mainScheduler)
                .delaySubscription(5, TimeUnit.SECONDS)
                .map { state -> state == ViewPager.SCROLL_STATE_DRAGGING }
                .distinctUntilChanged()
                .startWith(false)
                .switchMap { isDragging ->
                    if (isDragging) Observable.empty<Long>() else Observable.interval(5, TimeUnit.SECONDS)
                }
                .observeOn(mainScheduler)
                .subscribe {
                    // Moves one page forward and wraps to page 0 at the adapter's page count.
                    promos_pager.setCurrentItem(
                        if (promos_pager.currentItem + 1 >= promotionPagerAdapter.count) 0 else promos_pager.currentItem + 1,
                        true
                    )
                }
                .also { it.bind() }
        }
    }

    /**
     * combineLatest emits only after both subjects have emitted, but startWith(false) starts the
     * 5-second ticks right away. Any visibility other than VISIBLE switches to an empty stream and
     * pauses, and distinctUntilChanged keeps repeated values from restarting the interval. Each
     * onStart adds a new subscription through bind, and onStop clears it.
     */
    private fun startBannerAutoScroll() {
        Observable
            .combineLatest(homeDisplayCloseSubject, visibleSubject, BiFunction { _: Unit, visibility: Int -> visibility })
            .subscribeOn(mainScheduler)
            .map { visibility -> visibility != View.VISIBLE }
            .distinctUntilChanged()
            .startWith(false)
            .switchMap { isPaused ->
                if (isPaused) Observable.empty<Long>() else Observable.interval(5, TimeUnit.SECONDS)
            }
            .observeOn(mainScheduler)
            .subscribe {
                // With no banners or only one, each tick does nothing. Otherwise the pager moves
                // forward one page and wraps to 0 at the adapter's item count.
                if (homeBannerPagerAdapter.homeBanners.isNullOrEmpty() || (homeBannerPagerAdapter.homeBanners.size.let { itemCount -> if (itemCount > 1) itemCount else 0 } == 0)) return@subscribe
                home_banner_pager.setCurrentItem((home_banner_pager.currentItem + 1).let { nextItem -> if (nextItem < homeBannerPagerAdapter.itemCount) nextItem else 0 })
            }
            .bind()
    }

    /**
     * Shows the first notice at once, then every 5 seconds fades the title out. When the fade
     * ends, the title takes the next notice's text and slides back in. An empty list hides the
     * notice group and starts nothing.
     */
    private fun setupTopNotice() {
        // onStart can run several times for one view. Without this line each call would add
        // another observer, each running its own rotation.
        viewModel.topNotice.removeObservers(viewLifecycleOwner)
        viewModel.topNotice.observe(
            viewLifecycleOwner,
            Observer { noticeList ->
                notice_group.isVisible = noticeList.isNotEmpty()

                if (noticeList.isEmpty()) return@Observer

                // A fresh Slide (100 ms, in from the top) and Fade (400 ms, out) are built for
                // each list emission. Both are limited to the title view, so sibling views in
                // latest_notice do not animate.
                val slide = Slide(Gravity.TOP).setDuration(100)
                val fade = Fade(Visibility.MODE_OUT).setDuration(400)
                slide.addTarget(R.id.notice_title)
                fade.addTarget(R.id.notice_title)

                // Shared by the fade listener, the click listener and the rotation below. The
                // rotation writes the incoming notice here before the fade starts, so the click
                // listener opens that notice even during the fade.
                var currentNotice: TopNotice? = null

                fade.addListener(
                    object : TransitionListenerAdapter() {
                        // The text swap is posted to the title view and checks isVisible and the
                        // view again, because the transition can end after the fragment is hidden
                        // or its view is gone.
                        override fun onTransitionEnd(transition: Transition) {
                            currentNotice?.let {
                                if (isAdded) {
                                    notice_title
                                        ?.post {
                                            if (isVisible && notice_title != null) {
                                                notice_title?.text = it.title
                                                TransitionManager.beginDelayedTransition(latest_notice, slide)
                                                notice_title?.isVisible = true
                                            }
                                        }
                                }
                            }
                        }
                    }
                )

                latest_notice.setOnClickListener {
                    currentNotice?.let {
                        logEvent("notice", it.id.toString())
                        navigateTo(NoticeDirections.showNotice(it.id.toString()))
                    }
                }

                // If the view model has no notice to give, nothing is shown and no rotation
                // starts. Later ticks skip a null notice, so the current title stays.
                viewModel.getNextTopNotice()?.let {
                    notice_title?.text = it.title

                    currentNotice = it

                    // The first tick comes after 5 seconds and then every 5 seconds. The
                    // subscription is bound to subscriptions, so onStop ends the rotation.
                    Observable.interval(5, 5, TimeUnit.SECONDS)
                        .observeOn(mainScheduler)
                        .flatMap {
                            val nextTopNotice = viewModel.getNextTopNotice()
                            if (nextTopNotice == null) Observable.empty<TopNotice>() else Observable.just(nextTopNotice)
                        }
                        .subscribe {
                            if (isVisible && notice_title != null) {
                                currentNotice = it
                                TransitionManager.beginDelayedTransition(latest_notice, fade)
                                notice_title?.isVisible = false
                            }
                        }.bind()
                }
            }
        )
    }

    private fun logImpression() {
        ExperimentManager.getInstance().impression(bizBoardVariation, bizBoardTestKey)
    }

    private fun onFenvoVoError(errorCode: Int) {
        Timber.w("[home] fenvovo load Error code : $errorCode")
        // The toast appears only for the ALPHA FenvoVo target. Other targets only log.
        if (fenvoVoConfig.target.name == Environment2.ALPHA.name) {
            Toast.makeText(requireContext(), "[비즈보드 로딩 실패 - 홈] 코드 : $errorCode", Toast.LENGTH_SHORT).show()
        }
        // Hide ad containers
        toggleFenvoVoContainers(showRoot = false, showFenvoVo = false)
    }

    /**
     * With showRoot true, the root is shown and exactly one child is visible: the FenvoVo
     * container when showFenvoVo is true, otherwise the local ad card. With showRoot false, only
     * the root is hidden and the children keep their state. Each call does nothing once the view
     * is gone.
     */
    internal fun toggleFenvoVoContainers(showRoot: Boolean, showFenvoVo: Boolean) {
        if (showRoot) {
            container_ad?.isVisible = true
            container_promos_local_ad?.isVisible = !showFenvoVo
            container_biz_board_ad?.isVisible = showFenvoVo
        } else {
            container_ad?.isVisible = false
        }
    }

    /**
     * Wraps the existing layoutRoot in a Scene with no new layout, so TransitionManager.go runs
     * the given action inside the default transition and the visibility changes it makes are
     * animated.
     */
    internal fun animateContainer(layoutRoot: ViewGroup, action: (() -> Unit)?) {
        TransitionManager.go(
            Scene(layoutRoot).apply {
                setEnterAction(action)
            }
        )
    }

    private fun loadFenvoVoAd() {
        // The FenvoVo load waits until the fragment is resumed and is cancelled with the lifecycle.
        lifecycleScope.launchWhenResumed {
            fenvoVoClient.initFenvoVo(
                this@HomeFragment,
                fenvoVoConfig.fenvoVoAdClient.getValue(ServiceKey.HOME)
            )

            // If the biz board container is gone, the coroutine returns before loading. The three
            // lambdas handle load success, load error and click, in that order.
            fenvoVoClient.loadFenvoVoMediaView(
                1,
                container_biz_board_ad ?: return@launchWhenResumed,
                {
                    // On success the impression is recorded. If the ad root is already visible,
                    // the containers switch at once; otherwise the switch runs inside
                    // animateContainer so the root fades in. Without an ad root only the exposure
                    // event is logged.
                    val showFenvoVo = { toggleFenvoVoContainers(true, true) }
                    container_ad?.let { container ->
                        logImpression()
                        if (container.isVisible) {
                            showFenvoVo()
                        } else {
                            animateContainer(container, showFenvoVo)
                        }
                    }
                    analyticsAdapter.logTiara("홈_비즈보드노출")
                },
                { code -> onFenvoVoError(code) },
                {
                    analyticsAdapter.logTiara("홈_비즈보드클릭")
                    ExperimentManager.getInstance().track(
                        inventoryVariation,
                        inventoryBannerTestKey,
                        inventoryClickEvent,
                        json = ApiServiceFactory.htmlDisableGson.toJson(
                            CatalogAbTestProperty(
                                if (inventoryVariation.name.uppercase(Locale.ROOT) == "A") 1 else 0
                            )
                        )
                    )
                    // An ad click is tracked against both the inventory experiment above and the
                    // biz board experiment.
                    trackBizBoardClick()
                }
            )
        }
    }

    /**
     * The image is loaded through Picasso with BannerImageCallback handling the result. The
     * background accepts formats Color.parseColor reads, such as "#RRGGBB" or "#AARRGGBB". A
     * malformed value throws IllegalArgumentException, which is logged, and the card keeps its
     * current color.
     */
    private fun setupLocalAd(localAd: BannerItem) {
        picasso.load(localAd.imageUrl)
            .into(
                iv_promo_local_ad,
                BannerImageCallback(
                    this,
                    localAd
                )
            )

        localAd.backgroundColor?.let {
            try {
                val backgroundColor = Color.parseColor(it)
                container_promos_local_ad?.setCardBackgroundColor(backgroundColor)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
            }
        }
    }

    /**
     * Variation B always loads the FenvoVo ad and ignores any local ad. Other variations use the
     * local ad when one is present, and load FenvoVo when the value is null. The inventory
     * impression is recorded on every emission, whichever path is taken.
     */
    private fun setupLocalPhoneAd() {
        viewModel.localPhoneAd().observe(
            viewLifecycleOwner,
            Observer { localAd ->
                when (inventoryVariation.name.uppercase(Locale.ROOT)) {
                    "B" -> {
                        loadFenvoVoAd()
                    }
                    else -> {
                        if (localAd != null) {
                            setupLocalAd(localAd)
                        } else loadFenvoVoAd()
                    }
                }
                ExperimentManager.getInstance().impression(
                    inventoryVariation,
                    inventoryBannerTestKey
                )
            }
        )
    }

    /**
     * Offers two choices for a local ad's phone number, and each choice logs an event with the ad
     * id. Call opens the dialer through ACTION_DIAL, which does not place the call, with the
     * number as given. Save opens the contact editor with only the digits, so "02-123-4567" is
     * stored as "021234567".
     */
    internal fun showPhoneDialog(phoneNumber: String, adId: Long) {
        val dialog = standardDialog(this) {
            title(R.string.home_inventory_phone_ad_title)

            customView(R.layout.home_local_ad_phone_selection_popup)

            onBackPress {
                analyticsAdapter.logTiara(
                    AnalyticsEvent.TiaraEvent("홈_메인_인벤토리배너_닫기", customProps = mapOf("id" to adId.toString()))
                )
                false
            }
        }

        // \D matches every non-digit, so spaces, dashes and brackets are all removed.
        val normalizedPhoneNumber = phoneNumber.replace("\\D".toRegex(), "")

        dialog.findViewById<CheckableTextItemView>(R.id.vw_local_ad_call)!!.apply {
            setText(
                Phrase.from(resources.getString(R.string.home_inventory_phone_ad_call))
                    .put("phone_number", phoneNumber)
                    .format()
            )

            setOnClickListener {
                analyticsAdapter.logTiara(
                    AnalyticsEvent.TiaraEvent("홈_메인_인벤토리배너_전화걸기", customProps = mapOf("id" to adId.toString()))
                )
                dialog.dismiss()
                // Once the fragment is detached, context is null and the dialer does not start.
                context?.let {
                    Intent(
                        Intent.ACTION_DIAL,
                        "tel:$phoneNumber".toUri()
                    ).apply {
                        it.startActivity(this)
                    }
                }
            }
        }

        dialog.findViewById<CheckableTextItemView>(R.id.vw_local_ad_save)!!.apply {
            setText(resources.getString(R.string.home_inventory_phone_ad_save))

            setOnClickListener {
                analyticsAdapter.logTiara(
                    AnalyticsEvent.TiaraEvent("홈_메인_인벤토리배너_연락처저장", customProps = mapOf("id" to adId.toString()))
                )
                dialog.dismiss()
                startActivity(
                    Intent(
                        Intent.ACTION_INSERT_OR_EDIT,
                        ContactsContract.Contacts.CONTENT_URI
                    ).apply {
                        type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
                        putExtra(
                            ContactsContract.Intents.Insert.PHONE,
                            normalizedPhoneNumber
                        )
                    }
                )
            }
        }

        dialog.show()
    }

    private fun trackBizBoardClick() {
        ExperimentManager.getInstance().track(
            bizBoardVariation,
            bizBoardTestKey,
            bizBoardClickEvent
        )
    }

    /**
     * Returns early when the ad root is gone. The ad root gets topToTop 0 (ConstraintLayout's
     * parent id) with a 4dp margin, categories get a 12dp top margin, and the promotion area goes
     * below the categories. The ConstraintSet is cloned after these edits, so it copies them, and
     * applyTo then ties the categories' top to the ad's bottom without losing them.
     */
    private fun adjustLayoutForAbTest() {
        val adRoot = container_ad ?: return
        val adLayoutParams = adRoot.layoutParams as ConstraintLayout.LayoutParams
        adLayoutParams.topToTop = 0
        adLayoutParams.topMargin = requireContext().dpToPx(4)
        adRoot.layoutParams = adLayoutParams

        // Takes the view once, so the getter's findViewById runs once here instead of on every use
        // below.
        val categories = categories
        val categoriesLayoutParams = categories.layoutParams as ConstraintLayout.LayoutParams
        categoriesLayoutParams.topMargin = requireContext().dpToPx(12)
        categories.layoutParams = categoriesLayoutParams

        val promos = promos_pager_wrapper
        val bannersLayoutParams = promos.layoutParams as ConstraintLayout.LayoutParams
        bannersLayoutParams.topToBottom = categories.id
        promos.layoutParams = bannersLayoutParams

        ConstraintSet().apply {
            clone(content)
            connect(categories.id, ConstraintSet.TOP, adRoot.id, ConstraintSet.BOTTOM)
            applyTo(content)
        }
    }

    /**
     * The dots are rebuilt only when the count changes: all are removed and one layout is inflated
     * per banner, each attached to the container by the inflate call. Then only the dot at
     * selectedPosition is activated, and every ImageView dot is given the indicator drawable
     * again.
     */
    private fun updateIndicators(selectedPosition: Int, totalCount: Int) {
        if (linear_guide_indicators.childCount != totalCount) {
            linear_guide_indicators.removeAllViews()
            (0 until totalCount).forEach {
                layoutInflater.inflate(
                    R.layout.home_view_indicator,
                    linear_guide_indicators
                )
            }
        }

        linear_guide_indicators.children.forEachIndexed { index, view ->
            view.isActivated = index == selectedPosition
            if (view is ImageView) {
                view.setImageResource(R.drawable.ic_indicator)
            }
        }
    }

    /**
     * Puts the disposable into subscriptions, so it lasts until the next onStop.
     */
    internal fun Disposable.bind() {
        subscriptions += this
    }

    companion object {
        /**
         * Shared between startActivityForResult for the agreement screen and the match in
         * onActivityResult.
         */
        private const val REQUEST_CODE_EXTRA_AGREE = 100

        const val CATEGORY_FOLD_COUNT = 16

        const val SCREEN_NAME = "홈_메인"

        /**
         * Multiplier for the promotion pager's start page: (banner count / 2) * LOOPS_COUNT.
         */
        const val LOOPS_COUNT = 1000

        /**
         * Built once for the class and used for every navigation to the notification destination.
         */
        private val notificationNavOptions =
            navOptions {
                anim {
                    exit = R.anim.base_nav_default_exit_anim
                    enter = R.anim.base_nav_default_enter_anim
                    popEnter = R.anim.base_nav_default_pop_enter_anim
                    popExit = R.anim.base_nav_default_pop_exit_anim
                }
            }
    }
}
