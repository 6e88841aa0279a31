/*
 * Keeps the call summary views in step with a CallSummaryViewModel: the view model's callSummary
 * LiveData supplies the origin, way point and destination texts, and whether a way point exists
 * decides which icons and connector lines show. Three dirty bits are set under the instance lock
 * by setViewModel, onSummaryChanged and invalidateAll, and a rebind is then requested. One bit
 * marks a new callSummary value, one a new view model and one a full invalidate. executeBindings
 * snapshots and clears the bits, re-reads the summary and re-registers the LiveData observer. When
 * any bit was set, it then writes every bound view.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.wheel.call.CallSummaryViewModel;
import app.wheel.ViewIds;
import app.wheel.ViewModelTypes;

public class CallSummaryBindingImpl extends CallSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views located by resource id rather than by binding tag, mapped to their slots in the
        // bindings array: the origin icon to 8 and the destination icon to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.origin_icon, 8);
        sViewsWithIds.put(ViewIds.destination_icon, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public CallSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 10 slots, with slot 0 holding the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CallSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field is declared, matching the single callSummary LiveData that is
        // registered under id 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[9]
            , (TextView) bindings[4]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (TextView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        // Views found through binding tags have the tag cleared once they are held in a field; the
        // two icons at slots 8 and 9 were found by id and are left alone.
        this.destinationLocation.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.originDestinationConnect.setTag(null);
        this.originLocation.setTag(null);
        this.originWayPointConnect.setTag(null);
        this.wayPointDestinationConnect.setTag(null);
        this.wayPointIcon.setTag(null);
        this.wayPointLocation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the invalidate bit. Because executeBindings redraws on
                // any of the three low bits, this forces a full redraw.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example 0x2 after setViewModel until executeBindings
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id, so the caller can tell this layout does not
        // declare that variable.
        if (ViewModelTypes.viewModel == variableId) {
            setViewModel((CallSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CallSummaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of the binding's viewModel property before scheduling the rebind that
        // will read the new model.
        notifyPropertyChanged(ViewModelTypes.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSummaryChanged((MutableLiveData<CallSummaryViewModel.CallSummary>) object, fieldId);
        }
        return false;
    }
    private boolean onSummaryChanged(MutableLiveData<CallSummaryViewModel.CallSummary> Summary, int fieldId) {
        // A LiveData change is reported with the _all field id. Only then is bit 0x1 set and true
        // returned, so the base class requests a rebind.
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
        // Copying and zeroing under the lock means a change arriving while views are being written
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String summaryOrigin = null;
        CallSummaryViewModel viewModel = mViewModel;
        LiveData<CallSummaryViewModel.CallSummary> viewModelCallSummary = null;
        CallSummaryViewModel.CallSummary summary = null;
        String summaryDestination = null;
        int viewModelSummaryWayPointIsNullViewGONEViewVISIBLE = 0;
        int viewModelSummaryWayPointIsNullViewVISIBLEViewGONE = 0;
        String summaryWayPointCall = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.callSummary
                viewModelCallSummary = viewModel.getCallSummary();
            }
            // Registers an observer on the current LiveData, replacing any earlier one; with a
            // null view model this passes null and drops the observation.
            updateLiveDataRegistration(0, viewModelCallSummary);

            if (viewModelCallSummary != null) {
                // read viewModel.callSummary.getValue()
                summary = viewModelCallSummary.getValue();
            }

            // A null summary, from a null view model or a LiveData with no value yet, leaves all
            // three texts null, so the way point counts as absent.
            if ((summary != null)) {
                // read viewModel.callSummary.origin
                summaryOrigin = summary.getOrigin();
                // read viewModel.callSummary.destination
                summaryDestination = summary.getDestination();
                // read viewModel.callSummary.wayPoint
                summaryWayPointCall = summary.getWayPoint();
            }

            // without a way point its row is hidden and origin connects straight to destination
            boolean viewModelSummaryWayPointIsNull = (summaryWayPointCall) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSummaryWayPointIsNull) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }
            // Example: a null way point gives GONE for the way-point icon, its text and both of
            // its connectors, and VISIBLE for the direct origin-to-destination connector; a
            // non-null way point swaps the two values.
            if(viewModelSummaryWayPointIsNull) {
                    viewModelSummaryWayPointIsNullViewGONEViewVISIBLE = android.view.View.GONE;
            }
            else {
                    viewModelSummaryWayPointIsNullViewGONEViewVISIBLE = android.view.View.VISIBLE;
            }
            if(viewModelSummaryWayPointIsNull) {
                    viewModelSummaryWayPointIsNullViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
            else {
                    viewModelSummaryWayPointIsNullViewVISIBLEViewGONE = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText only updates the view when the new text differs from
            // the text it already shows.
            TextViewBindingAdapter.setText(this.destinationLocation, summaryDestination);
            this.originDestinationConnect.setVisibility(viewModelSummaryWayPointIsNullViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.originLocation, summaryOrigin);
            this.originWayPointConnect.setVisibility(viewModelSummaryWayPointIsNullViewGONEViewVISIBLE);
            this.wayPointDestinationConnect.setVisibility(viewModelSummaryWayPointIsNullViewGONEViewVISIBLE);
            this.wayPointIcon.setVisibility(viewModelSummaryWayPointIsNullViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.wayPointLocation, summaryWayPointCall);
            this.wayPointLocation.setVisibility(viewModelSummaryWayPointIsNullViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.callSummary
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
