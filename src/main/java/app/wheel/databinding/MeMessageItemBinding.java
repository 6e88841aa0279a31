/*
 * Binds a layout whose root is a linear layout holding one text view and one progress bar. inflate
 * inflates without attaching, adds the root to the parent only when asked, then calls bind. bind
 * checks both children in order and throws, naming the id, at the first one it cannot find.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class MeMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meContent;

  @NonNull
  public final ProgressBar mePending;

  private MeMessageItemBinding(@NonNull LinearLayout rootView, @NonNull TextView meContent,
      @NonNull ProgressBar mePending) {
    this.rootView = rootView;
    this.meContent = meContent;
    this.mePending = mePending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below through addView, not during inflation. This still lets the parent's
    // layout params apply when a parent is given.
    View root = inflater.inflate(LayoutIds.wheel_item_message_me, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeMessageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.me_content;
      // The TextView is looked up first, so if both children are absent the error names
      // me_content.
      TextView meContent = ViewBindings.findChildViewById(rootView, id);
      if (meContent == null) {
        break missingId;
      }

      id = ViewIds.me_pending;
      ProgressBar mePending = ViewBindings.findChildViewById(rootView, id);
      if (mePending == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new MeMessageItemBinding((LinearLayout) rootView, meContent, mePending);
    }
    // Converts the failing id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
