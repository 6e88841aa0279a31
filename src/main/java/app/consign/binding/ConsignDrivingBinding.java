/*
 * Wraps the consign_fragment_driving layout in a typed holder for its DashboardLayout root and
 * nineteen required child views. Both inflate overloads end in bind, and bind can also be called
 * on a tree that has already been inflated. bind looks up each id in a fixed order and calls the
 * constructor only when every lookup succeeded; any miss throws instead, so a constructed binding
 * never holds a null view. All fields are final, so the references are fixed when bind runs, and
 * later changes to the tree, such as swapping a child, are not reflected here.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;

import com.kakao.consignment.presentation.view.widget.DashboardLayout;

public final class ConsignDrivingBinding implements ViewBinding {
  /**
   * Typed as DashboardLayout because bind casts the root to that class before storing it; getRoot
   * returns this same instance.
   */
  @NonNull
  private final DashboardLayout rootView;

  @NonNull
  public final TextView alert;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View bottomSheetBackground;

  @NonNull
  public final ImageView call;

  @NonNull
  public final View dim;

  @NonNull
  public final ImageView dragger;

  @NonNull
  public final ComposeView drivingComposeView;

  @NonNull
  public final NestedScrollView drivingSummary;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView menuAddCall;

  @NonNull
  public final TextView menuCancelCall;

  @NonNull
  public final ImageButton menuHome;

  @NonNull
  public final Space navigationBar;

  @NonNull
  public final View navigationBarBackground;

  @NonNull
  public final LinearLayout shareDrivingInfo;

  @NonNull
  public final Space statusBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Private so that instances come only from bind, which has already rejected every null; the view
   * references are stored as given.
   */
  private ConsignDrivingBinding(@NonNull DashboardLayout rootView, @NonNull TextView alert,
      @NonNull ImageView avatar, @NonNull View bottomSheetBackground, @NonNull ImageView call,
      @NonNull View dim, @NonNull ImageView dragger, @NonNull ComposeView drivingComposeView,
      @NonNull NestedScrollView drivingSummary, @NonNull ConstraintLayout header,
      @NonNull TextView menuAddCall, @NonNull TextView menuCancelCall,
      @NonNull ImageButton menuHome, @NonNull Space navigationBar,
      @NonNull View navigationBarBackground, @NonNull LinearLayout shareDrivingInfo,
      @NonNull Space statusBar, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.alert = alert;
    this.avatar = avatar;
    this.bottomSheetBackground = bottomSheetBackground;
    this.call = call;
    this.dim = dim;
    this.dragger = dragger;
    this.drivingComposeView = drivingComposeView;
    this.drivingSummary = drivingSummary;
    this.header = header;
    this.menuAddCall = menuAddCall;
    this.menuCancelCall = menuCancelCall;
    this.menuHome = menuHome;
    this.navigationBar = navigationBar;
    this.navigationBarBackground = navigationBarBackground;
    this.shareDrivingInfo = shareDrivingInfo;
    this.statusBar = statusBar;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root stored at bind time rather than looking it up again, so repeated calls give
   * the same object.
   */
  @Override
  @NonNull
  public DashboardLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent the inflater has no container
   * against which to build layout params for the root.
   */
  @NonNull
  public static ConsignDrivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsignDrivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attachment is
    // always false at this call and done by hand below, so root is the layout's own top view,
    // never the parent.
    View root = inflater.inflate(LayoutRes.consign_fragment_driving, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the required ids; rootView must also be a
   * DashboardLayout, or the cast at construction throws ClassCastException even after every lookup
   * has passed.
   */
  @NonNull
  public static ConsignDrivingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A break from this labelled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed.
    missingId: {
      // Lookups stop at the first miss, so if alert and toolbar are both absent, only alert is
      // named in the error.
      id = IdRes.alert;
      TextView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = IdRes.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = IdRes.bottom_sheet_background;
      View bottomSheetBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBackground == null) {
        break missingId;
      }

      id = IdRes.call;
      ImageView call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = IdRes.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = IdRes.dragger;
      ImageView dragger = ViewBindings.findChildViewById(rootView, id);
      if (dragger == null) {
        break missingId;
      }

      id = IdRes.driving_compose_view;
      ComposeView drivingComposeView = ViewBindings.findChildViewById(rootView, id);
      if (drivingComposeView == null) {
        break missingId;
      }

      id = IdRes.driving_summary;
      NestedScrollView drivingSummary = ViewBindings.findChildViewById(rootView, id);
      if (drivingSummary == null) {
        break missingId;
      }

      id = IdRes.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = IdRes.menu_add_call;
      TextView menuAddCall = ViewBindings.findChildViewById(rootView, id);
      if (menuAddCall == null) {
        break missingId;
      }

      id = IdRes.menu_cancel_call;
      TextView menuCancelCall = ViewBindings.findChildViewById(rootView, id);
      if (menuCancelCall == null) {
        break missingId;
      }

      id = IdRes.menu_home;
      ImageButton menuHome = ViewBindings.findChildViewById(rootView, id);
      if (menuHome == null) {
        break missingId;
      }

      id = IdRes.navigation_bar;
      Space navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = IdRes.navigation_bar_background;
      View navigationBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarBackground == null) {
        break missingId;
      }

      id = IdRes.share_driving_info;
      LinearLayout shareDrivingInfo = ViewBindings.findChildViewById(rootView, id);
      if (shareDrivingInfo == null) {
        break missingId;
      }

      id = IdRes.status_bar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = IdRes.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = IdRes.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null views.
      return new ConsignDrivingBinding((DashboardLayout) rootView, alert, avatar,
          bottomSheetBackground, call, dim, dragger, drivingComposeView, drivingSummary, header,
          menuAddCall, menuCancelCall, menuHome, navigationBar, navigationBarBackground,
          shareDrivingInfo, statusBar, subtitle, title, toolbar);
    }
    // Converts the numeric id into its full package:type/entry resource name; a missing toolbar,
    // for example, yields a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException rather than returning a partial binding, so callers never
    // see a half-filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
