/*
 * Inflates biz_group_selector_loading_view and holds a typed reference to its single Lottie
 * animation view. Inflation goes through bind, which throws NullPointerException naming iv_loading
 * when that view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.kakao.taxi.R;

/** Binding for biz_group_selector_loading_view: the biz group selector's loading animation. */
public final class GroupLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView ivLoading;

  private GroupLoadingBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView ivLoading) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and its XML layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached only after inflating and only when asked; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.biz_group_selector_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupLoadingBinding bind(@NonNull View rootView) {
    int id = R.id.iv_loading;
    LottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
    if (ivLoading == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    // The cast expects a FrameLayout root; another root type throws ClassCastException.
    return new GroupLoadingBinding((FrameLayout) rootView, ivLoading);
  }
}
