/*
 * Declares the abstract binding for the add-call stub layout. It holds the add container, the
 * outer button layout and two bindable inputs: a MultiCallViewModel and its EntryPoint type.
 * StubAddCallBindingImpl extends it, implements both setters and reads these fields when handling
 * clicks. The static helpers inflate or bind LayoutIds.wheel_stub_add_call, using
 * DataBindingUtil's default component unless one is given.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.wheel.call.MultiCallViewModel;
import app.wheel.LayoutIds;

public abstract class WheelStubAddCallBinding extends ViewDataBinding {
  /**
   * Target of the filtered click handler installed by the implementation's executeBindings.
   */
  @NonNull
  public final LinearLayout add;

  /**
   * Root of the layout; the implementation clears its tag before setRootTag sets the root tag.
   */
  @NonNull
  public final RelativeLayout addMultiCallButton;

  @Bindable
  protected MultiCallViewModel viewModel;

  /**
   * Read at click time by the implementation's callback, so changing it does not reinstall the
   * click handler.
   */
  @Bindable
  protected MultiCallViewModel.EntryPoint type;

  protected WheelStubAddCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout add, RelativeLayout addMultiCallButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.addMultiCallButton = addMultiCallButton;
  }

  public abstract void setViewModel(@Nullable MultiCallViewModel viewModel);

  public abstract void setType(@Nullable MultiCallViewModel.EntryPoint type);

  @Nullable
  public MultiCallViewModel.EntryPoint getType() {
    return type;
  }

  @Nullable
  public MultiCallViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static WheelStubAddCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WheelStubAddCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WheelStubAddCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WheelStubAddCallBinding>inflateInternal(inflater, LayoutIds.wheel_stub_add_call, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WheelStubAddCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WheelStubAddCallBinding>inflateInternal(inflater, LayoutIds.wheel_stub_add_call, null, false, component);
  }

  public static WheelStubAddCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WheelStubAddCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding to create for the view; the result is cast to this type.
    return (WheelStubAddCallBinding)bind(component, view, LayoutIds.wheel_stub_add_call);
  }
}
