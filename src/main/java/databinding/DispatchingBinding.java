/*
 * Binds the dispatching screen: its toolbar, its cancel button and an included ripple layout that
 * gets its own nested binding. bind looks up the three children, wraps the included one with
 * LayoutDispatchingWhiteDotBinding.bind, and only then builds this binding. setViewModel routes
 * the toolbar's navigation click and the cancel click to the model, or clears both when given
 * null. Only the three-argument inflate exists, so callers always pass a parent and an attach
 * flag.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

import viewmodel.DispatchingViewModel;

/**
 * Binding for splyt_activity_dispatching: the ripples of a dispatching booking and its cancel
 * button. Setting the view model wires the back and cancel clicks to it.
 */
public final class DispatchingBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A nested binding rather than a single view. The ripple and dot views are reached through it,
   * for example layoutDispatchingWhiteDot.rippleDotOne.
   */
  @NonNull
  public final LayoutDispatchingWhiteDotBinding layoutDispatchingWhiteDot;

  @NonNull
  public final Button cancel;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private DispatchingViewModel viewModel;

  private DispatchingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull LayoutDispatchingWhiteDotBinding layoutDispatchingWhiteDot, @NonNull Button cancel) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.layoutDispatchingWhiteDot = layoutDispatchingWhiteDot;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  @Nullable
  public DispatchingViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The field is assigned before the listeners are set. A null model clears both listeners, so no
   * tap reaches a model that has been replaced.
   */
  public void setViewModel(@Nullable DispatchingViewModel viewModel) {
    this.viewModel = viewModel;
    if (viewModel == null) {
      toolbar.setNavigationOnClickListener(null);
      cancel.setOnClickListener(null);
      return;
    }
    // The back action is the toolbar's navigation icon. It is wired through
    // setNavigationOnClickListener, not through a click listener on the whole toolbar.
    toolbar.setNavigationOnClickListener(v -> viewModel.onNavigationClick());
    cancel.setOnClickListener(v -> viewModel.onCancelClick());
  }

  @NonNull
  public static DispatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splyt_activity_dispatching, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchingBinding bind(@NonNull View rootView) {
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    // Looked up as a plain View because its concrete type comes from the included layout's root.
    // The nested bind below casts it to FrameLayout.
    View layoutDispatchingWhiteDot =
        ViewBindings.findChildViewById(rootView, R.id.layout_dispatching_white_dot);
    Button cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
    // This check covers only the include's outer view. A missing ripple or dot inside it throws
    // from the nested bind, with the inner layout's name in the message.
    if (toolbar == null || layoutDispatchingWhiteDot == null || cancel == null) {
      throw new NullPointerException("Missing required view in splyt_activity_dispatching");
    }
    // The root must be a LinearLayout. The nested binding is built first, so its failure surfaces
    // before this cast.
    return new DispatchingBinding((LinearLayout) rootView, toolbar,
        LayoutDispatchingWhiteDotBinding.bind(layoutDispatchingWhiteDot), cancel);
  }
}
