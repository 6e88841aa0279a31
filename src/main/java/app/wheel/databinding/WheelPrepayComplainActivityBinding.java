/*
 * Binds the prepay complaint screen layout: a LinearLayout root with a toolbar, an info TextView
 * and a submit Button. Callers inflate it with either inflate overload or bind a view that was
 * already inflated. bind resolves all three children by id before building the holder, so a
 * returned binding has non-null fields. A missing child raises a NullPointerException naming its
 * resource instead.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

/**
 * Fields are final and assigned once, so the holder keeps pointing at the views it was built with
 * even if the hierarchy changes later.
 */
public final class WheelPrepayComplainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView complainInfoTextview1;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolbar;

  private WheelPrepayComplainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView complainInfoTextview1, @NonNull Button submitButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.complainInfoTextview1 = complainInfoTextview1;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelPrepayComplainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelPrepayComplainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params, but attaching is left to the explicit addView below.
    View root = inflater.inflate(LayoutIds.wheel_prepay_complain_activity, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelPrepayComplainActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in the order info text, submit button, toolbar. id is set before each one, so a
    // break leaves it holding the first missing id; for example, ViewIds.toolbar when only the
    // toolbar is absent.
    missingId: {
      id = ViewIds.complain_info_textview_1;
      TextView complainInfoTextview1 = ViewBindings.findChildViewById(rootView, id);
      if (complainInfoTextview1 == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new WheelPrepayComplainActivityBinding((LinearLayout) rootView, complainInfoTextview1,
          submitButton, toolbar);
    }
    // getResourceName turns the id into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
