/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes its one image child as a
 * typed field. Both inflate overloads end in bind, which looks the child up once and throws a
 * NullPointerException naming the missing id, so a returned binding never holds a null view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.location5.DividerTags;
import app.location5.MarkerLayouts;

public final class CoreIndicatorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView pagerDotIndicator;

  private CoreIndicatorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView pagerDotIndicator) {
    this.rootView = rootView;
    this.pagerDotIndicator = pagerDotIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; the
    // parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(com.kakao.taxi.R.layout.core_indicator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreIndicatorLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with the id of the view that was not found.
    int id;
    missingId: {
      id = com.kakao.taxi.R.id.pager_dot_indicator;
      AppCompatImageView pagerDotIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerDotIndicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new CoreIndicatorLayoutBinding((ConstraintLayout) rootView, pagerDotIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
