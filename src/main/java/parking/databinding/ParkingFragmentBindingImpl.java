/*
 * Concrete binding for the fragment layout whose only bound view is the root FrameLayout. It
 * declares no variables and observes no fields, so each binding pass only clears a single dirty
 * bit.
 */
package parking.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ParkingFragmentBindingImpl extends ParkingFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to bit 0x1
     * straight away.
     */
    private long mDirtyFlags = -1L;

    public ParkingFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for one slot. Index 0 holds the root FrameLayout, found through its
        // binding tag because sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ParkingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the tag that was used for mapping once the reference is held.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No view needs updating; clearing the flag makes hasPendingBindings report false after
        // this pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
