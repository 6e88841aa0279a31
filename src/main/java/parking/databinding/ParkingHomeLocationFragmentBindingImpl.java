/*
 * Concrete binding for the home location screen. It mirrors the view model's search location into
 * two text views, routes three clicks back to the view model and starts a pin animation. A long of
 * dirty bits records what changed: 0x1 when the observed search location LiveData reports a
 * change, 0x2 when a new view model is set, and 0x8 for a full invalidation. executeBindings takes
 * and clears those bits under the object lock. It re-reads the LiveData whenever any bit of 0xb is
 * set, and it rewires the listeners and the animation only on 0x8. Clicks arrive through
 * ParkingClickListener with a numeric source id and are dispatched in _internalCallbackOnClick.
 */
package parking.databinding;

import app.res.ViewIds;
import app.res.ViewModelTypes;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ParkingClickListener;
import app.map8.MapSearchViewModel;
import app.map8.ParkingSearchViewModel;
import app.map8.SearchLocationData;
import app.ui.animation.ViewAnimationBindings;

public class ParkingHomeLocationFragmentBindingImpl extends ParkingHomeLocationFragmentBinding implements ParkingClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding tags are found by id and stored at these indices of the bindings
        // array: mapView at 7 and locationBottomLayout at 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.mapView, 7);
        sViewsWithIds.put(ViewIds.locationBottomLayout, 8);
    }

    /**
     * The constructor's first invalidateAll replaces this all-ones start value with exactly 0x8.
     */
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Tagged views that have no public field. Index 4 shows the destination name, index 5 shows
     * the address, and the button at index 6 starts the parking lot search.
     */
    @NonNull
    private final TextView mboundView4;

    @NonNull
    private final TextView mboundView5;

    @NonNull
    private final Button mboundView6;

    // view listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Source ids are 1 for mCallback2 (back), 2 for mCallback1 (current location) and 3 for
     * mCallback4 (search button). The ids, not the field names, pick the branch in
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    public ParkingHomeLocationFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the tagged views 0 to 6 plus the two views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ParkingHomeLocationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is reserved for the search location LiveData that
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (com.kakao.vectormap.MapView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            );
        // The tags used to locate the views are cleared once the references are held.
        this.back.setTag(null);
        this.currentLocation.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (Button) bindings[6];
        this.mboundView6.setTag(null);
        this.vgPin.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ParkingClickListener(this, 3);
        mCallback2 = new ParkingClickListener(this, 1);
        mCallback1 = new ParkingClickListener(this, 2);
        // Schedules the first binding pass, which sets the listeners, the animation and the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: a full invalidation replaces any pending bits
                // with 0x8, and the 0xb mask in executeBindings also covers 0x8.
                mDirtyFlags = 0x8L;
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
        // Any id other than viewModel and sharedViewModel leaves the binding unchanged and makes
        // the method return false.
        if (ViewModelTypes.viewModel == variableId) {
            setViewModel((ParkingSearchViewModel) variable);
        }
        else if (ViewModelTypes.sharedViewModel == variableId) {
            setSharedViewModel((MapSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ParkingSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read searchLocation from the new view model and
            // re-register the LiveData observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ViewModelTypes.viewModel);
        super.requestRebind();
    }

    @Override
    public void setSharedViewModel(@Nullable MapSearchViewModel SharedViewModel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, and
        // executeBindings never reads this field.
        this.mSharedViewModel = SharedViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed, and the cast matches what updateLiveDataRegistration(0,
        // ...) registers.
        switch (localFieldId) {
            case 0 :
                return onSearchLocationChanged((LiveData<SearchLocationData>) object, fieldId);
        }
        return false;
    }
    private boolean onSearchLocationChanged(LiveData<SearchLocationData> SearchLocation, int fieldId) {
        // Only the whole-object change id sets bit 0x1. Returning true tells the base class that
        // the views are stale.
        if (fieldId == ViewModelTypes._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String searchLocationAddress = null;
        app.map8.SearchLocationData searchLocation = null;
        app.map8.ParkingSearchViewModel viewModel = mViewModel;
        java.lang.String searchLocationDestinationName = null;
        androidx.lifecycle.LiveData<app.map8.SearchLocationData> searchLocation1 = null;

        // 0xb is 0x1 | 0x2 | 0x8, so a LiveData change, a new view model or a full invalidation
        // each re-read the location. For example, dirtyFlags of 0x2 enters this block but skips
        // the listener block below.
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.searchLocation
                    searchLocation1 = viewModel.getSearchLocationData();
                }
                // Called even with null, so the observer on an old LiveData is dropped and the new
                // one is observed if present.
                updateLiveDataRegistration(0, searchLocation1);


                if (searchLocation1 != null) {
                    // read viewModel.searchLocation.getValue()
                    searchLocation = searchLocation1.getValue();
                }


                // With no view model, no LiveData or no value yet, both strings stay null and the
                // text views receive null text.
                if (searchLocation != null) {
                    // read viewModel.searchLocation.getValue().destinationName
                    searchLocationDestinationName = searchLocation.getDestinationName();
                    // read viewModel.searchLocation.getValue().address
                    searchLocationAddress = searchLocation.getAddress();
                }
        }
        // Listeners and the pin animation are applied only on a full invalidation, such as the
        // constructor's first pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.back.setOnClickListener(mCallback2);
            this.currentLocation.setOnClickListener(mCallback1);
            this.mboundView6.setOnClickListener(mCallback4);
            // "overshoot" is the only argument given; every other option of the animation adapter
            // is passed as null.
            ViewAnimationBindings.animateVisible(this.vgPin, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, "overshoot", null, null, null, null, null, null, null, null, null, null, null, null, null);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Both strings come from the single SearchLocationData value read in the same pass.
            TextViewBindingAdapter.setText(this.mboundView4, searchLocationDestinationName);
            TextViewBindingAdapter.setText(this.mboundView5, searchLocationAddress);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
        // Each branch copies mViewModel into a local first, so a concurrent setViewModel cannot
        // null it between the check and the call.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                app.map8.ParkingSearchViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.clickBack();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                app.map8.ParkingSearchViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.clickCurrentLocation();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                app.map8.ParkingSearchViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.searchLocation.getValue()
                app.map8.SearchLocationData viewModelSearchLocationGetValue = null;
                // viewModel.searchLocation
                androidx.lifecycle.LiveData<app.map8.SearchLocationData> viewModelSearchLocation = null;
                // viewModel.searchLocation != null
                boolean viewModelSearchLocationJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelSearchLocation = viewModel.getSearchLocationData();

                    viewModelSearchLocationJavaLangObjectNull = (viewModelSearchLocation) != (null);
                    if (viewModelSearchLocationJavaLangObjectNull) {


                        viewModelSearchLocationGetValue = viewModelSearchLocation.getValue();

                        // The value passed may be null when the LiveData holds nothing yet; only
                        // the view model and the LiveData are null-checked.
                        viewModel.clickSearchParkingLots(viewModelSearchLocationGetValue);
                    }
                }
                break;
            }
        }
    }
}
