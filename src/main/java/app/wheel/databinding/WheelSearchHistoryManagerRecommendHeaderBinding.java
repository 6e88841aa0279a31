/*
 * Binds the header row of the recommendation section in the search-history manager: a
 * ConstraintLayout root with a SwitchMaterialRenbeza toggle and a title TextView. Both inflate
 * overloads inflate the layout and end in bind, which finds the two children by id and wraps them
 * with the root in an immutable holder. A missing child stops binding with a NullPointerException
 * naming its resource.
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
import com.kakao.t.library.theme.widget.SwitchMaterialRenbeza;

public final class WheelSearchHistoryManagerRecommendHeaderBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterialRenbeza cbToggle;

  @NonNull
  public final TextView tvTitle;

  private WheelSearchHistoryManagerRecommendHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterialRenbeza cbToggle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbToggle = cbToggle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelSearchHistoryManagerRecommendHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelSearchHistoryManagerRecommendHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params without attaching; the addView below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.wheel_search_history_manager_recommend_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelSearchHistoryManagerRecommendHeaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // The toggle is looked up before the title, and id is set before each lookup, so a break
    // leaves id naming the first missing view; for example, ViewIds.tv_title when the toggle
    // exists but the title does not.
    missingId: {
      id = ViewIds.cb_toggle;
      SwitchMaterialRenbeza cbToggle = ViewBindings.findChildViewById(rootView, id);
      if (cbToggle == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new WheelSearchHistoryManagerRecommendHeaderBinding((ConstraintLayout) rootView,
          cbToggle, tvTitle);
    }
    // getResourceName turns the id into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
