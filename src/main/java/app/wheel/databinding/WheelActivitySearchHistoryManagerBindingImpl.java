/*
 * Concrete binding for the search-history manager layout, with a single viewModel variable and no
 * expressions that read from it. The constructor maps the view tree once into a three-slot array,
 * passes the slots to the base constructor and schedules a first rebind. The dirty-flag word
 * tracks pending work: invalidateAll sets it, hasPendingBindings tests it and executeBindings
 * clears it. Each of these accesses holds the instance lock.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.wheel.ViewIds;
import app.wheel.ViewModelTypes;
import app.wheel.call.RecommendViewModel;
import com.kakao.t.library.searchhistory.databinding.FragmentSearchHistoryManageBinding;

public class WheelActivitySearchHistoryManagerBindingImpl extends WheelActivitySearchHistoryManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots in the bindings array. Slot 0 is the root, 1 the included content
        // and 2 the toolbar, matching the casts in the private constructor.
        sViewsWithIds.put(ViewIds.vg_content, 1);
        sViewsWithIds.put(ViewIds.toolbar, 2);
    }

    public WheelActivitySearchHistoryManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the array for the root slot plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WheelActivitySearchHistoryManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (Toolbar) bindings[2]
            , bindings[1] != null ? FragmentSearchHistoryManageBinding.bind((View) bindings[1]) : null
            );
        // Clears the root's tag used while mapping, then tags the root with this binding so later
        // bind calls on the same view can find it.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding uses only bit 0x2, so any non-zero value means a rebind is pending.
                mDirtyFlags = 0x2L;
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
        // Any other variable id leaves the binding unchanged and returns false, so the caller
        // knows the variable was not accepted.
        if (ViewModelTypes.viewModel == variableId) {
            setViewModel((RecommendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RecommendViewModel viewModel) {
        // Stores the model without setting a dirty flag or requesting a rebind, since no binding
        // expression here reads it.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from the model, so running the bindings only clears the pending
            // flags.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
