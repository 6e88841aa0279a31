/*
 * Hosts the shared logic of the home tabs: it builds the concrete tab fragment for a position,
 * reads its TabInfo back from the arguments, and binds the category grid, event banners, notices,
 * point header and biz board ad to views that subclasses supply. Category and banner data arrive
 * from the activity-scoped HomeViewModel and CategoryViewModel. Clicks are routed to deep links,
 * web views, the notice screen or category opening, and each one logs an analytics action named
 * from screenName. The lateinit tabType drives the filtering and the event names, so
 * loadTabInfoFromArguments must run before any binder, observe() or a click handler reads it.
 */
package com.kakao.t.presentation.home.tabs

import app.koin4.KoinAware
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.os.Bundle
import android.view.View
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.data.model.remote.Notice
import app.displaycategory.DisplayCategory
import app.displaycategory.TabInfo
import com.kakao.t.presentation.home.CategoryState
import com.kakao.t.presentation.home.CategoryViewModel
import com.kakao.t.presentation.home.HomeActivity
import com.kakao.t.presentation.home.HomeState
import com.kakao.t.presentation.home.HomeViewModel
import app.dialog.standardDialog
import app.databinding3.LayoutHomeAdsBinding
import app.databinding3.HomeNoticeBinding
import app.databinding3.HomeTabPointBinding
import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.navigation.Navigation
import fragment.navigation.navigateTo
import app.identity.IntentFactory
import app.identity.DismissAction
import app.meta.MetaHolder
import app.prefs.LocalCache
import app.location5.BuildInfo
import app.config.ServerUrls
import app.offerwall3.OfferwallService
import app.home3.SectionAdapter
import app.home3.CategoryAdapter
import app.home3.EventBannerAdapter
import app.home3.NoticeBannerController
import app.home3.AutoSlideManager
import app.home5.registerAdCategoryExposeLoggingDelegate
import app.ui.util.applyHighlight
import app.ui.util.format
import app.ui.util.isTouchExplorationEnabled
import app.ui.util.setA11YButtonType
import app.ui.util.setThrottledOnClickListener
import app.ui.util.startActivitiesCompat
import app.ui.util.toast
import ads.fenvovo.FenvoVoController
import deeplink2.DeepLinkHandler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import java.text.NumberFormat
import java.util.Locale
import com.kakao.taxi.R
import timber.log.Timber

/**
 * The Koin-injected helpers and the activity-scoped view models are shared by every tab fragment
 * of the same activity, so state set through them is visible across tabs.
 */
abstract class HomeTabBaseFragment : BaseFragment(), MavericksView, ScreenTrackable, KoinAware {

	internal val homeViewModel: HomeViewModel by activityViewModel()
	internal val categoryViewModel: CategoryViewModel by activityViewModel()
	/**
	 * Lazy, so spanCount is read on first use; a subclass override of spanCount therefore takes
	 * effect here.
	 */
	private val categoryAdapter: CategoryAdapter by lazy {
		CategoryAdapter(spanCount)
	}
	/**
	 * The two function references route section clicks back into this fragment's deep-link and
	 * category handlers.
	 */
	private val recyclerAdapter: SectionAdapter by lazy {
		SectionAdapter(
			::openDeepLink,
			::onCategoryClicked,
			spanCount,
			10 to 0
		)
	}
	internal open val eventBannerAdapter: EventBannerAdapter by lazy {
		EventBannerAdapter(accessibilityDisabled) {
			openEventBanner(it)
		}
	}
	protected open val spanCount: Int = 4
	internal val linkRouter: DeepLinkHandler by inject()
	internal val pointViewModel: OfferwallService by inject()
	private val fenvoVoManager: FenvoVoController by inject()
	private val telephonyHelper: LocalCache by inject()
	/**
	 * The three string ids whose list positions 0, 1 and 2 map to the analytics ids A, B and C in
	 * bindPointAmount.
	 */
	protected val pointAmountCandidates = listOf(
		R.string.home_tpoint_default_a,
		R.string.home_tpoint_default_b,
		R.string.home_tpoint_default_c
	)
	private val pageViewIdHolder: MetaHolder by inject()
	internal val coroutineScope by lazy {
		NoticeBannerController(lifecycleScope)
	}
	/**
	 * Lazy because viewLifecycleOwner exists only while the fragment has a view; touching this
	 * earlier throws.
	 */
	internal val viewLifecycleHelper by lazy {
		AutoSlideManager(viewLifecycleOwner)
	}
	/**
	 * Cleared in onStop, which disposes whatever was added while the fragment was visible but
	 * leaves the container reusable.
	 */
	private val impressionTracker = CompositeDisposable()
	protected val adLogger: ServerUrls by inject()
	protected val appConfig: BuildInfo by inject()
	internal val tiaraTracker: AnalyticsAdapter by inject()
	/**
	 * True when touch exploration is off. Lazy and backed by requireContext(), so it must first be
	 * read after the fragment is attached.
	 */
	internal val accessibilityDisabled: Boolean by lazy {
		!requireContext().isTouchExplorationEnabled()
	}
	/**
	 * Starts empty and receives the filtered category list from observe(); onCreate hands it to
	 * the ad-category exposure logger.
	 */
	internal val categoriesFlow = MutableStateFlow<List<DisplayCategory>>(emptyList())
	override val pageViewMeta: Map<String, String>
		get() {
			// consume() is called on every read, so a second read may no longer carry the id; with
			// no id the map is empty.
			val pageViewId = pageViewIdHolder.consume()
			val meta = LinkedHashMap<String, String>()
			if (pageViewId != null) {
				meta["id"] = pageViewId
			}
			return meta.toMap()
		}

	internal lateinit var tabType: TabInfo
	protected fun openCategory(displayCategory: DisplayCategory) {
		// The tab code is matched to a HomeTab name ignoring case, so "mycar" still selects MYCAR;
		// only that tab passes the selected car id to openCategory.
		val model: String? = when (tabType.code?.let {
			HomeTabContainerFragment.HomeTab.values().find { tab -> tab.name.equals(it, ignoreCase = true) }
		}) {
			HomeTabContainerFragment.HomeTab.MYCAR -> homeViewModel.getSelectedMyCarId()
			else -> null
		}
		// Deferred so that it can run either at once or later from the roaming dialog.
		// Advertisement categories log only their id; other categories log the product name and
		// the last network country.
		val openCategory: () -> Unit = {
			categoryViewModel.openCategory(displayCategory, model)
			if (displayCategory.isAdvertisement) {
				tiaraTracker.logTiara(
					AnalyticsEvent.Action(
						screenName + "_카테고리_광고_클릭",
						parameters = mapOf("id" to displayCategory.id.toString())
					)
				)
			} else {
				tiaraTracker.logTiara(
					AnalyticsEvent.Action(
						"${screenName}_카테고리_${displayCategory.analyticsName ?: displayCategory.displayCategoryName}클릭",
						parameters = mapOf(
							"product_name" to displayCategory.name.orEmpty(),
							"country_code" to telephonyHelper.lastNetworkCountryIso
						)
					)
				)
			}
		}

		// All four conditions must hold: the dialog was never shown, the last network country is
		// in the roaming list, the category code is exactly "TAXI", and it lands on a product.
		if (!telephonyHelper.hasRoamingTaxiDialogShown &&
			telephonyHelper.roamingCountries.contains(telephonyHelper.lastNetworkCountryIso) &&
			displayCategory.code == "TAXI" &&
			displayCategory.landingType == DisplayCategory.LandingType.PRODUCT
		) {
			// The flag is set before the dialog appears, so the dialog is offered at most once
			// even if it is dismissed without a choice.
			telephonyHelper.hasRoamingTaxiDialogShown = true
			showRoamingTaxiDialog(openCategory, telephonyHelper.lastNetworkCountryIso)
		} else {
			openCategory()
		}
	}

	internal fun openEventBanner(eventBanner: EventBanner) {
		// Deferred until the lifecycle is at least CREATED. The click is logged before the link
		// check, so a banner without a link is still counted.
		lifecycleScope.launchWhenCreated {
			tiaraTracker.logTiara(
				AnalyticsEvent.Action(
					"홈_메인_이벤트배너${eventBanner.order}번",
					parameters = mapOf(
						"id" to eventBanner.id.toString(),
						"type" to tabType.code.lowercase()
					)
				)
			)
			val link = eventBanner.img_link_url ?: return@launchWhenCreated
			when {
				eventBanner.shouldOpenExternal() -> startActivity(
					Navigation.openExternalBrowser(
						link
					)
				)
				else -> {
					// When the router yields no intents, the link opens in the in-app web view
					// with a close button instead.
					val intents = linkRouter.getIntents(requireActivity(), link, false)
					if (intents.isEmpty()) {
						startActivity(
							IntentFactory.userawareWebview(
								requireActivity(),
								toolbarStatus = DismissAction.CLOSE_BUTTON,
								url = link
							)
						)
					} else {
						requireActivity().startActivitiesCompat(intents)
					}
				}
			}
		}
	}

	internal fun logFenvoVoLoadError(errorCode: Int) {
		Timber.w(
			"[home] fenvovo load Error code : $errorCode"
		)
		// The toast appears only when the devtool flag is set; the warning log is always written.
		if (appConfig.isDevtoolEnabled) {
			requireContext().toast("[비즈보드 로딩 실패 - 홈] 코드 : $errorCode")
		}
	}

	/**
	 * Logs the same events as openCategory but opens the category without a car id and without the
	 * roaming dialog check.
	 */
	internal fun onCategoryClicked(category: DisplayCategory) {
		categoryViewModel.openCategory(category)
		if (category.isAdvertisement) {
			tiaraTracker.logTiara(
				AnalyticsEvent.Action(
					screenName + "_카테고리_광고_클릭",
					parameters = mapOf("id" to category.id.toString())
				)
			)
		} else {
			tiaraTracker.logTiara(
				AnalyticsEvent.Action(
					"${screenName}_카테고리_${category.analyticsName ?: category.displayCategoryName}클릭",
					parameters = mapOf(
						"product_name" to category.name.orEmpty(),
						"country_code" to telephonyHelper.lastNetworkCountryIso
					)
				)
			)
		}
	}

	internal fun openDeepLink(deeplinkUrl: String, title: String) {
		// Links the router cannot handle are ignored without any feedback; the title argument is
		// not used.
		if (linkRouter.canHandleUrl(requireContext(), deeplinkUrl)) {
			lifecycleScope.launch {
				linkRouter.getIntents(requireContext(), deeplinkUrl, false).let {
					requireActivity().startActivitiesCompat(it)
				}
			}
		}
	}

	private fun onNoticeClick(model: Notice) {
		tiaraTracker.logTiara(
			AnalyticsEvent.Action(
				"홈_메인_공지사항클릭",
				parameters = mapOf(
					"id" to model.id.toString(),
					"type" to tabType.code.lowercase()
				)
			)
		)
		// The notice id travels to the notice destination as a string.
		navigateTo(
			HomeTabsDirections.showNotice(
				model.id.toString()
			)
		)
	}

	/** Slider of the fixed top notices (the startup config's notices), beside the tab notices' one. */
	internal val mainScope by lazy {
		NoticeBannerController(lifecycleScope)
	}

	/** Opens the tab notice at [position] among those the notice slider shows. */
	internal fun onPageSelected(position: Int) {
		coroutineScope.noticeAt(position)?.let(::onNoticeClick)
	}

	/** Opens the fixed top notice at [position] among those the top notice slider shows. */
	internal fun onNoticeClicked(position: Int) {
		val notice = mainScope.topNoticeAt(position) ?: return
		tiaraTracker.logTiara(
			AnalyticsEvent.Action(
				"홈_메인_공지사항클릭",
				parameters = mapOf(
					"id" to notice.id.toString(),
					"type" to tabType.code.lowercase()
				)
			)
		)
		navigateTo(HomeTabsDirections.showNotice(notice.id.toString()))
	}

	/** Opens the notice shown now, once the fragment is at least created (LaunchRefreshOnCreated). */
	internal fun launchRefreshOnCreated() {
		// The fragment's view must exist here, because requireView() throws otherwise.
		LaunchRefreshOnCreated(this)(requireView())
	}

	private fun showRoamingTaxiDialog(onDismiss: () -> Unit, countryCode: String) {
		tiaraTracker.logTiara(
			AnalyticsEvent.Action(
				"홈_메인_해외차량호출분기팝업_노출",
				parameters = mapOf("country_code" to countryCode)
			)
		)

		// Not cancelable, so only a button closes it. In the shown code only the negative button
		// runs the deferred category opening; the positive button just logs.
		standardDialog {
			title(R.string.home_call_taxi_during_roaming_title)
			message(
				getString(R.string.home_call_taxi_during_roaming_desc).applyHighlight(
					requireContext()
				)
			)
			cancelable(false)
			negativeButton {
				onDismiss.invoke()
				tiaraTracker.logTiara(
					AnalyticsEvent.Action(
						"홈_메인_해외택시호출분기팝업_그외",
						parameters = mapOf("country_code" to countryCode)
					)
				)
			}
			positiveButton {
				tiaraTracker.logTiara(
					AnalyticsEvent.Action(
						"홈_메인_해외택시호출분기팝업_해외택시호출",
						parameters = mapOf("country_code" to countryCode)
					)
				)
			}
		}.show()
	}

	override val screenName: String
		get() {
			// Known codes map to fixed names and any other code falls back to the tab's display
			// name plus "탭". For example, code "MYCAR" gives "홈_마이카탭".
			val baseName = when (tabType.code) {
				"MYCAR" -> "마이카탭"
				"T_HOME" -> "메인"
				"TRAVEL" -> "여행탭"
				else -> tabType.name + "탭"
			}
			return "홈_$baseName"
		}

	companion object {
		/**
		 * With 1,000 loops, LOOPS_INIT_POSITION is 1,000 / 10 = 100.
		 */
		const val LOOPS_COUNT = 1_000
		const val LOOPS_INIT_POSITION = LOOPS_COUNT / 10
		/**
		 * Maps a pager position to a subclass. T_HOME and NONE both give the main tab.
		 */
		fun getInstance(position: Int, tabInfo: TabInfo): HomeTabBaseFragment {
			val hometab = HomeTabContainerFragment.HomeTab.fromValue(position)
			val fragmentClass = when (hometab) {
				HomeTabContainerFragment.HomeTab.MYCAR -> HomeTabMyCarFragment::class.java
				HomeTabContainerFragment.HomeTab.T_HOME,
				HomeTabContainerFragment.HomeTab.NONE -> HomeTabMainFragment::class.java
				HomeTabContainerFragment.HomeTab.TRAVEL -> HomeTabTravelFragment::class.java
			}
			// Built by reflection, so every subclass needs a public no-argument constructor. The
			// TabInfo is stored under "tab_info", the key loadTabInfoFromArguments reads.
			return (fragmentClass.getDeclaredConstructor().newInstance() as HomeTabBaseFragment).apply {
				arguments = Bundle().apply { putSerializable("tab_info", tabInfo) }
			}
		}
	}

	private fun observe() {
		// For each state update, only the map entry whose key code equals this tab's code is used.
		categoryViewModel.onEach(CategoryState::displayTabCategories) { categoryMap ->
			categoryMap.forEach { (key, value) ->
				if (tabType.code == key.code) {
					var bannerList = mutableListOf<DisplayCategory>()
					// Unlike openCategory, valueOf is case-sensitive here, and an unknown code
					// falls back to NONE. A null code makes the when subject null, so it takes the
					// else branch.
					when (key.code?.let {
						try {
							HomeTabContainerFragment.HomeTab.valueOf(it)
						} catch (e: java.lang.IllegalArgumentException) {
							HomeTabContainerFragment.HomeTab.NONE
						}
					}) {
						// NONE, TRAVEL and unmatched codes leave the adapter untouched and emit an
						// empty list, which clears any earlier list in categoriesFlow.
						HomeTabContainerFragment.HomeTab.NONE -> {
						}
						HomeTabContainerFragment.HomeTab.MYCAR -> {
							categoryAdapter.categories = value.categories
							bannerList = value.categories.toMutableList()
						}
						HomeTabContainerFragment.HomeTab.T_HOME -> {
							categoryAdapter.categories = value.categories
							bannerList = value.categories.toMutableList()
						}
						HomeTabContainerFragment.HomeTab.TRAVEL -> {
						}
						else -> {
						}
					}
					// Emitting from a coroutine keeps this callback non-suspending; the collector
					// in the exposure logger receives the latest list.
					lifecycleScope.launch {
						categoriesFlow.emit(bannerList)
					}
				}
			}
		}
	}

	protected fun initBizBoardAd(
		rootView: View,
		adBinding: LayoutHomeAdsBinding,
		key: String,
		tabCode: String
	) {
		// A tab-specific biz board key takes precedence over the key the caller passes in.
		val bizboardKey = tabType.bizboardKey ?: key
		// Started only once the fragment is resumed. Of the three callbacks, the first logs
		// exposure, the second hides rootView and reports the error code, and the third logs the
		// popup event.
		lifecycleScope.launchWhenResumed {
			fenvoVoManager.initFenvoVo(this@HomeTabBaseFragment, bizboardKey)
			fenvoVoManager.loadFenvoVoMediaView(
				1, adBinding.containerBizBoardAd,
				{
					tiaraTracker.logTiara(
						AnalyticsEvent.Action("홈_${tabCode}_비즈보드")
					)
				},
				{ errorCode: Int ->
					rootView.isVisible = false
					logFenvoVoLoadError(errorCode)
				},
				{
					tiaraTracker.logTiara(
						AnalyticsEvent.Action("홈_${tabCode}_비즈보드_팝업")
					)
				}
			)
		}
	}

	protected fun setupRecyclerView(recyclerView: RecyclerView) {
		// tabType must already be loaded, because it is copied into the adapter here.
		recyclerView.adapter = categoryAdapter
		categoryAdapter.tabInfo = tabType
		categoryAdapter.setOnClickListener { displayCategory, _ -> openCategory(displayCategory) }
	}

	// 이벤트 배너 로딩 관련
	protected fun initEventBanner(
		eventBannerPager: ViewPager2,
		container: View,
		shouldHideDivider: (() -> Unit)? = null
	) {
		eventBannerPager.adapter = eventBannerAdapter
		eventBannerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				// Positions are reduced modulo the banner count, so a looping pager maps past the
				// end. For example, position 7 with 3 banners logs banner index 1. With no banners
				// nothing is logged.
				val itemSize = eventBannerAdapter.eventBanners.size
				if (itemSize <= 0) return

				// 이벤트배너 노출 태깅
				tiaraTracker.logTiara(
					AnalyticsEvent.Action(
						"홈_메인_이벤트배너노출",
						parameters = mapOf(
							"id" to eventBannerAdapter.eventBanners[position % itemSize].id.toString(),
							"type" to tabType.code.lowercase(Locale.ROOT)
						),
						section = screenName
					)
				)
			}
		})

		// The uniqueOnly key keeps this subscription from being registered twice. An empty result
		// hides the container and lets the caller drop its divider.
		homeViewModel.onAsync(
			HomeState::eventBannersAsync,
			uniqueOnly("event_banners_async"),
			onSuccess = { eventBanners ->
				eventBannerAdapter.eventBanners = eventBanners
				container.isVisible = eventBanners.isNotEmpty()
				// 이벤트 없음 상태이면 하단 보더 삭제
				if (eventBanners.isEmpty()) {
					shouldHideDivider?.invoke()
				}
			}
		)
	}

	protected fun bindPointAmount(
		binding: HomeTabPointBinding,
		available: Long
	) {
		// 내 포인트 값 노출 처리
		val isMyPointVisible = available > 0
		binding.apply {
			// Grouping follows the default locale and no decimals are forced; in a comma-grouping
			// locale, 12345 shows as "12,345".
			homePointAmount.text = R.string.home_tpoint_amount.format(
				requireContext(),
				"n" to NumberFormat.getNumberInstance().apply { minimumFractionDigits = 0 }.format(available)
			)
			homePointAmount.isVisible = isMyPointVisible
			homePointAmountNone.isVisible = !isMyPointVisible
		}
		// The builder is fixed once per bind, so every click on the point container reports the
		// same text variant that was shown.
		val tiaraEventBuilder: () -> AnalyticsEvent.Action = if (!isMyPointVisible) {
			// Picks one candidate at random, and its index gives the analytics id. For example,
			// index 1 yields "B"; the "ELSE" branch is not reached with three candidates.
			val selectedSet = pointAmountCandidates.shuffled().take(1)[0]
			val tiaraEventId = when (pointAmountCandidates.indexOf(selectedSet)) {
				0 -> "A"
				1 -> "B"
				2 -> "C"
				else -> "ELSE"
			}
			binding.homePointAmountNone.text = getString(selectedSet)
			// Logged right away when the fallback text is shown, separately from the click event
			// the builder creates.
			tiaraTracker.logTiara(
				AnalyticsEvent.Action(
					"홈_메인_포인트문구노출",
					parameters = mapOf(
						"id" to tiaraEventId,
						"type" to tabType.code.lowercase(Locale.ROOT)
					)
				)
			)
			fun() = AnalyticsEvent.Action(
				"홈_메인_포인트문구노출",
				parameters = mapOf(
					"id" to tiaraEventId,
					"type" to tabType.code.lowercase(Locale.ROOT)
				)
			)
		} else {
			fun() = AnalyticsEvent.Action(
				"홈_메인_포인트금액",
				parameters = mapOf(
					"id" to tabType.code.lowercase(Locale.ROOT),
					"type" to tabType.code.lowercase(Locale.ROOT)
				)
			)
		}

		// 포인트
		binding.homePointAmountContainer.apply {
			setThrottledOnClickListener {
				tiaraTracker.logTiara(tiaraEventBuilder())
				startActivity(IntentFactory.tPoint(requireActivity()))
			}
			setA11YButtonType()
		}

		binding.homeHeaderPointCharge.apply {
			setA11YButtonType()
			setThrottledOnClickListener {
				tiaraTracker.logTiara(
					AnalyticsEvent.Action(
						"홈_메인_포인트충전",
						parameters = mapOf(
							"id" to tabType.code.lowercase(Locale.ROOT),
							"type" to tabType.code.lowercase(Locale.ROOT)
						)
					)
				)
				startActivity(IntentFactory.tPoint(requireActivity(), "charge"))
			}
		}

		binding.homeHeaderPointPresent.apply {
			setA11YButtonType()
			setThrottledOnClickListener {
				tiaraTracker.logTiara(
					AnalyticsEvent.Action(
						"홈_메인_포인트선물",
						parameters = mapOf(
							"id" to tabType.code.lowercase(Locale.ROOT),
							"type" to tabType.code.lowercase(Locale.ROOT)
						)
					)
				)
				startActivity(Navigation.pointmall(requireActivity(), null))
			}
		}

		// 포인트적립
		binding.homeHeaderPointOfferwall.apply {
			setA11YButtonType()
			setThrottledOnClickListener {
				tiaraTracker.logTiara(
					AnalyticsEvent.Action(
						"홈_메인_이벤트",
						parameters = mapOf(
							"id" to tabType.code.lowercase(Locale.ROOT),
							"type" to tabType.code.lowercase(Locale.ROOT)
						)
					)
				)
				// Runs in lifecycleScope, so the offerwall flow is cancelled if the fragment is
				// destroyed.
				lifecycleScope.launch {
					OfferwallLaunchFlow(this@HomeTabBaseFragment)()
				}
			}
		}
	}

	protected fun bindTabContent(binding: HomeNoticeBinding) {
		// 상단 공지 영역
		homeViewModel.onAsync(
			HomeState::topNoticesAsync, onFail = {
			},
			onSuccess = { notice ->
				if (notice.isEmpty()) {
					binding.root.isVisible = false
				} else {
					binding.root.isVisible = true
					// The click callback receives the tapped notice and opens it through
					// onNoticeClick.
					coroutineScope.submitNotices(notice, binding.root, binding.noticeTitle, ::onNoticeClick)
				}
			}
		)
	}

	protected fun loadTabInfoFromArguments() {
		// The cast fails if the fragment was not created with a "tab_info" argument, as
		// getInstance does.
		tabType = arguments?.getSerializable("tab_info") as TabInfo
	}

	/**
	 * Left empty, so Mavericks state changes update the views only through the onEach and onAsync
	 * subscriptions.
	 */
	override fun invalidate() {
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// screenName is passed lazily, because tabType may not be loaded yet when onCreate runs.
		registerAdCategoryExposeLoggingDelegate(categoriesFlow, tiaraTracker) { screenName }
	}

	override fun onResume() {
		super.onResume()
		(requireActivity() as HomeActivity).measureLoadingTime(System.currentTimeMillis())
	}

	override fun onStop() {
		super.onStop()
		impressionTracker.clear()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Subscribes to category state each time a view is created.
		observe()
	}
}
