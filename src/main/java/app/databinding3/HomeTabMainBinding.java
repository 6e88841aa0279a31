/*
 * Gives typed references to the views of the LayoutIds.fragment_home_tab_main layout, so callers
 * don't have to look them up by id each time. A caller either inflates the layout through one of
 * the inflate overloads, which hand the new root to bind, or passes an already inflated root
 * straight to bind. bind finds every view by resource id under that root and turns two included
 * sub-layouts into their own binding objects. It then passes all of them, in order, to the private
 * constructor, which stores them in final fields. If any lookup returns null, bind stops at that
 * view and throws a NullPointerException naming its resource, so a half-filled binding is never
 * returned.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import base.ui.widget.NestedScrollableHost;

import com.kakao.t.library.core.ui.indicator.AnimatedPagerIndicator;
import com.kakao.t.presentation.home.compose.displayad.DisplayAdView;
import com.kakao.t.presentation.home.compose.recommendation.PredictiveRecommendationView;
import com.kakao.t.presentation.home.tabs.HomeNowHereEntryBannerView;
import com.kakao.t.presentation.home.tabs.promotion.TopPromotionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, whose contract is getRoot. Every field is final and set only in the
 * constructor, so a binding keeps the same view references for its whole life; rebinding means
 * calling bind again on a root.
 */
public final class HomeTabMainBinding implements ViewBinding {
  /**
   * The layout's outermost view, typed ConstraintLayout because bind casts the root it receives to
   * that type. It is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a view but the binding of an included layout, built by LayoutHomeAdsBinding.bind from the
   * view found under ViewIds.ad_binding. That layout's children are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final LayoutHomeAdsBinding adBinding;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AnimatedPagerIndicator bannerIndicator;

  @NonNull
  public final Barrier barrierCustomInfo;

  @NonNull
  public final ConstraintLayout bottomInUseTitleLayout;

  /**
   * Typed LinearLayout, so the view under btn_custom_info only needs to be a LinearLayout or a
   * subclass. No click handling is attached here; that is left to whoever holds the binding.
   */
  @NonNull
  public final LinearLayout btnCustomInfo;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final DisplayAdView displayAd;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout homeEtcBannerIndicatorWrapper;

  @NonNull
  public final ConstraintLayout homeEventBannerIndicatorWrapper;

  @NonNull
  public final AppCompatTextView homeHeaderPointCharge;

  @NonNull
  public final TextView homeHeaderPointOfferwall;

  @NonNull
  public final AppCompatTextView homeHeaderPointPresent;

  @NonNull
  public final HomeNowHereEntryBannerView homeNowHereBanner;

  /**
   * homePointAmount and homePointAmountNone are looked up independently. This class sets no
   * visibility or text on either; it only stores them.
   */
  @NonNull
  public final AppCompatTextView homePointAmount;

  @NonNull
  public final ConstraintLayout homePointAmountContainer;

  @NonNull
  public final AppCompatTextView homePointAmountNone;

  @NonNull
  public final LinearLayout homePointContainerActions;

  @NonNull
  public final AppCompatImageView homePointIcon;

  @NonNull
  public final ConstraintLayout homeProductItemBannerIndicatorWrapper;

  /**
   * A NestedScrollView found inside the root by ViewIds.home_tab_main, not the root itself.
   * getRoot returns the enclosing ConstraintLayout.
   */
  @NonNull
  public final NestedScrollView homeTabMain;

  @NonNull
  public final ImageView imageCustomInfo;

  @NonNull
  public final ImageView imageNewOpenArrow;

  /**
   * ImageFilterView comes from the ConstraintLayout utils package; the field is declared with that
   * exact type, so the view under image_new_open_label must be one.
   */
  @NonNull
  public final ImageFilterView imageNewOpenLabel;

  @NonNull
  public final CardView innerContainerAd;

  /**
   * This field and the other belveRo fields below are bound to views whose ids start with
   * integrated_search, so the field names and the resource ids differ. Search by the id, not the
   * field name, when tracing them in the layout.
   */
  @NonNull
  public final View belveRoDivider;

  @NonNull
  public final TextView belveRoLabelText;

  @NonNull
  public final ConstraintLayout belveRoLayout;

  @NonNull
  public final RecyclerView belveRoRecommendDestination;

  @NonNull
  public final NestedScrollableHost belveRoRecommendDestinationContainer;

  @NonNull
  public final ImageView belveRoRecommendDestinationContainerEndWhiteBlock;

  @NonNull
  public final ImageView belveRoRecommendDestinationContainerStartWhiteBlock;

  @NonNull
  public final ImageView belveRoRecommendDestinationGoEnd;

  @NonNull
  public final ImageView belveRoRecommendDestinationGoFirst;

  @NonNull
  public final TextView belveRoWhenToGo;

  /**
   * These container fields are all typed ConstraintLayout, so each matching view must be a
   * ConstraintLayout or a subclass; otherwise bind fails with a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final ConstraintLayout layoutHomeMainInUse;

  @NonNull
  public final ConstraintLayout layoutHomeMainScroll;

  @NonNull
  public final ConstraintLayout layoutInUseRecommend;

  @NonNull
  public final ConstraintLayout layoutMainBanners;

  @NonNull
  public final ConstraintLayout layoutMainCustomInfo;

  @NonNull
  public final ConstraintLayout layoutMainNotice;

  @NonNull
  public final ConstraintLayout layoutMainTPoint;

  @NonNull
  public final ConstraintLayout layoutNewOpenBanner;

  @NonNull
  public final ConstraintLayout layoutNowHereBanner;

  @NonNull
  public final ConstraintLayout layoutServiceHistory;

  /**
   * Declared as ConstraintLayout, so a MotionLayout under this id (a ConstraintLayout subclass)
   * would bind, but callers would need a cast to use any motion-specific API.
   */
  @NonNull
  public final ConstraintLayout motionHomeMainServiceHistory;

  /**
   * Like adBinding, this holds a nested binding object built by HomeNoticeBinding.bind, not the
   * view found under ViewIds.notice_layout.
   */
  @NonNull
  public final HomeNoticeBinding noticeLayout;

  @NonNull
  public final NestedScrollableHost pagerEventBannerWrapper;

  @NonNull
  public final NestedScrollableHost pagerHomeEtcBannerWrapper;

  /**
   * The ViewPager2 fields and their NestedScrollableHost wrapper fields are found by separate ids
   * and stored separately. Nothing here links a pager to its wrapper or attaches an adapter.
   */
  @NonNull
  public final ViewPager2 pagerHomeEtcBanners;

  @NonNull
  public final ViewPager2 pagerHomeEventBanners;

  @NonNull
  public final NestedScrollableHost pagerHomeProductItemBannerWrapper;

  @NonNull
  public final ViewPager2 pagerHomeProductItemBanners;

  @NonNull
  public final ViewPager2 pagerInUse;

  @NonNull
  public final NestedScrollableHost pagerInUseWrapper;

  @NonNull
  public final PredictiveRecommendationView predictiveRecommendation;

  /**
   * Despite the name, this field is an ImageView, so the view under
   * service_history_extra_margin_space must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView serviceHistoryExtraMarginSpace;

  @NonNull
  public final RecyclerView serviceHistoryList;

  @NonNull
  public final NestedScrollableHost serviceHistoryListWrapper;

  @NonNull
  public final TextView serviceHistoryTitle;

  @NonNull
  public final ImageView suggestionBadge;

  @NonNull
  public final ImageView suggestionIcon;

  @NonNull
  public final ImageView suggestionMore;

  @NonNull
  public final ImageView suggestionRecommendBadge;

  @NonNull
  public final TextView suggestionTitle;

  @NonNull
  public final TextView textCustomInfoSubtitle;

  @NonNull
  public final TextView textCustomInfoTitle;

  @NonNull
  public final TextView textEtcBannerIndicator;

  @NonNull
  public final TextView textEventBannerIndicator;

  /**
   * Typed ImageView, not TextView, so the view under text_in_use_count must be an ImageView or a
   * subclass. Calling TextView methods on it would need a cast that would fail for such a view.
   */
  @NonNull
  public final ImageView textInUseCount;

  @NonNull
  public final TextView textInUseTitle;

  @NonNull
  public final TextView textMainBannerTitle;

  @NonNull
  public final TextView textMainCustomInfoTitle;

  @NonNull
  public final TextView textMainNoticeTitle;

  @NonNull
  public final TextView textMainTPointTitle;

  @NonNull
  public final TextView textNewOpenTitle;

  @NonNull
  public final TopPromotionView topPromotionView;

  @NonNull
  public final LinearLayout vgCustomInfoText;

  /**
   * Plain View fields: any view type under these ids passes the type check in bind.
   */
  @NonNull
  public final View viewPointDivider1;

  @NonNull
  public final View viewPointDivider2;

  /**
   * Private, so bind is the only way to build an instance. The arguments are positional and arrive
   * in the same order as bind's final call. Many share a type (TextView, ImageView,
   * ConstraintLayout), so swapping two of the same type still compiles but silently puts the wrong
   * view into a field. Adding or removing a view means editing the field, this parameter list, the
   * assignment and the call in bind together.
   */
  private HomeTabMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHomeAdsBinding adBinding, @NonNull FrameLayout adContainer,
      @NonNull AnimatedPagerIndicator bannerIndicator, @NonNull Barrier barrierCustomInfo,
      @NonNull ConstraintLayout bottomInUseTitleLayout, @NonNull LinearLayout btnCustomInfo,
      @NonNull RecyclerView categories, @NonNull DisplayAdView displayAd, @NonNull View divider,
      @NonNull ConstraintLayout homeEtcBannerIndicatorWrapper,
      @NonNull ConstraintLayout homeEventBannerIndicatorWrapper,
      @NonNull AppCompatTextView homeHeaderPointCharge, @NonNull TextView homeHeaderPointOfferwall,
      @NonNull AppCompatTextView homeHeaderPointPresent,
      @NonNull HomeNowHereEntryBannerView homeNowHereBanner,
      @NonNull AppCompatTextView homePointAmount,
      @NonNull ConstraintLayout homePointAmountContainer,
      @NonNull AppCompatTextView homePointAmountNone, @NonNull LinearLayout homePointContainerActions,
      @NonNull AppCompatImageView homePointIcon,
      @NonNull ConstraintLayout homeProductItemBannerIndicatorWrapper,
      @NonNull NestedScrollView homeTabMain, @NonNull ImageView imageCustomInfo,
      @NonNull ImageView imageNewOpenArrow, @NonNull ImageFilterView imageNewOpenLabel,
      @NonNull CardView innerContainerAd, @NonNull View belveRoDivider,
      @NonNull TextView belveRoLabelText,
      @NonNull ConstraintLayout belveRoLayout,
      @NonNull RecyclerView belveRoRecommendDestination,
      @NonNull NestedScrollableHost belveRoRecommendDestinationContainer,
      @NonNull ImageView belveRoRecommendDestinationContainerEndWhiteBlock,
      @NonNull ImageView belveRoRecommendDestinationContainerStartWhiteBlock,
      @NonNull ImageView belveRoRecommendDestinationGoEnd,
      @NonNull ImageView belveRoRecommendDestinationGoFirst,
      @NonNull TextView belveRoWhenToGo,
      @NonNull ConstraintLayout layoutHomeMainInUse,
      @NonNull ConstraintLayout layoutHomeMainScroll,
      @NonNull ConstraintLayout layoutInUseRecommend,
      @NonNull ConstraintLayout layoutMainBanners,
      @NonNull ConstraintLayout layoutMainCustomInfo,
      @NonNull ConstraintLayout layoutMainNotice,
      @NonNull ConstraintLayout layoutMainTPoint,
      @NonNull ConstraintLayout layoutNewOpenBanner,
      @NonNull ConstraintLayout layoutNowHereBanner,
      @NonNull ConstraintLayout layoutServiceHistory,
      @NonNull ConstraintLayout motionHomeMainServiceHistory, @NonNull HomeNoticeBinding noticeLayout,
      @NonNull NestedScrollableHost pagerEventBannerWrapper,
      @NonNull NestedScrollableHost pagerHomeEtcBannerWrapper,
      @NonNull ViewPager2 pagerHomeEtcBanners, @NonNull ViewPager2 pagerHomeEventBanners,
      @NonNull NestedScrollableHost pagerHomeProductItemBannerWrapper,
      @NonNull ViewPager2 pagerHomeProductItemBanners, @NonNull ViewPager2 pagerInUse,
      @NonNull NestedScrollableHost pagerInUseWrapper,
      @NonNull PredictiveRecommendationView predictiveRecommendation,
      @NonNull ImageView serviceHistoryExtraMarginSpace,
      @NonNull RecyclerView serviceHistoryList,
      @NonNull NestedScrollableHost serviceHistoryListWrapper,
      @NonNull TextView serviceHistoryTitle, @NonNull ImageView suggestionBadge,
      @NonNull ImageView suggestionIcon, @NonNull ImageView suggestionMore,
      @NonNull ImageView suggestionRecommendBadge, @NonNull TextView suggestionTitle,
      @NonNull TextView textCustomInfoSubtitle, @NonNull TextView textCustomInfoTitle,
      @NonNull TextView textEtcBannerIndicator, @NonNull TextView textEventBannerIndicator,
      @NonNull ImageView textInUseCount, @NonNull TextView textInUseTitle,
      @NonNull TextView textMainBannerTitle, @NonNull TextView textMainCustomInfoTitle,
      @NonNull TextView textMainNoticeTitle, @NonNull TextView textMainTPointTitle,
      @NonNull TextView textNewOpenTitle, @NonNull TopPromotionView topPromotionView,
      @NonNull LinearLayout vgCustomInfoText, @NonNull View viewPointDivider1,
      @NonNull View viewPointDivider2) {
    // Plain stores: nothing here checks for null, changes a view or attaches a listener. All the
    // null checks happen in bind before this constructor runs.
    this.rootView = rootView;
    // Stores the nested binding object; the view found under ad_binding itself is not kept as a
    // field of this class.
    this.adBinding = adBinding;
    this.adContainer = adContainer;
    this.bannerIndicator = bannerIndicator;
    this.barrierCustomInfo = barrierCustomInfo;
    this.bottomInUseTitleLayout = bottomInUseTitleLayout;
    this.btnCustomInfo = btnCustomInfo;
    this.categories = categories;
    this.displayAd = displayAd;
    this.divider = divider;
    this.homeEtcBannerIndicatorWrapper = homeEtcBannerIndicatorWrapper;
    this.homeEventBannerIndicatorWrapper = homeEventBannerIndicatorWrapper;
    this.homeHeaderPointCharge = homeHeaderPointCharge;
    this.homeHeaderPointOfferwall = homeHeaderPointOfferwall;
    this.homeHeaderPointPresent = homeHeaderPointPresent;
    this.homeNowHereBanner = homeNowHereBanner;
    this.homePointAmount = homePointAmount;
    this.homePointAmountContainer = homePointAmountContainer;
    this.homePointAmountNone = homePointAmountNone;
    this.homePointContainerActions = homePointContainerActions;
    this.homePointIcon = homePointIcon;
    this.homeProductItemBannerIndicatorWrapper = homeProductItemBannerIndicatorWrapper;
    this.homeTabMain = homeTabMain;
    this.imageCustomInfo = imageCustomInfo;
    this.imageNewOpenArrow = imageNewOpenArrow;
    this.imageNewOpenLabel = imageNewOpenLabel;
    this.innerContainerAd = innerContainerAd;
    this.belveRoDivider = belveRoDivider;
    this.belveRoLabelText = belveRoLabelText;
    this.belveRoLayout = belveRoLayout;
    this.belveRoRecommendDestination = belveRoRecommendDestination;
    this.belveRoRecommendDestinationContainer = belveRoRecommendDestinationContainer;
    this.belveRoRecommendDestinationContainerEndWhiteBlock = belveRoRecommendDestinationContainerEndWhiteBlock;
    this.belveRoRecommendDestinationContainerStartWhiteBlock = belveRoRecommendDestinationContainerStartWhiteBlock;
    this.belveRoRecommendDestinationGoEnd = belveRoRecommendDestinationGoEnd;
    this.belveRoRecommendDestinationGoFirst = belveRoRecommendDestinationGoFirst;
    this.belveRoWhenToGo = belveRoWhenToGo;
    this.layoutHomeMainInUse = layoutHomeMainInUse;
    this.layoutHomeMainScroll = layoutHomeMainScroll;
    this.layoutInUseRecommend = layoutInUseRecommend;
    this.layoutMainBanners = layoutMainBanners;
    this.layoutMainCustomInfo = layoutMainCustomInfo;
    this.layoutMainNotice = layoutMainNotice;
    this.layoutMainTPoint = layoutMainTPoint;
    this.layoutNewOpenBanner = layoutNewOpenBanner;
    this.layoutNowHereBanner = layoutNowHereBanner;
    this.layoutServiceHistory = layoutServiceHistory;
    this.motionHomeMainServiceHistory = motionHomeMainServiceHistory;
    // As with adBinding, the nested binding is stored in place of the raw view found under
    // notice_layout.
    this.noticeLayout = noticeLayout;
    this.pagerEventBannerWrapper = pagerEventBannerWrapper;
    this.pagerHomeEtcBannerWrapper = pagerHomeEtcBannerWrapper;
    this.pagerHomeEtcBanners = pagerHomeEtcBanners;
    this.pagerHomeEventBanners = pagerHomeEventBanners;
    this.pagerHomeProductItemBannerWrapper = pagerHomeProductItemBannerWrapper;
    this.pagerHomeProductItemBanners = pagerHomeProductItemBanners;
    this.pagerInUse = pagerInUse;
    this.pagerInUseWrapper = pagerInUseWrapper;
    this.predictiveRecommendation = predictiveRecommendation;
    this.serviceHistoryExtraMarginSpace = serviceHistoryExtraMarginSpace;
    this.serviceHistoryList = serviceHistoryList;
    this.serviceHistoryListWrapper = serviceHistoryListWrapper;
    this.serviceHistoryTitle = serviceHistoryTitle;
    this.suggestionBadge = suggestionBadge;
    this.suggestionIcon = suggestionIcon;
    this.suggestionMore = suggestionMore;
    this.suggestionRecommendBadge = suggestionRecommendBadge;
    this.suggestionTitle = suggestionTitle;
    this.textCustomInfoSubtitle = textCustomInfoSubtitle;
    this.textCustomInfoTitle = textCustomInfoTitle;
    this.textEtcBannerIndicator = textEtcBannerIndicator;
    this.textEventBannerIndicator = textEventBannerIndicator;
    this.textInUseCount = textInUseCount;
    this.textInUseTitle = textInUseTitle;
    this.textMainBannerTitle = textMainBannerTitle;
    this.textMainCustomInfoTitle = textMainCustomInfoTitle;
    this.textMainNoticeTitle = textMainNoticeTitle;
    this.textMainTPointTitle = textMainTPointTitle;
    this.textNewOpenTitle = textNewOpenTitle;
    this.topPromotionView = topPromotionView;
    this.vgCustomInfoText = vgCustomInfoText;
    this.viewPointDivider1 = viewPointDivider1;
    this.viewPointDivider2 = viewPointDivider2;
  }

  /**
   * Returns the same root instance on every call, the view a caller attaches to the window or
   * hands back as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The inflated root gets no layout params from a
   * parent and is added nowhere, so the caller must place it.
   */
  @NonNull
  public static HomeTabMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null it supplies layout params for the inflated root even if attachToParent
   * is false.
   */
  @NonNull
  public static HomeTabMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot. With false, LayoutInflater returns the layout's own
    // root, which bind needs because it casts that root to ConstraintLayout. With true it would
    // return parent instead.
    View root = inflater.inflate(LayoutIds.fragment_home_tab_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The root is added before bind runs, so a missing view still throws after the root
    // is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens only after inflation and any attaching, so every inflate path ends in the
    // same checks as a direct bind call.
    return bind(root);
  }

  /**
   * Works on any already inflated root, for example a view a framework passes back after
   * inflation. Preconditions: rootView must be a ConstraintLayout and must contain every id looked
   * up below, each with a type matching its local variable.
   */
  @NonNull
  public static HomeTabMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding that view's resource id.
    int id;
    // A labeled block: a break to this label jumps to the lines after the closing brace. Only the
    // success path returns from inside, so reaching the code after the block always means a lookup
    // failed.
    missingId: {
      // id is set before each lookup so that, on a break, it names the view that failed. Moving an
      // assignment after its lookup would make the error message name the previous view instead.
      id = ViewIds.ad_binding;
      // ViewBindings.findChildViewById searches the views under rootView for the id. Assigning its
      // generic result to a typed local inserts a cast, so a view of the wrong type throws
      // ClassCastException here, not the missing-view exception.
      View adBinding = ViewBindings.findChildViewById(rootView, id);
      if (adBinding == null) {
        break missingId;
      }
      // The included layout is resolved right after its own null check. Any exception from
      // LayoutHomeAdsBinding.bind leaves this method at this point, before any later lookup runs.
      LayoutHomeAdsBinding binding_adBinding = LayoutHomeAdsBinding.bind(adBinding);

      // Lookups run in alphabetical order of the resource id names, not in layout order. The order
      // only decides which missing view is reported: if ad_container and categories were both
      // absent, the message would name ad_container.
      id = ViewIds.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = ViewIds.banner_indicator;
      AnimatedPagerIndicator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = ViewIds.barrier_custom_info;
      Barrier barrierCustomInfo = ViewBindings.findChildViewById(rootView, id);
      if (barrierCustomInfo == null) {
        break missingId;
      }

      id = ViewIds.bottom_in_use_title_layout;
      ConstraintLayout bottomInUseTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomInUseTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.btn_custom_info;
      LinearLayout btnCustomInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomInfo == null) {
        break missingId;
      }

      id = ViewIds.categories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = ViewIds.display_ad;
      DisplayAdView displayAd = ViewBindings.findChildViewById(rootView, id);
      if (displayAd == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.home_etc_banner_indicator_wrapper;
      ConstraintLayout homeEtcBannerIndicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (homeEtcBannerIndicatorWrapper == null) {
        break missingId;
      }

      id = ViewIds.home_event_banner_indicator_wrapper;
      ConstraintLayout homeEventBannerIndicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (homeEventBannerIndicatorWrapper == null) {
        break missingId;
      }

      id = ViewIds.home_header_point_charge;
      AppCompatTextView homeHeaderPointCharge = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderPointCharge == null) {
        break missingId;
      }

      id = ViewIds.home_header_point_offerwall;
      TextView homeHeaderPointOfferwall = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderPointOfferwall == null) {
        break missingId;
      }

      id = ViewIds.home_header_point_present;
      AppCompatTextView homeHeaderPointPresent = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderPointPresent == null) {
        break missingId;
      }

      id = ViewIds.home_now_here_banner;
      HomeNowHereEntryBannerView homeNowHereBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeNowHereBanner == null) {
        break missingId;
      }

      id = ViewIds.home_point_amount;
      AppCompatTextView homePointAmount = ViewBindings.findChildViewById(rootView, id);
      if (homePointAmount == null) {
        break missingId;
      }

      id = ViewIds.home_point_amount_container;
      ConstraintLayout homePointAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (homePointAmountContainer == null) {
        break missingId;
      }

      id = ViewIds.home_point_amount_none;
      AppCompatTextView homePointAmountNone = ViewBindings.findChildViewById(rootView, id);
      if (homePointAmountNone == null) {
        break missingId;
      }

      id = ViewIds.home_point_container_actions;
      LinearLayout homePointContainerActions = ViewBindings.findChildViewById(rootView, id);
      if (homePointContainerActions == null) {
        break missingId;
      }

      id = ViewIds.home_point_icon;
      AppCompatImageView homePointIcon = ViewBindings.findChildViewById(rootView, id);
      if (homePointIcon == null) {
        break missingId;
      }

      id = ViewIds.home_product_item_banner_indicator_wrapper;
      ConstraintLayout homeProductItemBannerIndicatorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (homeProductItemBannerIndicatorWrapper == null) {
        break missingId;
      }

      // The scroll view is found like any other child, which is why homeTabMain can never be the
      // root passed in: the search does not match rootView itself.
      id = ViewIds.home_tab_main;
      NestedScrollView homeTabMain = ViewBindings.findChildViewById(rootView, id);
      if (homeTabMain == null) {
        break missingId;
      }

      id = ViewIds.image_custom_info;
      ImageView imageCustomInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageCustomInfo == null) {
        break missingId;
      }

      id = ViewIds.image_new_open_arrow;
      ImageView imageNewOpenArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageNewOpenArrow == null) {
        break missingId;
      }

      id = ViewIds.image_new_open_label;
      ImageFilterView imageNewOpenLabel = ViewBindings.findChildViewById(rootView, id);
      if (imageNewOpenLabel == null) {
        break missingId;
      }

      id = ViewIds.inner_container_ad;
      CardView innerContainerAd = ViewBindings.findChildViewById(rootView, id);
      if (innerContainerAd == null) {
        break missingId;
      }

      // First of the integrated_search lookups; each result goes into a belveRo local and then the
      // matching field.
      id = ViewIds.integrated_search_divider;
      View belveRoDivider = ViewBindings.findChildViewById(rootView, id);
      if (belveRoDivider == null) {
        break missingId;
      }

      id = ViewIds.integrated_search_label_text;
      TextView belveRoLabelText = ViewBindings.findChildViewById(rootView, id);
      if (belveRoLabelText == null) {
        break missingId;
      }

      id = ViewIds.integrated_search_layout;
      ConstraintLayout belveRoLayout = ViewBindings.findChildViewById(rootView, id);
      if (belveRoLayout == null) {
        break missingId;
      }

      id = ViewIds.integrated_search_recommend_destination;
      RecyclerView belveRoRecommendDestination = ViewBindings.findChildViewById(rootView, id);
      if (belveRoRecommendDestination == null) {
        break missingId;
      }

      id = ViewIds.integrated_search_recommend_destination_container;
      NestedScrollableHost belveRoRecommendDestinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (belveRoRecommendDestinationContainer == null) {
        break missingId;
      }

      id = ViewIds.integrated_search_recommend_destination_container_end_white_block;
      ImageView belveRoRecommendDestinationContainerEndWhiteBlock = ViewBindings.findChildViewById(rootView, id);
      if (belveRoRecommendDestinationContainerEndWhiteBlock == null) {
        break missingId;
      }

      id = ViewIds.integrated_search_recommend_destination_container_start_white_block;
      ImageView belveRoRecommendDestinationContainerStartWhiteBlock = ViewBindings.findChildViewById(rootView, id);
      if (belveRoRecommendDestinationContainerStartWhiteBlock == null) {
        break missingId;
      }

      id = ViewIds.integrated_search_recommend_destination_go_end;
      ImageView belveRoRecommendDestinationGoEnd = ViewBindings.findChildViewById(rootView, id);
      if (belveRoRecommendDestinationGoEnd == null) {
        break missingId;
      }

      id = ViewIds.integrated_search_recommend_destination_go_first;
      ImageView belveRoRecommendDestinationGoFirst = ViewBindings.findChildViewById(rootView, id);
      if (belveRoRecommendDestinationGoFirst == null) {
        break missingId;
      }

      id = ViewIds.integrated_search_when_to_go;
      TextView belveRoWhenToGo = ViewBindings.findChildViewById(rootView, id);
      if (belveRoWhenToGo == null) {
        break missingId;
      }

      id = ViewIds.layout_home_main_in_use;
      ConstraintLayout layoutHomeMainInUse = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeMainInUse == null) {
        break missingId;
      }

      id = ViewIds.layout_home_main_scroll;
      ConstraintLayout layoutHomeMainScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeMainScroll == null) {
        break missingId;
      }

      id = ViewIds.layout_in_use_recommend;
      ConstraintLayout layoutInUseRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutInUseRecommend == null) {
        break missingId;
      }

      id = ViewIds.layout_main_banners;
      ConstraintLayout layoutMainBanners = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainBanners == null) {
        break missingId;
      }

      id = ViewIds.layout_main_custom_info;
      ConstraintLayout layoutMainCustomInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainCustomInfo == null) {
        break missingId;
      }

      id = ViewIds.layout_main_notice;
      ConstraintLayout layoutMainNotice = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainNotice == null) {
        break missingId;
      }

      id = ViewIds.layout_main_t_point;
      ConstraintLayout layoutMainTPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainTPoint == null) {
        break missingId;
      }

      id = ViewIds.layout_new_open_banner;
      ConstraintLayout layoutNewOpenBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewOpenBanner == null) {
        break missingId;
      }

      id = ViewIds.layout_now_here_banner;
      ConstraintLayout layoutNowHereBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutNowHereBanner == null) {
        break missingId;
      }

      id = ViewIds.layout_service_history;
      ConstraintLayout layoutServiceHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutServiceHistory == null) {
        break missingId;
      }

      id = ViewIds.motion_home_main_service_history;
      ConstraintLayout motionHomeMainServiceHistory = ViewBindings.findChildViewById(rootView, id);
      if (motionHomeMainServiceHistory == null) {
        break missingId;
      }

      // Found as a plain View, because its type is only narrowed by the nested binding built next.
      id = ViewIds.notice_layout;
      View noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }
      // Like the ad layout, any failure inside HomeNoticeBinding.bind leaves bind from here, so
      // the later ids, from pager_event_banner_wrapper on, are never checked in that case.
      HomeNoticeBinding binding_noticeLayout = HomeNoticeBinding.bind(noticeLayout);

      id = ViewIds.pager_event_banner_wrapper;
      NestedScrollableHost pagerEventBannerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (pagerEventBannerWrapper == null) {
        break missingId;
      }

      id = ViewIds.pager_home_etc_banner_wrapper;
      NestedScrollableHost pagerHomeEtcBannerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (pagerHomeEtcBannerWrapper == null) {
        break missingId;
      }

      id = ViewIds.pager_home_etc_banners;
      ViewPager2 pagerHomeEtcBanners = ViewBindings.findChildViewById(rootView, id);
      if (pagerHomeEtcBanners == null) {
        break missingId;
      }

      id = ViewIds.pager_home_event_banners;
      ViewPager2 pagerHomeEventBanners = ViewBindings.findChildViewById(rootView, id);
      if (pagerHomeEventBanners == null) {
        break missingId;
      }

      id = ViewIds.pager_home_product_item_banner_wrapper;
      NestedScrollableHost pagerHomeProductItemBannerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (pagerHomeProductItemBannerWrapper == null) {
        break missingId;
      }

      id = ViewIds.pager_home_product_item_banners;
      ViewPager2 pagerHomeProductItemBanners = ViewBindings.findChildViewById(rootView, id);
      if (pagerHomeProductItemBanners == null) {
        break missingId;
      }

      id = ViewIds.pager_in_use;
      ViewPager2 pagerInUse = ViewBindings.findChildViewById(rootView, id);
      if (pagerInUse == null) {
        break missingId;
      }

      id = ViewIds.pager_in_use_wrapper;
      NestedScrollableHost pagerInUseWrapper = ViewBindings.findChildViewById(rootView, id);
      if (pagerInUseWrapper == null) {
        break missingId;
      }

      id = ViewIds.predictive_recommendation;
      PredictiveRecommendationView predictiveRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (predictiveRecommendation == null) {
        break missingId;
      }

      id = ViewIds.service_history_extra_margin_space;
      ImageView serviceHistoryExtraMarginSpace = ViewBindings.findChildViewById(rootView, id);
      if (serviceHistoryExtraMarginSpace == null) {
        break missingId;
      }

      id = ViewIds.service_history_list;
      RecyclerView serviceHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (serviceHistoryList == null) {
        break missingId;
      }

      id = ViewIds.service_history_list_wrapper;
      NestedScrollableHost serviceHistoryListWrapper = ViewBindings.findChildViewById(rootView, id);
      if (serviceHistoryListWrapper == null) {
        break missingId;
      }

      id = ViewIds.service_history_title;
      TextView serviceHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceHistoryTitle == null) {
        break missingId;
      }

      id = ViewIds.suggestion_badge;
      ImageView suggestionBadge = ViewBindings.findChildViewById(rootView, id);
      if (suggestionBadge == null) {
        break missingId;
      }

      id = ViewIds.suggestion_icon;
      ImageView suggestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (suggestionIcon == null) {
        break missingId;
      }

      id = ViewIds.suggestion_more;
      ImageView suggestionMore = ViewBindings.findChildViewById(rootView, id);
      if (suggestionMore == null) {
        break missingId;
      }

      id = ViewIds.suggestion_recommend_badge;
      ImageView suggestionRecommendBadge = ViewBindings.findChildViewById(rootView, id);
      if (suggestionRecommendBadge == null) {
        break missingId;
      }

      id = ViewIds.suggestion_title;
      TextView suggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTitle == null) {
        break missingId;
      }

      id = ViewIds.text_custom_info_subtitle;
      TextView textCustomInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textCustomInfoSubtitle == null) {
        break missingId;
      }

      id = ViewIds.text_custom_info_title;
      TextView textCustomInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCustomInfoTitle == null) {
        break missingId;
      }

      id = ViewIds.text_etc_banner_indicator;
      TextView textEtcBannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (textEtcBannerIndicator == null) {
        break missingId;
      }

      id = ViewIds.text_event_banner_indicator;
      TextView textEventBannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (textEventBannerIndicator == null) {
        break missingId;
      }

      // The local is typed ImageView, matching the field, so the view under text_in_use_count is
      // checked against ImageView here.
      id = ViewIds.text_in_use_count;
      ImageView textInUseCount = ViewBindings.findChildViewById(rootView, id);
      if (textInUseCount == null) {
        break missingId;
      }

      id = ViewIds.text_in_use_title;
      TextView textInUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (textInUseTitle == null) {
        break missingId;
      }

      id = ViewIds.text_main_banner_title;
      TextView textMainBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMainBannerTitle == null) {
        break missingId;
      }

      id = ViewIds.text_main_custom_info_title;
      TextView textMainCustomInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMainCustomInfoTitle == null) {
        break missingId;
      }

      id = ViewIds.text_main_notice_title;
      TextView textMainNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMainNoticeTitle == null) {
        break missingId;
      }

      id = ViewIds.text_main_t_point_title;
      TextView textMainTPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMainTPointTitle == null) {
        break missingId;
      }

      id = ViewIds.text_new_open_title;
      TextView textNewOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNewOpenTitle == null) {
        break missingId;
      }

      id = ViewIds.topPromotionView;
      TopPromotionView topPromotionView = ViewBindings.findChildViewById(rootView, id);
      if (topPromotionView == null) {
        break missingId;
      }

      id = ViewIds.vg_custom_info_text;
      LinearLayout vgCustomInfoText = ViewBindings.findChildViewById(rootView, id);
      if (vgCustomInfoText == null) {
        break missingId;
      }

      id = ViewIds.view_point_divider1;
      View viewPointDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewPointDivider1 == null) {
        break missingId;
      }

      id = ViewIds.view_point_divider2;
      View viewPointDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPointDivider2 == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root of another ViewGroup type that
      // still contains all the ids passes every check and fails only here, with a
      // ClassCastException.
      return new HomeTabMainBinding((ConstraintLayout) rootView, binding_adBinding, adContainer,
          bannerIndicator, barrierCustomInfo, bottomInUseTitleLayout, btnCustomInfo, categories,
          displayAd, divider, homeEtcBannerIndicatorWrapper, homeEventBannerIndicatorWrapper,
          homeHeaderPointCharge, homeHeaderPointOfferwall, homeHeaderPointPresent, homeNowHereBanner,
          homePointAmount, homePointAmountContainer, homePointAmountNone, homePointContainerActions,
          homePointIcon, homeProductItemBannerIndicatorWrapper, homeTabMain, imageCustomInfo,
          imageNewOpenArrow, imageNewOpenLabel, innerContainerAd, belveRoDivider,
          belveRoLabelText, belveRoLayout, belveRoRecommendDestination,
          belveRoRecommendDestinationContainer,
          belveRoRecommendDestinationContainerEndWhiteBlock,
          belveRoRecommendDestinationContainerStartWhiteBlock,
          belveRoRecommendDestinationGoEnd, belveRoRecommendDestinationGoFirst,
          belveRoWhenToGo, layoutHomeMainInUse, layoutHomeMainScroll, layoutInUseRecommend,
          layoutMainBanners, layoutMainCustomInfo, layoutMainNotice, layoutMainTPoint,
          layoutNewOpenBanner, layoutNowHereBanner, layoutServiceHistory,
          motionHomeMainServiceHistory, binding_noticeLayout, pagerEventBannerWrapper,
          pagerHomeEtcBannerWrapper, pagerHomeEtcBanners, pagerHomeEventBanners,
          pagerHomeProductItemBannerWrapper, pagerHomeProductItemBanners, pagerInUse,
          pagerInUseWrapper, predictiveRecommendation, serviceHistoryExtraMarginSpace,
          serviceHistoryList, serviceHistoryListWrapper, serviceHistoryTitle, suggestionBadge,
          suggestionIcon, suggestionMore, suggestionRecommendBadge, suggestionTitle,
          textCustomInfoSubtitle, textCustomInfoTitle, textEtcBannerIndicator,
          textEventBannerIndicator, textInUseCount, textInUseTitle, textMainBannerTitle,
          textMainCustomInfoTitle, textMainNoticeTitle, textMainTPointTitle, textNewOpenTitle,
          topPromotionView, vgCustomInfoText, viewPointDivider1, viewPointDivider2);
    }
    // Reached only by a break, with id still set to the failing lookup. getResourceName returns
    // the package:type/entry form, so a missing categories view gives a name ending in
    // ":id/categories".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull return promise. For the example
    // above, concat builds "Missing required view with ID: " followed by that
    // package:id/categories name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
