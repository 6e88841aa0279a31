/*
 * Concrete binding for the dispatching ad layout. The constructor maps the view tree into a
 * two-slot array, passes the ConstraintLayout and the CardView to the parent class, and then marks
 * a rebind as pending. executeBindings sets no view values, so the dirty-flag cycle only records
 * that a pass is pending until it is cleared.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.wheel.ViewIds;

public class DispatchingAdViewBindingImpl extends DispatchingAdViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps container_biz_board_ad to slot 1 of the array that mapBindings fills; slot 0 is the
        // view used for containerAd.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.container_biz_board_ad, 1);
    }

    public DispatchingAdViewBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DispatchingAdViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (CardView) bindings[1]
            );
        // Clears the tag on the container before setRootTag stores this binding on the root.
        this.containerAd.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only the lowest bit marks a full rebind; hasPendingBindings reports true
                // until executeBindings resets the flags to zero.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
