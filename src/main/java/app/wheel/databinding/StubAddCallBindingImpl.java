/*
 * Binds the add-call stub layout to a MultiCallViewModel and an entry-point type. Setters mark a
 * dirty bit and request a rebind. executeBindings consumes the bits and, when the view model
 * changed or everything was invalidated, reinstalls a filtered click handler on the add container
 * using the view model's disposables. Clicks come back through _internalCallbackOnAction, which
 * reads both fields at click time.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.BindingAdapters;
import binding.ClickAction;
import app.ui.binding.Action;
import io.reactivex.disposables.CompositeDisposable;
import app.wheel.call.BaseViewModel;
import app.wheel.call.MultiCallViewModel;
import app.wheel.ViewModelTypes;

public class StubAddCallBindingImpl extends WheelStubAddCallBinding implements ClickAction.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final ClickAction clickListener;

  /**
   * Dirty bits are 0x1 for type, 0x2 for view model and 0x4 for full invalidation; invalidateAll
   * in the constructor replaces this initial value with 0x4.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public StubAddCallBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Two views are mapped: index 0 is the root RelativeLayout and index 1 the LinearLayout,
    // matching the casts below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private StubAddCallBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (RelativeLayout) bindings[0]
        );
    this.add.setTag(null);
    this.addMultiCallButton.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new ClickAction(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, but 0x4 alone still passes the 0x6 test in executeBindings, so
        // the click handler is rebuilt.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (ViewModelTypes.type == variableId) {
      setType((MultiCallViewModel.EntryPoint) variable);
    }
    else if (ViewModelTypes.viewModel == variableId) {
      setViewModel((MultiCallViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setType(@Nullable MultiCallViewModel.EntryPoint Type) {
    this.type = Type;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(ViewModelTypes.type);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable MultiCallViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(ViewModelTypes.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked because the local field count is 0.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setter running during this pass marks a new pass
      // instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CompositeDisposable viewModelDisposables = null;
    BaseViewModel viewModel = this.viewModel;
    // Only the view-model or invalidation bits matter. A type-only change gives 0x1 & 0x6 = 0 and
    // skips rebinding, which is enough because the callback reads type when clicked.
    if ((dirtyFlags & 0x6L) != 0) {



      // With no view model, null disposables are passed to the adapter.
      if (viewModel != null) {
        // read baseViewModel.disposables
        viewModelDisposables = viewModel.getDisposables();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      BindingAdapters.onClickFiltered(this.add, viewModelDisposables, clickListener);
    }
  }
  // Listener Stub Implementations

  @Override
  public final void _internalCallbackOnAction(int sourceId) {
    MultiCallViewModel.EntryPoint type = this.type;
    MultiCallViewModel viewModel = this.viewModel;
    // Clicks before a view model is set do nothing; a null type is forwarded unchanged.
    if (viewModel != null) {
      viewModel.checkMultiCallEnableAndStartMain(type);
    }
  }
}
