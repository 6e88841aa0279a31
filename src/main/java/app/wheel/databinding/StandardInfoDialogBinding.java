/*
 * Binds the standard info dialog layout to a holder with its LinearLayout root and two text views,
 * biz_message and title. inflate builds the tree and hands the root to bind, which fails with an
 * exception naming the first required view it cannot find.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class StandardInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bizMessage;

  @NonNull
  public final TextView title;

  private StandardInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView bizMessage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bizMessage = bizMessage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching guarantees the returned view is the layout root. A parent, if
    // given, only supplies layout params unless attachToParent adds the root below.
    View root = inflater.inflate(LayoutIds.wheel_dialog_info_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves id on that
    // view. The resource name of that id then appears in the exception.
    missingId: {
      id = ViewIds.biz_message;
      TextView bizMessage = ViewBindings.findChildViewById(rootView, id);
      if (bizMessage == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Building the holder requires both views to be found and the root to be a LinearLayout;
      // otherwise the cast throws ClassCastException.
      return new StandardInfoDialogBinding((LinearLayout) rootView, bizMessage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
