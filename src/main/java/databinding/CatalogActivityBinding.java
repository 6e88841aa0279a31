/*
 * Holds typed references to the twenty views of one inflated catalog screen and routes five of
 * their clicks to a view model. Instances come only from bind, either called directly on an
 * existing view tree or reached through inflate, which creates the tree first. bind looks up every
 * child by id and builds nothing unless all of them exist. After construction the view fields
 * never change. The view model and lifecycle owner can be set at any time and in either order, and
 * setViewModel replaces all five click listeners on each call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

import catalogvm.CatalogViewModel;

/**
 * Binding for splyt_catalog_activity: the route map, the product sheet and the payment panel
 * of the older splyt catalog. Setting the view model wires the close, help, sheet, refresh and
 * call clicks to it.
 */
public final class CatalogActivityBinding implements ViewBinding {

  /**
   * The inflated root. The cast in bind fixes its type, so a layout whose root is not a
   * CoordinatorLayout fails there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Guideline barrierStatusBar;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnHelp;

  @NonNull
  public final View dimBg;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final FrameLayout vwTopScrollView;

  @NonNull
  public final ImageView ivScrollIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View vwRefresh;

  @NonNull
  public final View vwCollapseShadow;

  @NonNull
  public final LinearLayout clBottom;

  @NonNull
  public final TextView tvServiceFee;

  @NonNull
  public final LinearLayout paymentPanel;

  @NonNull
  public final TextView tvPaymentNeed;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView tvEstPriceValue;

  @NonNull
  public final Button btnCall;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  /**
   * Null until setViewModel is first called. Kept so callers can read back which model the clicks
   * currently reach.
   */
  @Nullable
  private CatalogViewModel viewModel;

  /**
   * Private so that instances come only from bind, after every reference has passed the null
   * check. The argument order matches the lookups in bind.
   */
  private CatalogActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull Guideline barrierStatusBar, @NonNull FragmentContainerView map, @NonNull ImageButton btnClose, @NonNull ImageButton btnHelp, @NonNull View dimBg, @NonNull LinearLayout bottomSheet, @NonNull FrameLayout vwTopScrollView, @NonNull ImageView ivScrollIndicator, @NonNull RecyclerView recyclerView, @NonNull View vwRefresh, @NonNull View vwCollapseShadow, @NonNull LinearLayout clBottom, @NonNull TextView tvServiceFee, @NonNull LinearLayout paymentPanel, @NonNull TextView tvPaymentNeed, @NonNull TextView point, @NonNull TextView coupon, @NonNull TextView discount, @NonNull TextView tvEstPriceValue, @NonNull Button btnCall) {
    this.rootView = rootView;
    this.barrierStatusBar = barrierStatusBar;
    this.map = map;
    this.btnClose = btnClose;
    this.btnHelp = btnHelp;
    this.dimBg = dimBg;
    this.bottomSheet = bottomSheet;
    this.vwTopScrollView = vwTopScrollView;
    this.ivScrollIndicator = ivScrollIndicator;
    this.recyclerView = recyclerView;
    this.vwRefresh = vwRefresh;
    this.vwCollapseShadow = vwCollapseShadow;
    this.clBottom = clBottom;
    this.tvServiceFee = tvServiceFee;
    this.paymentPanel = paymentPanel;
    this.tvPaymentNeed = tvPaymentNeed;
    this.point = point;
    this.coupon = coupon;
    this.discount = discount;
    this.tvEstPriceValue = tvEstPriceValue;
    this.btnCall = btnCall;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  @Nullable
  public CatalogViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Stores the model first, then rewires the listeners. Each setOnClickListener call replaces the
   * view's previous listener, so after two calls only the second model is wired.
   */
  public void setViewModel(@Nullable CatalogViewModel viewModel) {
    this.viewModel = viewModel;
    // A null model clears all five listeners instead of leaving lambdas pointing at the old model.
    // Taps then do nothing, and the views no longer hold the old model.
    if (viewModel == null) {
      btnClose.setOnClickListener(null);
      btnHelp.setOnClickListener(null);
      vwTopScrollView.setOnClickListener(null);
      vwRefresh.setOnClickListener(null);
      btnCall.setOnClickListener(null);
      return;
    }
    // Each lambda captures the parameter rather than reading the field. The field and the
    // listeners agree only because every change goes through this method.
    btnClose.setOnClickListener(v -> viewModel.onCloseClick());
    btnHelp.setOnClickListener(v -> viewModel.onHelpClick());
    // Only taps handled by the top strip vwTopScrollView reach onBottomSheetClick. bottomSheet
    // itself gets no listener here.
    vwTopScrollView.setOnClickListener(v -> viewModel.onBottomSheetClick());
    vwRefresh.setOnClickListener(v -> viewModel.onRefreshClick());
    btnCall.setOnClickListener(v -> viewModel.onCallClick());
  }

  @NonNull
  public static CatalogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater uses it only to build the
    // root's layout parameters. Attaching happens below, so bind receives the same root either
    // way.
    View root = inflater.inflate(R.layout.splyt_catalog_activity, parent, false);
    // When attachToParent is true but the parent is null, the view is left detached instead of
    // failing.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogActivityBinding bind(@NonNull View rootView) {
    // findChildViewById searches the descendants of rootView and returns null for an absent id.
    // bind collects all twenty results before deciding.
    Guideline barrierStatusBar = ViewBindings.findChildViewById(rootView, R.id.barrier_status_bar);
    FragmentContainerView map = ViewBindings.findChildViewById(rootView, R.id.map);
    ImageButton btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    ImageButton btnHelp = ViewBindings.findChildViewById(rootView, R.id.btn_help);
    View dimBg = ViewBindings.findChildViewById(rootView, R.id.dim_bg);
    LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, R.id.bottom_sheet);
    FrameLayout vwTopScrollView = ViewBindings.findChildViewById(rootView, R.id.vw_top_scroll_view);
    ImageView ivScrollIndicator = ViewBindings.findChildViewById(rootView, R.id.iv_scroll_indicator);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    View vwRefresh = ViewBindings.findChildViewById(rootView, R.id.vw_refresh);
    View vwCollapseShadow = ViewBindings.findChildViewById(rootView, R.id.vw_collapse_shadow);
    LinearLayout clBottom = ViewBindings.findChildViewById(rootView, R.id.cl_bottom);
    TextView tvServiceFee = ViewBindings.findChildViewById(rootView, R.id.tv_service_fee);
    LinearLayout paymentPanel = ViewBindings.findChildViewById(rootView, R.id.payment_panel);
    TextView tvPaymentNeed = ViewBindings.findChildViewById(rootView, R.id.tv_payment_need);
    TextView point = ViewBindings.findChildViewById(rootView, R.id.point);
    TextView coupon = ViewBindings.findChildViewById(rootView, R.id.coupon);
    TextView discount = ViewBindings.findChildViewById(rootView, R.id.discount);
    TextView tvEstPriceValue = ViewBindings.findChildViewById(rootView, R.id.tv_est_price_value);
    Button btnCall = ViewBindings.findChildViewById(rootView, R.id.btn_call);
    // A single missing view fails the whole binding, so no caller ever sees a half-filled one. The
    // message names the layout but not which id was absent.
    if (barrierStatusBar == null || map == null || btnClose == null || btnHelp == null || dimBg == null || bottomSheet == null || vwTopScrollView == null || ivScrollIndicator == null || recyclerView == null || vwRefresh == null || vwCollapseShadow == null || clBottom == null || tvServiceFee == null || paymentPanel == null || tvPaymentNeed == null || point == null || coupon == null || discount == null || tvEstPriceValue == null || btnCall == null) {
      throw new NullPointerException("Missing required view in splyt_catalog_activity");
    }
    // The layout's root must be a CoordinatorLayout. Any other root type throws ClassCastException
    // here, even after the id checks passed.
    return new CatalogActivityBinding((CoordinatorLayout) rootView, barrierStatusBar, map, btnClose, btnHelp, dimBg, bottomSheet, vwTopScrollView, ivScrollIndicator, recyclerView, vwRefresh, vwCollapseShadow, clBottom, tvServiceFee, paymentPanel, tvPaymentNeed, point, coupon, discount, tvEstPriceValue, btnCall);
  }
}
