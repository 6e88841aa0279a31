/*
 * Wraps the consign_fragment_post_dispatch layout in a typed holder for its DashboardLayout root
 * and twenty-three required child views. It keeps the same header, toolbar, menu and system-bar
 * views as the driving binding. In place of a compose view and scroll summary it has a message
 * RecyclerView, an input field with its EditText, and a send button. Inflation always ends in
 * bind, which checks ids in a fixed order and either returns a holder in which every view is
 * present or throws naming the first missing id. Fields are final and set once in the private
 * constructor.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;

import com.kakao.consignment.presentation.view.widget.DashboardLayout;

public final class ConsignPostDispatchBinding implements ViewBinding {
  /**
   * Holds the DashboardLayout that bind cast from the passed root; getRoot hands back this object
   * unchanged.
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
  public final ConstraintLayout header;

  /**
   * The EditText is looked up separately from inputField; both ids must resolve, and nothing here
   * checks how they are nested.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final FrameLayout inputField;

  @NonNull
  public final Space mediumTop;

  @NonNull
  public final TextView menuAddCall;

  @NonNull
  public final TextView menuCancelCall;

  @NonNull
  public final ImageButton menuHome;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final View messagesTopDivider;

  @NonNull
  public final Space navigationBar;

  @NonNull
  public final View navigationBarBackground;

  @NonNull
  public final ImageButton send;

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
   * Only bind calls this, after all twenty-three lookups have succeeded, so no argument is null
   * when the fields are set.
   */
  private ConsignPostDispatchBinding(@NonNull DashboardLayout rootView, @NonNull TextView alert,
      @NonNull ImageView avatar, @NonNull View bottomSheetBackground, @NonNull ImageView call,
      @NonNull View dim, @NonNull ImageView dragger, @NonNull ConstraintLayout header,
      @NonNull EditText input, @NonNull FrameLayout inputField, @NonNull Space mediumTop,
      @NonNull TextView menuAddCall, @NonNull TextView menuCancelCall,
      @NonNull ImageButton menuHome, @NonNull RecyclerView messages,
      @NonNull View messagesTopDivider, @NonNull Space navigationBar,
      @NonNull View navigationBarBackground, @NonNull ImageButton send,
      @NonNull LinearLayout shareDrivingInfo, @NonNull Space statusBar, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.alert = alert;
    this.avatar = avatar;
    this.bottomSheetBackground = bottomSheetBackground;
    this.call = call;
    this.dim = dim;
    this.dragger = dragger;
    this.header = header;
    this.input = input;
    this.inputField = inputField;
    this.mediumTop = mediumTop;
    this.menuAddCall = menuAddCall;
    this.menuCancelCall = menuCancelCall;
    this.menuHome = menuHome;
    this.messages = messages;
    this.messagesTopDivider = messagesTopDivider;
    this.navigationBar = navigationBar;
    this.navigationBarBackground = navigationBarBackground;
    this.send = send;
    this.shareDrivingInfo = shareDrivingInfo;
    this.statusBar = statusBar;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Returns the stored root itself; no lookup or inflation happens here.
   */
  @Override
  @NonNull
  public DashboardLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and attachToParent false, so
   * the returned root is not attached to any container.
   */
  @NonNull
  public static ConsignPostDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsignPostDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root;
    // the parent, if any, only supplies layout params.
    View root = inflater.inflate(LayoutRes.consign_fragment_post_dispatch, parent, false);
    // A true flag with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree from any source as long as every id below is present somewhere under rootView
   * and the root itself is a DashboardLayout; otherwise the cast at construction throws
   * ClassCastException.
   */
  @NonNull
  public static ConsignPostDispatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A break leaves the labelled block early, so the return inside is skipped and control reaches
    // the throw with id set to the failed lookup.
    missingId: {
      // Order matters for error reporting: with several views absent, only the first one checked
      // in this sequence is named.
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

      id = IdRes.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = IdRes.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = IdRes.input_field;
      FrameLayout inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = IdRes.medium_top;
      Space mediumTop = ViewBindings.findChildViewById(rootView, id);
      if (mediumTop == null) {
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

      id = IdRes.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = IdRes.messages_top_divider;
      View messagesTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (messagesTopDivider == null) {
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

      id = IdRes.send;
      ImageButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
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

      // Reached only when all lookups succeeded; the root cast happens here, after the id checks.
      return new ConsignPostDispatchBinding((DashboardLayout) rootView, alert, avatar,
          bottomSheetBackground, call, dim, dragger, header, input, inputField, mediumTop,
          menuAddCall, menuCancelCall, menuHome, messages, messagesTopDivider, navigationBar,
          navigationBarBackground, send, shareDrivingInfo, statusBar, subtitle, title, toolbar);
    }
    // getResourceName yields the full package:type/entry name, so a missing send button produces a
    // name ending in id/send.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a binding with gaps.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
