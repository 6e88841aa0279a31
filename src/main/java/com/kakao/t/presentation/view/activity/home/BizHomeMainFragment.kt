/*
 * Shows the business home screen: a company profile header, a grid of business categories, a
 * looping promotion banner pager with auto-scroll and page indicators, and a list of the latest
 * notices. Each section subscribes to LiveData from the fragment-scoped HomeViewModel in
 * onViewCreated and responds with navigation, activity launches, dialogs or analytics events. The
 * promotion adapter is created in onCreate, so it must exist before setupPromotions runs and it
 * outlives each view. Rx work is split into three CompositeDisposables, cleared in onStop,
 * onDestroyView and onDestroy. View properties call requireView, so they only work while a view
 * exists.
 */
package com.kakao.t.presentation.view.activity.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.viewpager.widget.ViewPager
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.biz2.ZenriRa
import app.dialog.standardDialog
import app.displaycategory.DisplayCategory
import app.geo.toast
import app.koin.KoinManager
import app.koin4.KoinAware
import app.prefs.LocalCache
import app.rx.IntentExtras
import app.rx.errorDialog
import app.util2.dpToPx
import com.jakewharton.rxbinding3.viewpager.pageScrollStateChanges
import com.kakao.platform.presentation.presenter.ExtraAgreementsViewModel.AgreementType
import com.kakao.platform.presentation.view.activity.ExtraAgreementsActivity
import com.kakao.t.presentation.view.Fragment
import com.kakao.t.presentation.view.adapter.BizHomeLatestNoticesAdapter
import com.kakao.t.presentation.view.adapter.DisplayCategoryAdapter
import com.kakao.t.presentation.view.adapter.NoticeItem
import com.kakao.t.presentation.view.adapter.PromotionPagerAdapter
import com.kakao.t.vm.home.HomeViewModel
import com.kakao.taxi.R
import deeplink2.DeepLinkHandler
import fragment.navigation.navigateTo
import com.squareup.picasso.Picasso
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.rx2.rxMaybe
import timber.log.Timber
import java.util.concurrent.TimeUnit

class BizHomeMainFragment : Fragment(), KoinAware {
    /**
     * Factory passed to the viewModels delegate below, which builds the fragment-scoped
     * HomeViewModel on first access.
     */
    private val viewModelFactory = HomeViewModel.Factory()

    private val bizHomeLatestNoticesAdapter = BizHomeLatestNoticesAdapter()

    private val displayCategoryAdapter = DisplayCategoryAdapter()

    /**
     * Assigned in onCreate, so one adapter serves each fragment instance and is reattached to the
     * new pager each time the view is recreated; onDestroy checks isInitialized before releasing
     * it.
     */
    private lateinit var promotionPagerAdapter: PromotionPagerAdapter

    private val picasso: Picasso = Picasso.get()

    /**
     * Resolved from Koin on first use, which is the first analytics event logged.
     */
    private val analyticsAdapter: AnalyticsAdapter by lazy { KoinManager.getKoin().get<AnalyticsAdapter>() }

    private val deepLinkIntentBuilder: DeepLinkHandler by lazy { KoinManager.getKoin().get<DeepLinkHandler>() }

    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    private val localCache: LocalCache by lazy { KoinManager.getKoin().get<LocalCache>() }

    /**
     * Fragment-scoped model from com.kakao.t.vm.home; it is a different class from the
     * activity-scoped homeViewModel below.
     */
    private val viewModel by viewModels<HomeViewModel> { viewModelFactory }

    /** The host's view model: a reselected tab scrolls this one back to the top. */
    private val homeViewModel by activityViewModels<com.kakao.t.home.viewmodel.HomeViewModel> {
        com.kakao.t.home.viewmodel.HomeViewModel.Factory()
    }

    /**
     * Each of these getters runs findViewById on every access and caches nothing; requireView
     * throws outside the view lifecycle, and the !! throws if the id is missing from the inflated
     * layout.
     */
    private val logo: ImageView get() = requireView().findViewById<ImageView>(R.id.logo)!!
    private val toolbar: View get() = requireView().findViewById<View>(R.id.toolbar)!!
    private val scroll: NestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.scroll)!!
    private val biz_home: View get() = requireView().findViewById<View>(R.id.biz_home)!!
    private val company_profile_symbol_group: Group get() = requireView().findViewById<Group>(R.id.company_profile_symbol_group)!!
    private val company_profile_symbol: ImageView get() = requireView().findViewById<ImageView>(R.id.company_profile_symbol)!!
    private val company_profile_title: TextView get() = requireView().findViewById<TextView>(R.id.company_profile_title)!!
    private val company_profile_subtitle: TextView get() = requireView().findViewById<TextView>(R.id.company_profile_subtitle)!!
    private val categories: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.categories)!!
    private val promos_pager_wrapper: View get() = requireView().findViewById<View>(R.id.promos_pager_wrapper)!!
    private val promos_pager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.promos_pager)!!
    private val linear_guide_indicators: ViewGroup get() = requireView().findViewById<ViewGroup>(R.id.linear_guide_indicators)!!
    private val notice_title: View get() = requireView().findViewById<View>(R.id.notice_title)!!
    private val latest_notice_list: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.latest_notice_list)!!

    /**
     * Cleared in onStop; only subscriptions added through bind() land here, which in this class is
     * the promotion auto-scroll.
     */
    private val stopDisposables = CompositeDisposable()
    /**
     * Cleared in onDestroyView; holds the banner click subscription, which touches the activity
     * and the view model.
     */
    private val viewDestroyDisposables = CompositeDisposable()
    /**
     * Cleared in onDestroy, after the promotion adapter is released.
     */
    private val destroyDisposables = CompositeDisposable()

    /**
     * Remembers the last alpha target so the scroll listener starts one fade per crossing of the
     * top, not one per scroll event.
     */
    private var toolbarVisible: Boolean = false

    /**
     * Handle to the current auto-scroll subscription, so a restart can remove the previous one
     * from stopDisposables before making a new one.
     */
    private var autoScrollDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 인셋을 처리.
        ViewCompat.setOnApplyWindowInsetsListener(logo) { v, insets ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The top and right margins follow the system window insets so the logo stays
                // clear of the status bar and cutouts; the insets are returned unconsumed so other
                // views still receive them.
                topMargin = insets.systemWindowInsetTop
                rightMargin = insets.systemWindowInsetRight
            }
            insets
        }
        // 스크롤 이벤트를 리스닝해서 투명한 채로 보여줬다가 보여지도록 한다.
        setupToolbarScrollListener()

        observeZenriRa()
        setupCategories()
        setupLatestNotices()
        setupPromotions()
        viewModel.showServicesInUse().observe(viewLifecycleOwner, Observer {
            findNavController().navigate(R.id.notification, null, bizHomeNavOptions)
        })

        viewModel.requestAgreementForCreateCall().observe(viewLifecycleOwner, Observer {
            // Request code 100 is matched in onActivityResult, where an OK result carrying a
            // product code retries openBizCall with that code.
            startActivityForResult(ExtraAgreementsActivity.newIntent(requireActivity(), true, AgreementType.Product(it)), 100)
        })

        viewModel.warnShouldRunExclusively().observe(viewLifecycleOwner, Observer {
            errorDialog(requireActivity(), getString(R.string.base_service_unavailable_long)).show()
        })

        viewModel.createCall().observe(viewLifecycleOwner, Observer {
            // The event is a pair of an id and a business category; the category may return no
            // intent, and in that case nothing starts.
            val (id, businessCategory) = it
            businessCategory.getCreateBizCallActivityIntent(id)
                ?.let { intent ->
                    startActivity(intent.putExtra("from launcher", requireActivity().intent.fromLauncher))
                }
        })

        viewModel.onCreateCallError().observe(viewLifecycleOwner, Observer { toast(R.string.base_error_common) })
        viewModel.onCreateCallErrorBizNotReadyCategory().observe(viewLifecycleOwner, Observer { category ->
            showNotReadyCategoryDialog(category)
        })
        viewModel.onCreateCallErrorBizNotKorea().observe(viewLifecycleOwner, Observer {
            showNotKoreaDialog()
        })
        // Driven by the activity-scoped model; a false value is ignored, so only true scrolls the
        // page back to the top.
        homeViewModel.scrollToTop().observe(viewLifecycleOwner, Observer { isScroll ->
            if (isScroll) {
                scroll.fullScroll(View.FOCUS_UP)
            }
        })
    }

    /**
     * Delegated extension property that reads a boolean extra from the hosting activity's launch
     * intent.
     */
    private val Intent.fromLauncher: Boolean by IntentExtras.boolean("from_launcher")

    /**
     * Starts the 5-second banner rotation; called from onStart and again whenever banners arrive.
     * CompositeDisposable.remove also disposes the old subscription, so at most one rotation runs.
     * With zero or one banner it returns after the cancel, leaving no rotation. startWith(false)
     * emits immediately, so the interval starts at subscribe time, while drag states are only
     * watched after the 5-second delaySubscription. A drag switches to never(), which cancels the
     * timer. Releasing the drag emits false, which starts a fresh 5-second interval.
     * distinctUntilChanged keeps settling and idle, both false, from restarting it twice.
     */
    private fun startPromotionAutoScroll() {
        autoScrollDisposable?.let { stopDisposables.remove(it) }
        autoScrollDisposable = null
        if (promotionPagerAdapter.eventBanners.isNullOrEmpty()) {
            return
        }
        if (promotionPagerAdapter.eventBanners.size <= 1) {
            return
        }
        val disposable = promos_pager.pageScrollStateChanges()
            .subscribeOn(mainScheduler)
            // 5초 후 자동 슬라이딩을 시작한다.
            .delaySubscription(5, TimeUnit.SECONDS)
            .map { state -> state == ViewPager.SCROLL_STATE_DRAGGING }
            .distinctUntilChanged()
            // 기본값은 false. 사용자가 밀고 있으면 멈추고, 아니면 다시 동작한다.
            .startWith(false)
            .switchMap { dragging ->
                if (dragging) Observable.never<Long>() else Observable.interval(5, TimeUnit.SECONDS)
            }
            // 메인스레드에서 동작
            .observeOn(mainScheduler)
            // 동작을 구독함, 내용을 무시한다.
            .subscribe {
                // Advances one page and wraps to 0 at the adapter's end: with an adapter count of
                // 10 and current item 9, 9 + 1 >= 10 selects page 0.
                promos_pager.setCurrentItem(
                    // 맨 마지막에 도달한 경우 처음으로 돌린다. 아니면 하나만 증가 시킨다.
                    if (promos_pager.currentItem + 1 >= promotionPagerAdapter.count) 0 else promos_pager.currentItem + 1,
                    // 부드러운 동작을 처리하도록 한다.
                    true
                )
            }
        // onStop 에서 멈추도록 등록한다.
        disposable.bind()
        autoScrollDisposable = disposable
    }

    /**
     * The toolbar starts fully transparent, fades in as soon as the scroll offset leaves 0 and
     * fades out on return to 0; toolbarVisible limits this to one animation per transition.
     */
    private fun setupToolbarScrollListener() {
        // 툴바를 투명한 상태로 시작한다.
        toolbar.alpha = 0f
        // 스크롤 위치에 따라 툴바를 보이거나 숨긴다.
        scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0 && !toolbarVisible) {
                toolbarVisible = true
                toolbar.animate().alpha(1f)
            }
            if (scrollY <= 0 && toolbarVisible) {
                toolbarVisible = false
                toolbar.animate().alpha(0f)
            }
        })
    }

    /**
     * Only CONNECTED or BLOCKED profiles are bound; other statuses and failed results leave the
     * header as laid out. GENERAL users get the full header with title and logo, and every other
     * user type gets the reduced one.
     */
    private fun observeZenriRa() {
        viewModel.zenriRa.observe(viewLifecycleOwner, Observer { profile ->
            profile.onSuccess { zenriRa: ZenriRa ->
                if (zenriRa.status == ZenriRa.ProfileStatus.CONNECTED ||
                    zenriRa.status == ZenriRa.ProfileStatus.BLOCKED) {
                    if (zenriRa.userType != ZenriRa.UserType.GENERAL) {
                        bindSimpleProfile(zenriRa)
                    } else {
                        bindGeneralProfile(zenriRa)
                    }
                }
            }
        })
    }

    /**
     * Hides the logo group and sets only the subtitle; the title is left untouched, and a null
     * welcome message keeps the current subtitle.
     */
    private fun bindSimpleProfile(it: ZenriRa) {
        company_profile_symbol_group.visibility = View.GONE
        it.welcomeMsg?.let { welcomeMsg -> company_profile_subtitle.text = welcomeMsg }
    }

    /**
     * A blank name keeps the existing title text, and a null or blank logo URL leaves the symbol
     * image unchanged while the group is still made visible.
     */
    private fun bindGeneralProfile(it: ZenriRa) {
        if (it.name.isNotBlank()) {
            company_profile_title.text = it.name
        }

        it.welcomeMsg?.let {
            company_profile_subtitle.text = it
        }
        company_profile_symbol_group.visibility = View.VISIBLE
        it.logoUrl?.let { url ->
            if (url.isBlank()) {
                return@let
            }

            // The logo is requested as a 40dp square converted to pixels and center-cropped to
            // fill it.
            val size = requireContext().dpToPx(40)
            picasso.load(url)
                .resize(size, size)
                .centerCrop()
                .apply {
                    // The placeholder is set only when the drawable resolves; load errors fall
                    // back to the same default image by resource id.
                    val placeholderDrawable = ResourcesCompat.getDrawable(requireActivity().resources, R.drawable.img_40_business_profile_default, null)
                    if (placeholderDrawable != null) {
                        placeholder(placeholderDrawable)
                    }
                    error(R.drawable.img_40_business_profile_default)
                }
                .into(company_profile_symbol)
        }
    }

    private fun setupCategories() {
        // Nested scrolling is turned off so the category list moves with the outer
        // NestedScrollView instead of taking scroll gestures itself.
        ViewCompat.setNestedScrollingEnabled(categories, false)
        categories.adapter = displayCategoryAdapter
        // A category item opens the business call flow and logs its code; OtherViewItem clicks do
        // nothing.
        displayCategoryAdapter.setOnClickListener { categoryItem ->
            when (categoryItem) {
                is HomeViewModel.CategoryViewItem.CategoryItem -> {
                    val businessCategory = categoryItem.category
                    viewModel.openBizCall(businessCategory)
                    logBizHomeEvent("category", extra = businessCategory.code)
                }
                is HomeViewModel.CategoryViewItem.OtherViewItem -> {
                }
            }
        }
        viewModel.categories().observe(viewLifecycleOwner, Observer { businessCategories ->
            // 사업자 타입의 카테고리만 표시한다.
            val businessTypes = businessCategories.filter { it.profileType == DisplayCategory.ProfileType.BUSINESS }
            // 실제로 표시할 항목을 설정함.
            val listOfCategories = businessTypes.map { HomeViewModel.CategoryViewItem.CategoryItem(it) }
            displayCategoryAdapter.setCategories(listOfCategories)
            // Asks the home container for a new layout once the new category list is set.
            biz_home.requestLayout()
        })
    }

    private fun setupPromotions() {
        // Every banner click is logged first, even one without a link. A click with a link
        // resolves deep-link intents inside a coroutine via rxMaybe. A click without a link maps
        // to Maybe.never, so it emits nothing and the click ends after the log. On the main
        // thread, a non-empty intent array is started as a task stack, and an empty one falls back
        // to openEventBanner with the raw URL. An error is logged by Timber and ends this
        // subscription.
        val onOpenDisposable = promotionPagerAdapter.eventClicks
            .doOnNext {
                logBizHomeEvent("banner", (it.order).toString(), it.id.toString())
            }
            .flatMapMaybe {
                if (it.img_link_url != null) {
                    rxMaybe { deepLinkIntentBuilder.getIntents(requireActivity(), it.img_link_url, false) to it }
                } else {
                    Maybe.never()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (intent, event) ->
                if (intent.isNotEmpty()) {
                    requireActivity().startActivities(intent)
                } else {
                    viewModel.openEventBanner(event.img_link_url)
                }
            }, Timber::e)
        // Disposed in onDestroyView because the subscriber calls requireActivity and the view
        // model.
        viewDestroyDisposables += onOpenDisposable


        promos_pager.apply {
            adapter = promotionPagerAdapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

                init {
                    // Runs once when the listener is built and posts a first onPageSelected(0) 100
                    // ms later, so the first impression is logged and the indicators are drawn
                    // without a swipe.
                    Handler().postDelayed({ onPageSelected(0) }, 100)
                }

                // Once a swipe or programmatic scroll settles, the pager is moved back to an
                // equivalent page near the start of the loop.
                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        updateBannerPosition()
                    }
                }

                // Maps the looping page number to a banner index by modulo: with 3 banners, page
                // 1000 gives 1000 % 3 = 1. The isAdded check skips the delayed init call if the
                // fragment has already been detached.
                override fun onPageSelected(pagePosition: Int) {
                    if (this@BizHomeMainFragment.isAdded && promotionPagerAdapter.eventBanners.isNotEmpty()) {
                        val count = promotionPagerAdapter.eventBanners.size
                        if (count > 0) {
                            val position = pagePosition % count
                            analyticsAdapter.logTiara(AnalyticsEvent.TiaraEvent(
                                "홈_비즈니스_이벤트배너노출",
                                parameters = mapOf("id" to promotionPagerAdapter.eventBanners[position].id.toString())
                            ))
                            updateGuideIndicators(position, count)
                        }
                    }
                }

                // Jumps to the same banner in the second cycle: with 3 banners and current item
                // 3001, 3001 % 3 + 3 = 4. The jump is skipped if the adapter has fewer pages than
                // that.
                private fun updateBannerPosition() {
                    val count = promotionPagerAdapter.eventBanners.size
                    if (count > 0) {
                        promos_pager?.let { pager ->
                            val currentItem = pager.currentItem
                            val newPosition = currentItem % count + count
                            if (newPosition >= 0 && promotionPagerAdapter.count > newPosition) {
                                // The listener is removed around the jump so this silent
                                // repositioning does not re-enter onPageSelected or
                                // onPageScrollStateChanged.
                                pager.removeOnPageChangeListener(this)
                                pager.setCurrentItem(newPosition, false)
                                pager.addOnPageChangeListener(this)
                            }
                        }
                    }
                }
            })
        }

        viewModel.bizEventBanners.observe(viewLifecycleOwner, Observer { banners ->
            promos_pager_wrapper.visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE

            if (banners.isEmpty()) {
                return@Observer
            }

            promotionPagerAdapter.setEventBanners(banners)

            // Starting page is size / 2 * LOOPS_COUNT using integer division: 3 banners give 1 *
            // 1000 = page 1000, which onPageSelected maps to banner index 1. Auto-scroll is
            // restarted because the banner count may now allow rotation.
            promos_pager.setCurrentItem(banners.size / 2 * LOOPS_COUNT)
            startPromotionAutoScroll()
        })

        viewModel.onOpenBannerError().observe(viewLifecycleOwner, Observer {
            toast(R.string.base_error_common)
        })
    }

    private fun setupLatestNotices() {
        latest_notice_list.adapter = bizHomeLatestNoticesAdapter
        notice_title.setOnClickListener {
            logBizHomeEvent("notice_list")
            navigateTo(BizHomeMainFragmentDirections.showBizNotices())
        }
        bizHomeLatestNoticesAdapter.setOnItemClickListener {
            // The logged position is the 1-based index in the adapter's current list; an item not
            // in the list gives indexOf -1, which is logged as 0.
            logBizHomeEvent("notice", bizHomeLatestNoticesAdapter.currentList.indexOf(it).plus(1).toString(), it.id.toString())
            navigateTo(BizHomeMainFragmentDirections.showBizNotice(it.id.toString()))
        }
        viewModel.bizNotices.observe(viewLifecycleOwner, Observer { notices ->
            val items = notices.map { NoticeItem(it.id, it.title, false) }
            bizHomeLatestNoticesAdapter.submitList(items)
        })
    }

    private fun showNotReadyCategoryDialog(category: DisplayCategory) {
        // The dialog message depends on the category code, and any code other than TAXI, NAVI or
        // DRIVER gets an empty message; the title falls back to displayCategoryName when name is
        // null.
        val message = when (category.code) {
            "TAXI" -> getString(R.string.biz_taxi_restricted_policy_dialog_message)
            "NAVI" -> getString(R.string.biz_navi_restricted_policy_dialog_message)
            "DRIVER" -> getString(R.string.biz_driver_restricted_policy_dialog_message)
            else -> ""
        }
        val dialog = standardDialog {
            title(category.name ?: category.displayCategoryName)
            message(message)
        }
        dialog.show()
    }

    private fun showNotKoreaDialog() {
        // A message-only dialog with a single confirm button that dismisses it.
        val dialog = standardDialog {
            message(R.string.biz_not_korea_dialog_message)
            positiveButton {
                text(R.string.base_confirm)
                onClick { dismiss() }
            }
        }
        dialog.show()
    }

    /**
     * Indicator views are rebuilt only when their number differs from the banner count; the
     * inflate call with a root attaches each view to the container. Then only the child at
     * position is activated: position 1 of 3 activates the second dot.
     */
    private fun updateGuideIndicators(position: Int, count: Int) {
        if (linear_guide_indicators.childCount != count) {
            linear_guide_indicators.removeAllViews()
            (0 until count).forEach { _ ->
                layoutInflater.inflate(R.layout.home_view_indicator, linear_guide_indicators)
            }
        }
        linear_guide_indicators.children.forEachIndexed { index, view ->
            view.isActivated = index == position
            (view as? ImageView)?.setImageResource(R.drawable.ic_indicator)
        }
    }

    /**
     * Events are sent only when buildAnalyticsEvent returns one; unknown keys and a notice or
     * banner call without a value return before logging.
     */
    private fun logBizHomeEvent(key: String, value: String? = null, extra: String? = null) {
        analyticsAdapter.logTiara(buildAnalyticsEvent(key, value, extra) ?: return)
    }

    /**
     * notice and banner put the value into the event name and the extra into an id parameter;
     * category puts the extra into a category parameter. A null extra gives an empty parameter
     * map.
     */
    private fun buildAnalyticsEvent(key: String, value: String?, extra: String?): AnalyticsEvent? {
        return when (key) {
            "notice_list" -> AnalyticsEvent.TiaraEvent("홈_비즈니스_공지사항목록클릭")
            "notice" -> {
                value?.run { AnalyticsEvent.TiaraEvent("홈_비즈니스_${this}번공지사항클릭", parameters = extra?.let { mapOf("id" to it) } ?: emptyMap()) }
            }
            "banner" -> {
                value?.run { AnalyticsEvent.TiaraEvent("홈_비즈니스_이벤트배너${this}번", parameters = extra?.let { mapOf("id" to it) } ?: emptyMap()) }
            }
            "category" -> {
                AnalyticsEvent.TiaraEvent("홈_비즈니스_상품클릭", parameters = extra?.let { mapOf("category" to it) } ?: emptyMap())
            }
            else -> null
        }
    }

    override fun onStart() {
        super.onStart()
        // Restores the rotation that onStop disposed; if no banners are loaded yet, it returns
        // without starting one.
        startPromotionAutoScroll()
    }

    override fun onStop() {
        super.onStop()
        // Disposes the auto-scroll subscription; autoScrollDisposable still refers to it until the
        // next start replaces it.
        stopDisposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDestroyDisposables.clear()
    }

    override fun onDestroy() {
        // The adapter is made in onCreate, so this guard covers a destroy that happens before
        // it was assigned.
        if (this::promotionPagerAdapter.isInitialized) {
            promotionPagerAdapter.release()
        }
        destroyDisposables.clear()
        super.onDestroy()
    }

    /**
     * Ties a subscription to the stop cycle by adding it to stopDisposables.
     */
    private fun Disposable.bind() {
        stopDisposables += this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.home_home_biz_home_main, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Matches the agreement request launched from requestAgreementForCreateCall; a
            // cancelled result or a missing product code does nothing.
            100 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getStringExtra("product code")?.also { code ->
                        viewModel.openBizCall(code)
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before onViewCreated, so setupPromotions can use the
        // adapter right away.
        promotionPagerAdapter = PromotionPagerAdapter()
    }

    companion object {
        const val SCREEN_NAME = "홈_비즈니스"
        /**
         * Multiplier for the starting page of the looping banner pager.
         */
        const val LOOPS_COUNT = 1000

        /**
         * Shared fade animations used when opening the notification destination from the
         * services-in-use event.
         */
        private val bizHomeNavOptions = navOptions {
            anim {
                enter = R.anim.activity_fade_into
                popEnter = R.anim.activity_fade_into
                popExit = R.anim.activity_fade_out_to_bottom
            }
        }
    }
}
