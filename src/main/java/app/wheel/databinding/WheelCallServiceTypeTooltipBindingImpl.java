/*
 * Concrete binding that shows the view model's service-tip text in the tooltip's message view and
 * keeps it current. A three-bit dirty word records why a rebind is due: 0x1 when the observed
 * serviceTip LiveData changes, 0x2 when a new view model is set, and 0x4 on invalidateAll.
 * executeBindings snapshots and clears that word under the lock, re-reads serviceTip from the
 * current model, registers that LiveData in observable slot 0 and writes its value to the message.
 * onFieldChange routes slot-0 change notifications back into bit 0x1.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.wheel.ViewModelTypes;
import app.wheel.call.CallViewModel3;

public class WheelCallServiceTypeTooltipBindingImpl extends WheelCallServiceTypeTooltipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map: both views are found through the tags the layout assigns, giving
        // slot 0 for the root container and slot 1 for the message.
        sViewsWithIds = null;
    }

    public WheelCallServiceTypeTooltipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, one for each tagged view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WheelCallServiceTypeTooltipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, the serviceTip LiveData held in slot 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Clears the mapping tags once the views are captured, then tags the root with this
        // binding.
        this.message.setTag(null);
        this.serviceTipContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with only the invalidateAll bit. 0x4 still
                // falls inside the 0x7 mask, so the first executeBindings sets the text.
                mDirtyFlags = 0x4L;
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
        if (ViewModelTypes.viewModel == variableId) {
            setViewModel((CallViewModel3) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CallViewModel3 viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // OR keeps any bit already pending; for example, 0x1 from a LiveData change stays set
            // alongside 0x2.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's viewModel property before scheduling the rebind.
        notifyPropertyChanged(ViewModelTypes.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so every other slot returns false.
                return onChangeViewModelServiceTip((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelServiceTip(MutableLiveData<String> ViewModelServiceTip, int fieldId) {
        // Only the catch-all field id marks the text dirty. Any other field id returns false
        // without setting a flag.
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
            // Copying and then zeroing under the lock means a change that arrives while the
            // bindings run sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelServiceTipGet = null;
        LiveData<String> viewModelServiceTip = null;
        CallViewModel3 viewModel = this.viewModel;

        // The mask 0x7 covers all three bits, so any reason to rebind re-reads the tip. For
        // example, after setViewModel with no LiveData change the word is 0x2, and 0x2 & 0x7 = 0x2
        // enters this block.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.serviceTip
                    viewModelServiceTip = viewModel.getServiceTip();
                }
                // Registers the current LiveData in slot 0, replacing whatever it held, so later
                // updates to the model's serviceTip come back through onFieldChange.
                updateLiveDataRegistration(0, viewModelServiceTip);

                if (viewModelServiceTip != null) {
                    // read viewModel.serviceTip.value
                    viewModelServiceTipGet = viewModelServiceTip.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model, or no value in the LiveData, the text is set to null, which clears
            // the message.
            TextViewBindingAdapter.setText(this.message, viewModelServiceTipGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.serviceTip
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
