/*
 * Binds a one-view header message layout: a ConstraintLayout root containing a guide TextView.
 * Both inflate overloads end in bind, which returns a holder for the root and that view, or throws
 * a NullPointerException naming the view's resource when it is missing.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class WheelSearchHistoryManagerRecommendHeaderMessageBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRecommendGuide;

  private WheelSearchHistoryManagerRecommendHeaderMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvRecommendGuide) {
    this.rootView = rootView;
    this.tvRecommendGuide = tvRecommendGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelSearchHistoryManagerRecommendHeaderMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelSearchHistoryManagerRecommendHeaderMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only; the addView below attaches, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.wheel_search_history_manager_recommend_header_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelSearchHistoryManagerRecommendHeaderMessageBinding bind(
      @NonNull View rootView) {
    // With one view there is a single lookup, so the failure path sits inline instead of behind a
    // labeled block.
    int id = ViewIds.tv_recommend_guide;
    TextView tvRecommendGuide = ViewBindings.findChildViewById(rootView, id);
    if (tvRecommendGuide == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
    return new WheelSearchHistoryManagerRecommendHeaderMessageBinding((ConstraintLayout) rootView,
        tvRecommendGuide);
  }
}
