/*
 * Concrete data binding for the way-stop screen layout: it maps seven views, wires two click
 * callbacks and keeps the status and navigation bar spacers sized from padding LiveData on the map
 * view model. Setters and LiveData change callbacks record what changed as bits in mDirtyFlags and
 * schedule a rebind. executeBindings then takes and clears those bits under the object lock and
 * updates only the views whose bits are set. Clicks from the toolbar navigation button and the
 * confirm button arrive in _internalCallbackOnClick with source IDs 1 and 2. They are forwarded to
 * the search view model only when one has been set.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.wheel.callback.ClickCallbackListener;

public class WayStopBindingImpl extends SearchWayStopBinding implements ClickCallbackListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by ID land at slots 5 and 6 of the bindings array, matching the RecyclerView
        // and TextView casts of bindings[5] and bindings[6] below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.wheel.ViewIds.waypoint_data, 5);
        sViewsWithIds.put(app.wheel.ViewIds.waypoint_guide, 6);
    }
    // variables
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public WayStopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 7 entries, which the
        // private constructor casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WayStopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: slot 0 for the status-bar padding
        // LiveData and slot 1 for the navigation-bar one.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Space) bindings[2]
            , (android.widget.Space) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Resets the tags of the views at indices 0 to 4, which are the ones not located through
        // sViewsWithIds.
        this.confirmButton.setTag(null);
        this.rootWaystop.setTag(null);
        this.wayStopNavigationBar.setTag(null);
        this.wayStopStatusBar.setTag(null);
        this.waystopToolbar.setTag(null);
        // Records this binding on the root view, so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallbackListener(this, 1);
        mCallback2 = new ClickCallbackListener(this, 2);
        // Ensures the first executeBindings pass installs the listeners and reads both padding
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; this is enough because 0x20 falls inside every mask
                // that executeBindings tests, for example 0x20 & 0x31 = 0x20, which is nonzero.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, since sIncludes is null and there are no
            // included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable ID; an ID matching none of the three returns false to tell
        // the caller the variable was not accepted.
        if (app.wheel.ViewModelTypes.searchViewModel == variableId) {
            setSearchViewModel((app.wheel.call.SearchViewModel) variable);
        }
        else if (app.wheel.ViewModelTypes.statusViewModel == variableId) {
            setStatusViewModel((app.wheel.call.CallCreateViewModel) variable);
        }
        else if (app.wheel.ViewModelTypes.mapViewModel == variableId) {
            setMapViewModel((app.wheel.call.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchViewModel(@Nullable app.wheel.call.SearchViewModel SearchViewModel) {
        this.searchViewModel = SearchViewModel;
        synchronized(this) {
            // Bit 0x4 lies in none of the masks executeBindings tests (0x33, 0x31, 0x32, 0x20), so
            // the rebind changes no view; the field is read only when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(app.wheel.ViewModelTypes.searchViewModel);
        super.requestRebind();
    }
    @Override
    public void setStatusViewModel(@Nullable app.wheel.call.CallCreateViewModel StatusViewModel) {
        // Stores the value without setting a dirty bit or requesting a rebind, and executeBindings
        // never reads it.
        this.statusViewModel = StatusViewModel;
    }
    @Override
    public void setMapViewModel(@Nullable app.wheel.call.MapViewModel MapViewModel) {
        this.mapViewModel = MapViewModel;
        synchronized(this) {
            // 0x10 lies in both 0x31 and 0x32, so a new map view model makes the next pass fetch
            // and re-register both padding LiveData objects.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(app.wheel.ViewModelTypes.mapViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the status bar and 1
        // for the navigation bar; returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSystemPaddingStatusBar((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeSystemPaddingNavigationBar((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSystemPaddingStatusBar(androidx.lifecycle.MutableLiveData<java.lang.Integer> SystemPaddingStatusBar, int fieldId) {
        // Only a change reported under the _all field ID marks the padding dirty; any other field
        // ID is ignored and returns false.
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSystemPaddingNavigationBar(androidx.lifecycle.MutableLiveData<java.lang.Integer> SystemPaddingNavigationBar, int fieldId) {
        if (fieldId == app.wheel.ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer systemPaddingNavigationBarGetValue = null;
        app.wheel.call.BaseViewModel mapViewModel = this.mapViewModel;
        java.lang.Integer systemPaddingStatusBarGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> systemPaddingStatusBar = null;
        androidx.lifecycle.LiveData<java.lang.Integer> systemPaddingNavigationBar = null;

        // 0x33 is the union of the two padding masks, 0x31 and 0x32, so this outer check skips
        // both reads when neither applies.
        if ((dirtyFlags & 0x33L) != 0) {


            // 0x31 combines 0x1 (status LiveData changed), 0x10 (map view model replaced) and 0x20
            // (full invalidation).
            if ((dirtyFlags & 0x31L) != 0) {
                    if (mapViewModel != null) {
                        // read mapViewModel.systemPaddingStatusBar
                        systemPaddingStatusBar = mapViewModel.getSystemPaddingStatusBar();
                    }
                    // Called even when the LiveData is null, so a removed map view model stops
                    // slot 0 from observing its previous LiveData.
                    updateLiveDataRegistration(0, systemPaddingStatusBar);


                    if (systemPaddingStatusBar != null) {
                        // read mapViewModel.systemPaddingStatusBar.getValue()
                        systemPaddingStatusBarGetValue = systemPaddingStatusBar.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (mapViewModel != null) {
                        // read mapViewModel.systemPaddingNavigationBar
                        systemPaddingNavigationBar = mapViewModel.getSystemPaddingNavigationBar();
                    }
                    updateLiveDataRegistration(1, systemPaddingNavigationBar);


                    if (systemPaddingNavigationBar != null) {
                        // read mapViewModel.systemPaddingNavigationBar.getValue()
                        systemPaddingNavigationBarGetValue = systemPaddingNavigationBar.getValue();
                    }
            }
        }
        // Listeners never change, so they are attached only on a full invalidation and not on
        // every padding update.
        if ((dirtyFlags & 0x20L) != 0) {

            this.confirmButton.setOnClickListener(mCallback2);
            app.ui.binding.ToolbarBindings.setNavigationClickListener(this.waystopToolbar, mCallback1);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The value passed is null when the map view model or its LiveData is missing, or when
            // the LiveData holds no value yet.
            app.ui.binding.BindingAdapters.minHeightPadding(this.wayStopNavigationBar, systemPaddingNavigationBarGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            app.ui.binding.BindingAdapters.minHeightPadding(this.wayStopStatusBar, systemPaddingStatusBarGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // mCallback1
        app.wheel.call.SearchViewModel searchViewModel = this.searchViewModel;
        // mCallback2
        app.wheel.call.SearchViewModel searchViewModel1 = this.searchViewModel;
        boolean searchViewModelJavaLangObjectNull = false;



        // Only the first local copy is tested; both copies are read from the same field a moment
        // apart, so they hold the same reference.
        searchViewModelJavaLangObjectNull = (searchViewModel) != (null);
        if (searchViewModelJavaLangObjectNull) {


            // Any sourceId other than 1 or 2 falls through the switch and does nothing.
            switch(sourceId) {
                case 1: {
                    searchViewModel.onBackClicked();
                    break;
                }
                case 2: {
                    searchViewModel1.handleWayPointSetClicked();
                    break;
                }
            } // switch end
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mapViewModel.systemPaddingStatusBar
        flag 1 (0x2L): mapViewModel.systemPaddingNavigationBar
        flag 2 (0x4L): searchViewModel
        flag 4 (0x10L): mapViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
