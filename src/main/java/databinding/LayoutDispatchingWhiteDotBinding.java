/*
 * Binds the ripple layout used inside the dispatching screen: one large ripple image and three dot
 * images inside a FrameLayout. DispatchingBinding reaches it by passing the included view to bind;
 * inflate creates the layout on its own instead. bind requires all four images and a FrameLayout
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/**
 * Binding for splyt_layout_dispatching_white_dot: the big ripple behind the dispatching screen and
 * its three small dots.
 */
public final class LayoutDispatchingWhiteDotBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ripple;

  @NonNull
  public final ImageView rippleDotOne;

  @NonNull
  public final ImageView rippleDotTwo;

  @NonNull
  public final ImageView rippleDotThree;

  /**
   * Private, so instances exist only after bind has found all four images.
   */
  private LayoutDispatchingWhiteDotBinding(@NonNull FrameLayout rootView, @NonNull ImageView ripple,
      @NonNull ImageView rippleDotOne, @NonNull ImageView rippleDotTwo,
      @NonNull ImageView rippleDotThree) {
    this.rootView = rootView;
    this.ripple = ripple;
    this.rippleDotOne = rippleDotOne;
    this.rippleDotTwo = rippleDotTwo;
    this.rippleDotThree = rippleDotThree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDispatchingWhiteDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. The root is attached below,
    // and only when a parent is present.
    View root = inflater.inflate(R.layout.splyt_layout_dispatching_white_dot, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDispatchingWhiteDotBinding bind(@NonNull View rootView) {
    ImageView ripple = ViewBindings.findChildViewById(rootView, R.id.ripple);
    ImageView rippleDotOne = ViewBindings.findChildViewById(rootView, R.id.ripple_dot_one);
    ImageView rippleDotTwo = ViewBindings.findChildViewById(rootView, R.id.ripple_dot_two);
    ImageView rippleDotThree = ViewBindings.findChildViewById(rootView, R.id.ripple_dot_three);
    // Any one of the four images being absent fails the binding. The message names only the
    // layout.
    if (ripple == null || rippleDotOne == null || rippleDotTwo == null || rippleDotThree == null) {
      throw new NullPointerException("Missing required view in splyt_layout_dispatching_white_dot");
    }
    // The root must be a FrameLayout. When called from DispatchingBinding, this is the cast that
    // checks the included view's type.
    return new LayoutDispatchingWhiteDotBinding((FrameLayout) rootView, ripple, rippleDotOne,
        rippleDotTwo, rippleDotThree);
  }
}
