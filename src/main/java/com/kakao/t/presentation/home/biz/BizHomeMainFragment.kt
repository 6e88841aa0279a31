/*
 * Renders the business tab of the home screen: a company profile header with tooltip and nudge, a
 * category grid, a looping event banner pager, a rotating notice line and an external ad banner.
 * Data comes from two activity-scoped Mavericks view models, HomeViewModel and CategoryViewModel,
 * plus one LiveData profile stream; each section subscribes in onViewCreated and binds itself when
 * a successful value arrives. Clicks flow back into the view models or into openUrl, and results
 * such as category open decisions and ad tokens return through further subscriptions in observe.
 * Analytics events are logged on impressions and clicks.
 */
package com.kakao.t.presentation.home.biz

import promotion.intent.generateTargetIntent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.autoclear.autoCleared
import app.biz2.ZenriRa
import app.biz2.ZenriRaNudgeModel as NudgeInfo
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.kakao.taxi.R
import app.biz.groupselector.invalidBizGroupDialogUpdater
import com.kakao.t.data.model.remote.EventBanner
import app.displaycategory.DisplayCategory
import com.kakao.t.presentation.Fragment
import com.kakao.t.presentation.home.CategoryState
import com.kakao.t.presentation.home.CategoryViewModel
import com.kakao.t.presentation.home.HomeState
import com.kakao.t.presentation.home.HomeViewModel
import com.squareup.picasso.Picasso
import app.resources8.ColorResources
import org.koin.core.component.KoinComponent
import app.dialog.standardDialog
import app.dialog.update
import app.home3.AutoSlideManager as AutoSlider
import homewidget.BizCategoryAdapter
import app.home3.EventBannerAdapter
import homewidget.NoticeSlider
import kotlinx.coroutines.launch
import env.AppEnvironment as IntentResolver
import app.navigation.Navigation
import app.identity.IntentFactory
import org.koin.core.component.get
import org.koin.core.component.inject
import app.prefs.LocalCache as ZenriRaPrefs
import app.biz2.MakeCallReadiness
import analytics2.AnalyticsEvent
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import timber.log.Timber
import app.ui.util.applyHighlight
import app.util2.dpToPx
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.parseColorSafely
import app.ui.util.setThrottledOnClickListener

class BizHomeMainFragment :
  Fragment(),
  MavericksView,
  KoinComponent {
  /**
   * Cleared with the view lifecycle, so it may only be read between onCreateView and view
   * destruction; subscriptions use viewLifecycleOwner or Mavericks view binding to respect that
   * window.
   */
  internal var binding by autoCleared<HomeHomeBizHomeMainBinding>()
  private val picasso: Picasso by inject()
  private val viewModel: HomeViewModel by activityViewModel()
  private val categoryViewModel: CategoryViewModel by activityViewModel()

  internal val tiaraTracker: AnalyticsAdapter by inject()

  private val categoryAdapter: BizCategoryAdapter by lazy {
    BizCategoryAdapter(get<Picasso>())
  }

  private val eventBannerAdapter: EventBannerAdapter by lazy {
    EventBannerAdapter(true) { banner -> onEventBannerClick(banner) }
  }

  internal val logger by inject<IntentResolver>()

  private val zenriRaPrefs by inject<ZenriRaPrefs>()

  internal val noticeSlider: NoticeSlider by lazy { NoticeSlider(lifecycleScope) }

  private val autoSlider: AutoSlider by lazy { AutoSlider(this) }

  /**
   * Set by onPause and cleared by onStart, so onResume re-logs ad impressions only when the
   * fragment paused without stopping; after onStop, onStart resets it and that resume logs nothing
   * here.
   */
  private var isPaused: Boolean = false

  /**
   * Used for SIMPLE profiles: the title and click-through are set only when userName is non-empty,
   * otherwise the previous title and listener stay in place.
   */
  internal fun updateCompanyProfileSummary(profile: ZenriRa) {
    // Simple profiles hide the logo group, and bindZenriRa shows it again. Both paths set it
    // because either one can run on the same view.
    binding.companyProfileSymbolGroup.isVisible = false
    if (!profile.userName.isNullOrEmpty()) {
      binding.companyProfileTitle.text = profile.userName
      binding.companyProfileContainer.setOnClickListener {
        startActivity(Navigation.zenriRa(requireContext()))
      }
    }

    profile.welcomeMsg?.let {
      binding.companyProfileSubtitle.text = it
    }

    val welcomeMsgColor = profile.welcomeMsgColor
    // A null or unparseable color falls back to neutral2, and the color is set every time so an
    // old color never lingers.
    binding.companyProfileSubtitle.setTextColor(welcomeMsgColor.parseColorSafely(requireContext(), ColorResources.neutral2))
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val viewBiliding = HomeHomeBizHomeMainBinding.inflate(inflater, container, false)
    binding = viewBiliding
    return binding.root
  }

  /**
   * Every binding below runs after onCreateView has set binding; fetchAdBanner runs before
   * observe, but the result is kept in state and still delivered once observe subscribes.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    ViewCompat.setOnApplyWindowInsetsListener(binding.companyProfileContainer) { v, insets -> applyInsetsMargin(v, insets) }
    observeZenriRa()
    setupCategories()
    fetchAdBanner()
    setupEventBanners()
    observeBizNotices()
    observe()
  }

  override fun onStart() {
    super.onStart()
    isPaused = false
  }

  override fun onPause() {
    super.onPause()
    isPaused = true
  }

  override fun onResume() {
    super.onResume()
    // The first resume after onStart skips this block because the category subscription in
    // setupCategories logs the first impressions itself.
    if (isPaused) {
      lifecycleScope.launch {
        try {
          val state = categoryViewModel.awaitState()
          // Yields null while no categories are held, in which case nothing is logged; any failure
          // is only logged as a warning.
          val categories = state.businessCategoriesAsync.invoke()
          categories?.forEach { category ->
            if (category.isAdvertisement) {
              tiaraTracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                  actionName = "홈_비즈니스탭_카테고리_광고_노출",
                  eventMetas = mapOf(
                    "id" to category.id.toString(),
                  ),
                ),
              )
            }
          }
        } catch (e: Exception) {
          Timber.w(e)
        }
      }
    }
  }

  /**
   * Full profile binding: unlike the summary path it checks name for blank rather than empty, and
   * it shows the logo group.
   */
  internal fun bindZenriRa(profile: ZenriRa) {
    if (profile.name.isNullOrBlank().not()) {
      binding.companyProfileTitle.text = profile.name
      binding.companyProfileContainer.setOnClickListener {
        startActivity(Navigation.zenriRa(requireContext()))
      }
    }

    profile.welcomeMsg?.let {
      binding.companyProfileSubtitle.text = it
    }

    binding.companyProfileSubtitle.setTextColor(profile.welcomeMsgColor.parseColorSafely(requireContext(), ColorResources.neutral2))

    binding.companyProfileSymbolGroup.isVisible = true
    // A null or blank logo URL skips loading entirely, leaving whatever image the view already
    // holds.
    profile.logoUrl?.takeIf { !it.isBlank() }
      ?.let { url ->
        val size = requireContext().dpToPx(64)
        // The image is resized to a 64dp square and center-cropped; the placeholder is applied
        // only if the drawable resolves, while the same drawable is always the error image.
        picasso
          .load(url)
          .resize(size, size)
          .centerCrop()
          .apply {
            ResourcesCompat.getDrawable(
              requireActivity().resources,
              R.drawable.img_40_business_profile_default,
              null,
            )?.let { placeholder(it) }
          }
          .error(R.drawable.img_40_business_profile_default)
          .into(binding.companyProfileSymbol)
      }
  }

  internal fun bindNudge(nudge: NudgeInfo, isPartner: Boolean) {
    // A null message becomes an empty string so the previous text is replaced.
    binding.zenriRaNudgeMsg.text = (nudge.nudgeMsg ?: "").applyHighlight(requireContext())
    binding.zenriRaNudgeArrow.isVisible = nudge.nudgeUrl.orEmpty().isNotEmpty()
    // The listener is attached for any non-null URL, including an empty one; openUrl then ignores
    // the click, and the arrow stays hidden in that case.
    nudge.nudgeUrl?.let { url ->
      binding.zenriRaNudgeContainer.setOnClickListener {
        openUrl(url, isPartner)
      }
    }
  }

  private fun observeZenriRa() {
    // Only successful results are handled; a failure leaves the header as it was.
    viewModel.getZenriRa().observe(viewLifecycleOwner) {
      it.onSuccess { profile ->
        if (profile.userType == ZenriRa.UserType.SIMPLE) {
          updateCompanyProfileSummary(profile)
        } else {
          bindZenriRa(profile)
        }
        bindZenriRaTooltip(profile)
        profile.nudge.let { nudge ->
          bindNudge(nudge, profile.shouldOpenExternal(profile.profileUrlType.orEmpty()))
        }
      }
    }
  }

  private fun setupCategories() {
    // The grid sits inside the outer scroll view, so its own nested scrolling is disabled to let
    // the page scroll as one.
    ViewCompat.setNestedScrollingEnabled(binding.categories, false)
    binding.categories.adapter = categoryAdapter
    categoryViewModel.collectBusinessCategories()
    // openBizCategory does not navigate directly; its decision comes back through
    // bizCategoryOpenResult, handled in observe.
    categoryAdapter.setOnClickListener { category, _ ->
      categoryViewModel.openBizCategory(category)
      if (category.isAdvertisement) {
        tiaraTracker.logTiara(
          AnalyticsEvent.NewTiaraEvent(
            actionName = "홈_비즈니스탭_카테고리_광고_클릭",
            eventMetas = mapOf(
              "id" to category.id.toString(),
            ),
          ),
        )
      } else {
        tiaraTracker.logTiara(
          AnalyticsEvent.NewTiaraEvent(
            actionName = "홈_비즈니스_카테고리_${category.displayCategoryName}클릭",
            eventMetas = mapOf("category" to category.code),
            customProps = mapOf("product_name" to category.name.orEmpty()),
          ),

        )
      }
    }
    // uniqueOnly keeps a value already delivered from being redelivered when the view is recreated
    // and resubscribes.
    categoryViewModel.onAsync(CategoryState::businessCategoriesAsync, uniqueOnly("business_categories_async")) { categories ->
      categoryAdapter.setCategories(categories)
      // Requested on the parent so the page re-measures after the grid's item count changes.
      binding.bizHome.requestLayout()
      lifecycleScope.launch {
        categories.filter { it.isAdvertisement }.forEach { category ->
          tiaraTracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
              actionName = "홈_비즈니스탭_카테고리_광고_노출",
              eventMetas = mapOf(
                "id" to category.id.toString(),
              ),
            ),
          )
        }
      }
    }
  }

  private fun setupEventBanners() {
    binding.bizEventBannerPager.apply {
      adapter = eventBannerAdapter
      registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
          val itemSize = eventBannerAdapter.eventBanners.size
          if (itemSize <= 0) {
            return
          }
          // The pager loops, so the adapter position is reduced modulo the banner count; for
          // example position 1001 with 3 banners selects index 2.
          val banner = eventBannerAdapter.eventBanners[position % itemSize]
          tiaraTracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
              actionName = "홈_비즈니스_이벤트배너노출",
              eventMetas = mapOf(
                "id" to banner.id.toString(),
                "type" to banner.order.toString(),
              ),
            ),
          )
        }
      })
    }
    viewModel.onAsync(HomeState::bizEventBannersAsync, uniqueOnly("biz_event_banners_async")) {
      // An empty list hides the pager and stops here, leaving the adapter and auto-slide
      // untouched.
      binding.bizEventBannerPager.isVisible = it.any()
      if (it.isEmpty()) {
        return@onAsync
      }
      eventBannerAdapter.eventBanners = it
      // Start around the middle of the looping pager so it can be swiped both ways.
      val middle = it.size
        .takeIf { size -> size > 1 }
        ?.let { size ->
          500 * 2 / size * size
        }
        ?: 0
      binding.bizEventBannerPager.setCurrentItem(middle, false)
      autoSlider.startAutoSlide(binding.bizEventBannerPager, eventBannerAdapter, false)
    }
  }

  private fun onEventBannerClick(banner: EventBanner) {
    // Nested launches: openUrl starts its own coroutine, and an empty image link makes the click
    // do nothing.
    lifecycleScope.launchWhenCreated {
      openUrl(banner.img_link_url.orEmpty(), false)
    }
  }

  private fun fetchAdBanner() {
    viewModel.fetchBizHomeAdBanner()
  }

  private fun observeBizNotices() {
    // The slider is started even when the list is empty, with the layout hidden in that case.
    viewModel.onAsync(HomeState::bizNoticesAsync, uniqueOnly("biz_notices_async")) { notices ->
      binding.bizNoticeLayout.isVisible = notices.isNotEmpty()
      binding.bizNoticeLayout.setThrottledOnClickListener {
        startActivity(IntentFactory.bizNotice(requireContext()))
      }

      noticeSlider.start(binding.root, binding.bizNoticeTitle, notices)
    }
  }

  /**
   * The UI is driven entirely by the onAsync subscriptions, so no whole-state render is needed.
   */
  override fun invalidate() = Unit

  private fun openUrl(url: String, isSSL: Boolean) {
    // Empty URLs are ignored; the open runs in lifecycleScope so it is cancelled with the
    // fragment.
    if (url.isEmpty()) return
    lifecycleScope.launch {
      logger.openUrl(requireContext(), url, isSSL)
    }
  }

  internal fun bindZenriRaTooltip(zenriRa: ZenriRa) {
    // Shown only for SIMPLE profiles while the stored flag is still true; once dismissed it never
    // reappears for that preference.
    val shown = zenriRa.userType == ZenriRa.UserType.SIMPLE && zenriRaPrefs.showZenriRaRegisterToolTip

    binding.zenriRaTooltip.isVisible = shown
    binding.zenriRaTooltip.setOnClickListener {
      onZenriRaTooltipClick(zenriRa)
    }
  }

  private fun onZenriRaTooltipClick(zenriRa: ZenriRa) {
    // The flag is cleared before navigating so the tooltip stays hidden on later profile
    // emissions.
    zenriRaPrefs.showZenriRaRegisterToolTip = false
    binding.zenriRaTooltip.isVisible = false
    zenriRa.profileUrl?.let { profileUrl ->
      openUrl(profileUrl, zenriRa.shouldOpenExternal(zenriRa.profileUrlType ?: ""))
    }
  }

  private fun applyInsetsMargin(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // Pushes the header below the status bar, or the IME when that is taller; the insets are
    // returned unconsumed so other views still receive them.
    v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      topMargin = insets.getSystemBarAndImeInsets().top
    }
    return insets
  }

  private fun showInvalidBizGroupDialog(category: DisplayCategory, loyaltyGradeViewModel: MakeCallReadiness.NotReady) {
    standardDialog(invalidBizGroupDialogUpdater(requireContext(), category.image, loyaltyGradeViewModel)).show()
  }

  private fun observe() {
    viewModel.tabReselectedEvent().observe(viewLifecycleOwner) {
      if (it) {
        // Reselecting the tab while it is visible scrolls the page back to the top.
        binding.scroll.fullScroll(View.FOCUS_UP)
      }
    }
    viewModel.onAsync(HomeState::bizHomeAdBannerAsync, uniqueOnly("biz_home_ad_banner")) { adBanner ->
      if (isViewCreated) {
        binding.bizHomeAdContainer.isVisible = true
        adBanner.bgColor?.let { bgColor ->
          try {
            // parseColor throws on malformed strings; the card then keeps its default background.
            binding.bizHomeAdContainer.setCardBackgroundColor(Color.parseColor(bgColor))
          } catch (e: Exception) {
            Timber.w(e)
          }
        }
        picasso.load(adBanner.imageUrl).into(binding.bizHomeAd.imageView)
        tiaraTracker.logTiara(
          AnalyticsEvent.NewTiaraEvent(
            actionName = "홈_비즈니스_외부배너노출",
            eventMetas = mapOf("id" to adBanner.id),
          ),
        )
      }
      binding.bizHomeAdContainer.setOnClickListener {
        // The token arrives through bizHomeAdBannerTokenAsync below, which then starts the target
        // screen.
        viewModel.fetchAdBannerToken(adBanner)
        tiaraTracker.logTiara(
          AnalyticsEvent.NewTiaraEvent(
            actionName = "홈_비즈니스_외부배너클릭",
            eventMetas = mapOf("id" to adBanner.id),
          ),
        )
      }
    }
    viewModel.onAsync(HomeState::bizHomeAdBannerTokenAsync, uniqueOnly("biz_home_ad_banner_token")) { pair ->
      try {
        // pair.first builds the intent from the token in pair.second; a null intent opens nothing,
        // and any throwable is only logged.
        pair.first.generateTargetIntent(requireActivity(), pair.second)?.let { startActivity(it) }
      } catch (e: Throwable) {
        Timber.w(e)
      }
    }
    categoryViewModel.onAsync(CategoryState::bizCategoryOpenResult, uniqueOnly("biz_category_open_result")) { result ->
      when (result) {
        CategoryViewModel.BizOpenEvent.NotAvailable -> showZenriRaDialog()
        is CategoryViewModel.BizOpenEvent.InvalidBizGroup -> showInvalidBizGroupDialog(result.category, result.readyError)
        is CategoryViewModel.BizOpenEvent.Open -> categoryViewModel.openCategory(result.category)
        else -> Unit
      }
      // Clears the event from state after each result so a consumed decision is not acted on
      // again.
      categoryViewModel.clearBizOpenEvent()
    }
  }

  private fun showZenriRaDialog() {
    val dialog = standardDialog {
      message(R.string.biz_home_not_available)
    }
    // The positive button is added after creation because its click needs the dialog reference to
    // dismiss it.
    dialog.update {
      positiveButton { text(dialog.context.getString(R.string.confirm)); onClick { dialog.dismiss() } }
    }
    dialog.show()
  }

  companion object {
    const val SCREEN_NAME = "홈_비즈니스"
  }
}
