/*
 * Binds the search-home layout to its view models. The toolbar title follows the status LiveData
 * of the CallCreateViewModel. The two Space views take their minimum height from the map view
 * model's status-bar and navigation-bar padding LiveData. The toolbar's navigation click calls
 * onBackClicked on the search view model. Setters store a view model, set a bit in mDirtyFlags and
 * request a rebind, while LiveData changes arrive through onFieldChange and set their own bits.
 * executeBindings takes and clears the flags under the binding's lock, then reruns only the blocks
 * whose masks match.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.wheel.ViewIds;
import app.wheel.ViewModelTypes;
import app.wheel.call.BaseViewModel;
import app.wheel.call.CallCreateViewModel;
import app.wheel.call.CallViewModel3;
import app.wheel.call.MapViewModel;
import app.wheel.call.SearchViewModel;
import app.wheel.callback.ClickCallbackListener;

import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;

public class SearchHomeBindingImpl extends SearchHomeBinding implements ClickCallbackListener.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views that carry an id but no binding expression go to array slots 4 to 7. Slots 0 to 3
    // (root, status-bar space, navigation-bar space, toolbar) are found by their binding tags
    // instead.
    sViewsWithIds.put(ViewIds.input_box, 4);
    sViewsWithIds.put(ViewIds.button_bar, 5);
    sViewsWithIds.put(ViewIds.button_bar_divider, 6);
    sViewsWithIds.put(ViewIds.data, 7);
  }

  // listeners
  private final View.OnClickListener mCallback1;

  @SuppressWarnings("unchecked")
  public SearchHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree once and fills an array of 8 views, one for each slot the private
    // constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SearchHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observed LiveData fields, matching local ids 0 to 2 used by
    // updateLiveDataRegistration and onFieldChange.
    super(bindingComponent, root, 3
        , (PlaceSearchButtonBar) bindings[5]
        , (View) bindings[6]
        , (FragmentContainerView) bindings[7]
        , (LocationInputBox) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (Toolbar) bindings[3]
        , (Space) bindings[2]
        , (Space) bindings[1]
        );
    this.rootSearch.setTag(null);
    this.searchHomeToolbar.setTag(null);
    this.searchNavigationBar.setTag(null);
    this.searchStatusBar.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickCallbackListener(this, 1);
    // Schedules the first bind with flag 0x80, which makes executeBindings run every block,
    // including installing mCallback1 on the toolbar.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. The one bit 0x80 is part of every mask in executeBindings (0x80 &
      // 0xa4, 0xc1 and 0xc2 are all nonzero), so it alone forces a full rebind and older bits
      // would add nothing.
      mDirtyFlags = 0x80L;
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
    // Unknown ids return false and change nothing. A variable of the wrong class fails the cast
    // with ClassCastException, while null is accepted and clears the field.
    if (ViewModelTypes.createCallViewModel == variableId) {
      setCreateCallViewModel((CallViewModel3) variable);
    }
    else if (ViewModelTypes.searchViewModel == variableId) {
      setSearchViewModel((SearchViewModel) variable);
    }
    else if (ViewModelTypes.statusViewModel == variableId) {
      setStatusViewModel((CallCreateViewModel) variable);
    }
    else if (ViewModelTypes.mapViewModel == variableId) {
      setMapViewModel((MapViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setCreateCallViewModel(@Nullable CallViewModel3 CreateCallViewModel) {
    // Only stores the value: no dirty bit, no notification and no rebind, since no expression in
    // executeBindings reads createCallViewModel.
    this.createCallViewModel = CreateCallViewModel;
  }

  @Override
  public void setMapViewModel(@Nullable MapViewModel MapViewModel) {
    this.mapViewModel = MapViewModel;
    synchronized(this) {
      // Bit 0x40 is in masks 0xc1 and 0xc2, so a new map view model re-registers both padding
      // LiveData and resets both Space heights.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(ViewModelTypes.mapViewModel);
    super.requestRebind();
  }

  @Override
  public void setSearchViewModel(@Nullable SearchViewModel SearchViewModel) {
    this.searchViewModel = SearchViewModel;
    synchronized(this) {
      // Bit 0x10 is tested by no mask in executeBindings, so the resulting pass updates no view;
      // the click handler reads searchViewModel directly.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(ViewModelTypes.searchViewModel);
    super.requestRebind();
  }

  @Override
  public void setStatusViewModel(@Nullable CallCreateViewModel CallCreateViewModel) {
    this.statusViewModel = CallCreateViewModel;
    synchronized(this) {
      // Bit 0x20 is in mask 0xa4, so the next pass re-reads status from the new view model and
      // updates the toolbar title.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(ViewModelTypes.statusViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index given to updateLiveDataRegistration: 0 is status-bar padding, 1 is
    // navigation-bar padding and 2 is status. Returning true makes the base class schedule a
    // rebind, and any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeSystemPaddingStatusBar((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeSystemPaddingNavigationBar((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 2 :
        return onChangeStatus((androidx.lifecycle.LiveData<app.wheel.call.MapDestination>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSystemPaddingStatusBar(androidx.lifecycle.MutableLiveData<java.lang.Integer> SystemPaddingStatusBar, int fieldId) {
    if (fieldId == ViewModelTypes._all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeSystemPaddingNavigationBar(androidx.lifecycle.MutableLiveData<java.lang.Integer> SystemPaddingNavigationBar, int fieldId) {
    if (fieldId == ViewModelTypes._all) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeStatus(androidx.lifecycle.LiveData<app.wheel.call.MapDestination> Status, int fieldId) {
    // Only a change reported for ViewModelTypes._all marks the flag. For example, a new status
    // value sets 0x4, and 0x4 & 0xa4 is nonzero, so the next pass calls searchTitle again.
    if (fieldId == ViewModelTypes._all) {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing under the lock means a change that arrives while views are being set
    // marks fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.lang.Integer> systemPaddingStatusBarViewModelGetSystemPaddingStatusBar = null;
    java.lang.Integer systemPaddingStatusBarGetValue = null;
    androidx.lifecycle.LiveData<app.wheel.call.MapDestination> statusViewModelGetStatus = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> systemPaddingNavigationBarViewModelGetSystemPaddingNavigationBar = null;
    app.wheel.call.MapDestination statusGetValue = null;
    CallCreateViewModel statusViewModel = this.statusViewModel;
    java.lang.Integer systemPaddingNavigationBarGetValue = null;
    BaseViewModel mapViewModel = this.mapViewModel;

    if ((dirtyFlags & 0xa4L) != 0) {
        if (statusViewModel != null) {
          // read statusViewModel.status
          statusViewModelGetStatus = statusViewModel.getStatus();
        }
        // Runs even when the view model is null, so observation moves to the current LiveData or
        // is dropped. With no view model, statusGetValue stays null and searchTitle receives null.
        updateLiveDataRegistration(2, statusViewModelGetStatus);


        if (statusViewModelGetStatus != null) {
          // read statusViewModel.status.getValue()
          statusGetValue = statusViewModelGetStatus.getValue();
        }
    }
    // The outer mask 0xc3 is the union of 0xc1 and 0xc2, so both inner blocks are skipped together
    // when neither padding input changed.
    if ((dirtyFlags & 0xc3L) != 0) {


        if ((dirtyFlags & 0xc1L) != 0) {

            if (mapViewModel != null) {
              // read mapViewModel.getSystemPaddingStatusBar()
              systemPaddingStatusBarViewModelGetSystemPaddingStatusBar = mapViewModel.getSystemPaddingStatusBar();
            }
            updateLiveDataRegistration(0, systemPaddingStatusBarViewModelGetSystemPaddingStatusBar);


            if (systemPaddingStatusBarViewModelGetSystemPaddingStatusBar != null)
            {
                // read mapViewModel.getSystemPaddingStatusBar().getValue()
                systemPaddingStatusBarGetValue = systemPaddingStatusBarViewModelGetSystemPaddingStatusBar.getValue();
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            if (mapViewModel != null) {
              // read mapViewModel.getSystemPaddingNavigationBar()
              systemPaddingNavigationBarViewModelGetSystemPaddingNavigationBar = mapViewModel.getSystemPaddingNavigationBar();
            }
            updateLiveDataRegistration(1, systemPaddingNavigationBarViewModelGetSystemPaddingNavigationBar);


            if (systemPaddingNavigationBarViewModelGetSystemPaddingNavigationBar != null)
            {
                // read mapViewModel.getSystemPaddingNavigationBar().getValue()
                systemPaddingNavigationBarGetValue = systemPaddingNavigationBarViewModelGetSystemPaddingNavigationBar.getValue();
            }
        }
    }
    // Only invalidateAll and the all-ones starting flags set 0x80, so the navigation listener is
    // attached on full rebinds, not on each change.
    if ((dirtyFlags & 0x80L) != 0) {

      app.ui.binding.ToolbarBindings.setNavigationClickListener(this.searchHomeToolbar, mCallback1);
    }
    if ((dirtyFlags & 0xa4L) != 0) {

      app.ui.binding.BindingAdapters.searchTitle(this.searchHomeToolbar, statusGetValue);
    }
    if ((dirtyFlags & 0xc2L) != 0) {

      app.ui.binding.BindingAdapters.minHeightPadding(this.searchNavigationBar, systemPaddingNavigationBarGetValue);
    }
    if ((dirtyFlags & 0xc1L) != 0) {

      app.ui.binding.BindingAdapters.minHeightPadding(this.searchStatusBar, systemPaddingStatusBarGetValue);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel
    SearchViewModel viewModel = searchViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // sourceId is not checked. The view model is read at click time, and a null searchViewModel
    // makes the click do nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


      viewModel.onBackClicked();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): mapViewModel.systemPaddingStatusBar
      flag 1 (0x2L): mapViewModel.systemPaddingNavigationBar
      flag 2 (0x4L): statusViewModel.status
      flag 4 (0x10L): searchViewModel
      flag 5 (0x20L): statusViewModel
      flag 6 (0x40L): mapViewModel
      flag 7 (0x80L): null
    flag mapping end*/
}
