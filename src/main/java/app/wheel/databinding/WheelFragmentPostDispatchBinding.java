/*
 * Inflates or wraps the post-dispatch layout, whose root must be a DashboardLayout, and exposes
 * each required child view as a public final field. inflate builds the view tree from
 * LayoutIds.wheel_fragment_post_dispatch and hands it to bind. bind looks up each child by its
 * ViewIds constant and passes them all to the private constructor. Instances come only from
 * inflate or bind. If any child is absent, bind throws instead of returning a partly filled
 * binding, so every field is non-null once an instance exists.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.kakao.wheel.presentation.widget.DashboardLayout;

public final class WheelFragmentPostDispatchBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. It is the same object as the public root field,
   * and being private it is reached only through getRoot.
   */
  @NonNull
  private final DashboardLayout rootView;

  @NonNull
  public final Button addStopOver;

  @NonNull
  public final TextView alert;

  @NonNull
  public final FrameLayout avatar;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final LottieAnimationView avatarLoading;

  @NonNull
  public final ConstraintLayout avatarWrapper;

  @NonNull
  public final View bottomSheetBackground;

  @NonNull
  public final LinearLayout call;

  @NonNull
  public final View dim;

  @NonNull
  public final ImageView dragger;

  @NonNull
  public final RelativeLayout etcButtonWrapper;

  @NonNull
  public final Button fareInfo;

  @NonNull
  public final ConstraintLayout header;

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

  /**
   * Holds the same DashboardLayout as rootView. bind fills it by casting the root view, not by
   * searching the root's children.
   */
  @NonNull
  public final DashboardLayout root;

  @NonNull
  public final ImageButton send;

  @NonNull
  public final Space statusBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Only bind calls this, after every lookup has succeeded, and each view is stored exactly as
   * given. Arguments must follow the declared order: swapping two views of the same type would
   * still compile but would bind the wrong widget.
   */
  private WheelFragmentPostDispatchBinding(@NonNull DashboardLayout rootView,
      @NonNull Button addStopOver, @NonNull TextView alert, @NonNull FrameLayout avatar,
      @NonNull AppCompatImageView avatarImage, @NonNull LottieAnimationView avatarLoading,
      @NonNull ConstraintLayout avatarWrapper, @NonNull View bottomSheetBackground,
      @NonNull LinearLayout call, @NonNull View dim, @NonNull ImageView dragger,
      @NonNull RelativeLayout etcButtonWrapper, @NonNull Button fareInfo,
      @NonNull ConstraintLayout header, @NonNull EditText input, @NonNull FrameLayout inputField,
      @NonNull Space mediumTop, @NonNull TextView menuAddCall, @NonNull TextView menuCancelCall,
      @NonNull ImageButton menuHome, @NonNull RecyclerView messages,
      @NonNull View messagesTopDivider, @NonNull DashboardLayout root, @NonNull ImageButton send,
      @NonNull Space statusBar, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.addStopOver = addStopOver;
    this.alert = alert;
    this.avatar = avatar;
    this.avatarImage = avatarImage;
    this.avatarLoading = avatarLoading;
    this.avatarWrapper = avatarWrapper;
    this.bottomSheetBackground = bottomSheetBackground;
    this.call = call;
    this.dim = dim;
    this.dragger = dragger;
    this.etcButtonWrapper = etcButtonWrapper;
    this.fareInfo = fareInfo;
    this.header = header;
    this.input = input;
    this.inputField = inputField;
    this.mediumTop = mediumTop;
    this.menuAddCall = menuAddCall;
    this.menuCancelCall = menuCancelCall;
    this.menuHome = menuHome;
    this.messages = messages;
    this.messagesTopDivider = messagesTopDivider;
    this.root = root;
    this.send = send;
    this.statusBar = statusBar;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the ViewBinding return type to DashboardLayout, so callers can use the dashboard root
   * without a cast.
   */
  @Override
  @NonNull
  public DashboardLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no parent layout params and is attached
   * nowhere. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static WheelFragmentPostDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelFragmentPostDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the inflater returns the layout's own root rather than
    // parent, and bind works on that root. Attaching, when asked for, is done separately below.
    View root = inflater.inflate(LayoutIds.wheel_fragment_post_dispatch, parent, false);
    // Passing attachToParent as true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelFragmentPostDispatchBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step assigns it before searching, so when a
    // break leaves the block it names exactly the view that was not found.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw
    // below. Returning from inside the block is the only success path.
    missingId: {
      id = ViewIds.add_stop_over;
      // findChildViewById searches the descendants of rootView and yields null when none has the
      // ID. Each null check below turns that into a break.
      Button addStopOver = ViewBindings.findChildViewById(rootView, id);
      if (addStopOver == null) {
        break missingId;
      }

      id = ViewIds.alert;
      TextView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = ViewIds.avatar;
      FrameLayout avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.avatar_image;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.avatar_loading;
      LottieAnimationView avatarLoading = ViewBindings.findChildViewById(rootView, id);
      if (avatarLoading == null) {
        break missingId;
      }

      id = ViewIds.avatar_wrapper;
      ConstraintLayout avatarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (avatarWrapper == null) {
        break missingId;
      }

      id = ViewIds.bottom_sheet_background;
      View bottomSheetBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBackground == null) {
        break missingId;
      }

      id = ViewIds.call;
      LinearLayout call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = ViewIds.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = ViewIds.dragger;
      ImageView dragger = ViewBindings.findChildViewById(rootView, id);
      if (dragger == null) {
        break missingId;
      }

      id = ViewIds.etc_button_wrapper;
      RelativeLayout etcButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (etcButtonWrapper == null) {
        break missingId;
      }

      id = ViewIds.fare_info;
      Button fareInfo = ViewBindings.findChildViewById(rootView, id);
      if (fareInfo == null) {
        break missingId;
      }

      id = ViewIds.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ViewIds.input_field;
      FrameLayout inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.medium_top;
      Space mediumTop = ViewBindings.findChildViewById(rootView, id);
      if (mediumTop == null) {
        break missingId;
      }

      id = ViewIds.menu_add_call;
      TextView menuAddCall = ViewBindings.findChildViewById(rootView, id);
      if (menuAddCall == null) {
        break missingId;
      }

      id = ViewIds.menu_cancel_call;
      TextView menuCancelCall = ViewBindings.findChildViewById(rootView, id);
      if (menuCancelCall == null) {
        break missingId;
      }

      id = ViewIds.menu_home;
      ImageButton menuHome = ViewBindings.findChildViewById(rootView, id);
      if (menuHome == null) {
        break missingId;
      }

      id = ViewIds.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = ViewIds.messages_top_divider;
      View messagesTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (messagesTopDivider == null) {
        break missingId;
      }

      // The root is not looked up: the passed view itself is cast. A root of another type
      // therefore fails with ClassCastException rather than with the missing-view error.
      DashboardLayout root = (DashboardLayout) rootView;

      id = ViewIds.send;
      ImageButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = ViewIds.status_bar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups have returned a view. The same rootView object
      // fills both the private rootView field and the public root field.
      return new WheelFragmentPostDispatchBinding((DashboardLayout) rootView, addStopOver, alert,
          avatar, avatarImage, avatarLoading, avatarWrapper, bottomSheetBackground, call, dim,
          dragger, etcButtonWrapper, fareInfo, header, input, inputField, mediumTop, menuAddCall,
          menuCancelCall, menuHome, messages, messagesTopDivider, root, send, statusBar, subtitle,
          title, toolbar);
    }
    // Turns the ID into its full resource name, of the form package:id/entry, so the error says
    // which view is absent. Only the first missing view in lookup order is reported: a layout
    // lacking both dim and toolbar names only dim.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
