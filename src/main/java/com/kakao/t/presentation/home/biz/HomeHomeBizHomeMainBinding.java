/*
 * Provides the view binding for the business home layout. inflate or bind takes the layout's
 * FrameLayout root, and the private constructor then resolves every listed view by id at once, so
 * a bound instance holds no null view. The ad banner is a nested layout, which BizHomeAd binds
 * over the view with id biz_home_ad. require is shared by both classes and throws on the first id
 * it cannot find.
 */
package com.kakao.t.presentation.home.biz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.kakao.taxi.R;

/**
 * Holds the views of the business home layout (home_home_biz_home_main) that BizHomeMainFragment
 * binds: the profile header, the nudge, the categories, the ad banner, the event banners and the
 * rolling notice.
 */
public final class HomeHomeBizHomeMainBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot as ViewBinding requires.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final LinearLayout bizHome;

  @NonNull
  public final ConstraintLayout companyProfileContainer;

  @NonNull
  public final ImageView companyProfileSymbol;

  @NonNull
  public final Group companyProfileSymbolGroup;

  @NonNull
  public final TextView companyProfileTitle;

  @NonNull
  public final TextView companyProfileSubtitle;

  @NonNull
  public final TextView companyProfileStatus;

  @NonNull
  public final TextView zenriRaTooltip;

  @NonNull
  public final LinearLayout zenriRaNudgeContainer;

  @NonNull
  public final TextView zenriRaNudgeMsg;

  @NonNull
  public final ImageView zenriRaNudgeArrow;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final CardView bizHomeAdContainer;

  /**
   * Not a view but a nested binding whose root is the biz_home_ad frame.
   */
  @NonNull
  public final BizHomeAd bizHomeAd;

  @NonNull
  public final ViewPager2 bizEventBannerPager;

  @NonNull
  public final LinearLayout bizNoticeLayout;

  @NonNull
  public final TextView bizNoticeTitle;

  private HomeHomeBizHomeMainBinding(@NonNull FrameLayout root) {
    this.root = root;
    // Each lookup searches the views under root, not root itself. The first missing id throws, and
    // the lookups after it are not tried.
    this.scroll = require(root, R.id.scroll);
    this.bizHome = require(root, R.id.biz_home);
    this.companyProfileContainer = require(root, R.id.company_profile_container);
    this.companyProfileSymbol = require(root, R.id.company_profile_symbol);
    this.companyProfileSymbolGroup = require(root, R.id.company_profile_symbol_group);
    this.companyProfileTitle = require(root, R.id.company_profile_title);
    this.companyProfileSubtitle = require(root, R.id.company_profile_subtitle);
    this.companyProfileStatus = require(root, R.id.company_profile_status);
    this.zenriRaTooltip = require(root, R.id.zenri_ra_tooltip);
    this.zenriRaNudgeContainer = require(root, R.id.zenri_ra_nudge_container);
    this.zenriRaNudgeMsg = require(root, R.id.zenri_ra_nudge_msg);
    this.zenriRaNudgeArrow = require(root, R.id.zenri_ra_nudge_arrow);
    this.categories = require(root, R.id.categories);
    this.bizHomeAdContainer = require(root, R.id.biz_home_ad_container);
    // The included layout's frame is found here by its id, then BizHomeAd.bind looks up the image
    // inside it.
    this.bizHomeAd = BizHomeAd.bind(require(root, R.id.biz_home_ad));
    this.bizEventBannerPager = require(root, R.id.biz_event_banner_pager);
    this.bizNoticeLayout = require(root, R.id.biz_notice_layout);
    this.bizNoticeTitle = require(root, R.id.biz_notice_title);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeHomeBizHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are dropped until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHomeBizHomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.home_home_biz_home_main, parent, false);
    if (attachToParent) {
      // Because parent was passed to inflate, root already carries layout params generated by
      // parent, and addView uses those.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHomeBizHomeMainBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if rootView is not a FrameLayout, such as the root of
    // another layout.
    return new HomeHomeBizHomeMainBinding((FrameLayout) rootView);
  }

  /** A missing view fails the bind with its id's name, as generated bindings do. */
  @NonNull
  private static <T extends View> T require(@NonNull View rootView, int id) {
    // T is unchecked here. A view of another type under this id passes this call and fails with
    // ClassCastException at the assignment in the caller.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The full resource name (package, type and entry) is used, so the message points at the
      // exact missing id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /** The ad banner's frame (biz_home_ad) and its image. */
  public static final class BizHomeAd implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView imageView;

    private BizHomeAd(@NonNull FrameLayout root, @NonNull ImageView imageView) {
      this.root = root;
      this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return root;
    }

    @NonNull
    public static BizHomeAd bind(@NonNull View rootView) {
      // Looks up image_view inside the banner frame only, not in the whole home layout.
      return new BizHomeAd((FrameLayout) rootView, require(rootView, R.id.image_view));
    }
  }
}
