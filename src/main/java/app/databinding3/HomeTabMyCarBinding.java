/*
 * Binds the home my-car tab, a NestedScrollView root holding lists, pagers, wrapper hosts, an ad
 * card, dividers and three included layouts, to typed fields. inflate builds the tree and passes
 * its root to bind, which looks up each view by id in field order. For each included layout, bind
 * finds the included root and hands it to that layout's own bind, storing the nested binding
 * rather than the view. The first missing id at either level throws, so no partial binding is
 * returned.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import base.ui.widget.NestedScrollableHost;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeTabMyCarBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView affordanceBannerList;

  /**
   * Wrapper held separately from affordanceBannerList. bind requires both ids to be present and of
   * their declared types.
   */
  @NonNull
  public final NestedScrollableHost affordanceBannerListWrapper;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final ViewPager2 eventBannerPager;

  @NonNull
  public final NestedScrollableHost eventBannerPagerWrapper;

  @NonNull
  public final LinearLayout homeDividerLayout;

  @NonNull
  public final CardView innerContainerAd;

  /**
   * Holds a nested binding, not a view; its views are reached through that binding's own fields.
   */
  @NonNull
  public final MyCarBannerBinding myCarBanner;

  /**
   * Nested HomeNoticeBinding, so the view under notice_layout must be a CardView containing the
   * four notice children.
   */
  @NonNull
  public final HomeNoticeBinding noticeLayout;

  @NonNull
  public final HomeTabPointBinding pointContainer;

  /**
   * Plain View with no cast, so any view class is accepted under view_home_divider.
   */
  @NonNull
  public final View viewHomeDivider;

  private HomeTabMyCarBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView affordanceBannerList,
      @NonNull NestedScrollableHost affordanceBannerListWrapper,
      @NonNull RecyclerView categories, @NonNull ViewPager2 eventBannerPager,
      @NonNull NestedScrollableHost eventBannerPagerWrapper,
      @NonNull LinearLayout homeDividerLayout, @NonNull CardView innerContainerAd,
      @NonNull MyCarBannerBinding myCarBanner, @NonNull HomeNoticeBinding noticeLayout,
      @NonNull HomeTabPointBinding pointContainer, @NonNull View viewHomeDivider) {
    this.rootView = rootView;
    this.affordanceBannerList = affordanceBannerList;
    this.affordanceBannerListWrapper = affordanceBannerListWrapper;
    this.categories = categories;
    this.eventBannerPager = eventBannerPager;
    this.eventBannerPagerWrapper = eventBannerPagerWrapper;
    this.homeDividerLayout = homeDividerLayout;
    this.innerContainerAd = innerContainerAd;
    this.myCarBanner = myCarBanner;
    this.noticeLayout = noticeLayout;
    this.pointContainer = pointContainer;
    this.viewHomeDivider = viewHomeDivider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabMyCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabMyCarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach false returns the tab's own root. addView then attaches it only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_home_tab_my_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabMyCarBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, including those for included layouts, so the error path
    // names the failing id.
    int id;
    missingId: {
      id = ViewIds.affordance_banner_list;
      RecyclerView affordanceBannerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (affordanceBannerList == null) {
        break missingId;
      }

      id = ViewIds.affordance_banner_list_wrapper;
      NestedScrollableHost affordanceBannerListWrapper =
          (NestedScrollableHost) ViewBindings.findChildViewById(rootView, id);
      if (affordanceBannerListWrapper == null) {
        break missingId;
      }

      id = ViewIds.categories;
      RecyclerView categories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = ViewIds.event_banner_pager;
      ViewPager2 eventBannerPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (eventBannerPager == null) {
        break missingId;
      }

      id = ViewIds.event_banner_pager_wrapper;
      NestedScrollableHost eventBannerPagerWrapper =
          (NestedScrollableHost) ViewBindings.findChildViewById(rootView, id);
      if (eventBannerPagerWrapper == null) {
        break missingId;
      }

      id = ViewIds.home_divider_layout;
      LinearLayout homeDividerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeDividerLayout == null) {
        break missingId;
      }

      id = ViewIds.inner_container_ad;
      CardView innerContainerAd = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (innerContainerAd == null) {
        break missingId;
      }

      id = ViewIds.my_car_banner;
      // The included layout's root is found by the include id and kept untyped until the nested
      // bind below checks and casts it.
      View myCarBanner = ViewBindings.findChildViewById(rootView, id);
      if (myCarBanner == null) {
        break missingId;
      }
      // Runs only once the included root is found. If a view inside it is missing, the nested bind
      // throws its own NullPointerException naming the inner id, and this method's error path is
      // skipped.
      MyCarBannerBinding binding_myCarBanner = MyCarBannerBinding.bind(myCarBanner);

      id = ViewIds.notice_layout;
      View noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }
      // Same pattern: HomeNoticeBinding.bind casts the view to CardView and looks up its four
      // children.
      HomeNoticeBinding binding_noticeLayout = HomeNoticeBinding.bind(noticeLayout);

      id = ViewIds.point_container;
      View pointContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointContainer == null) {
        break missingId;
      }
      // Nested bind for the point area; any failure there propagates out of this method unchanged.
      HomeTabPointBinding binding_pointContainer = HomeTabPointBinding.bind(pointContainer);

      id = ViewIds.view_home_divider;
      View viewHomeDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewHomeDivider == null) {
        break missingId;
      }

      return new HomeTabMyCarBinding((NestedScrollView) rootView, affordanceBannerList,
          affordanceBannerListWrapper, categories, eventBannerPager, eventBannerPagerWrapper,
          homeDividerLayout, innerContainerAd, binding_myCarBanner, binding_noticeLayout,
          binding_pointContainer, viewHomeDivider);
    }
    // Example: if categories is missing, the two affordance lookups succeed, id holds
    // ViewIds.categories, and no pager, ad card or nested binding is looked up before the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
