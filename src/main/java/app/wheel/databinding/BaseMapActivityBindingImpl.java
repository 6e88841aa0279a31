/*
 * Supplies the concrete map screen binding. A static table maps six child view ids to slots 1 to 6
 * of a seven-slot array, with slot 0 taken by the root layout, and the private constructor hands
 * those slots to the base class. One dirty-flag word, guarded by synchronizing on the instance,
 * records whether a rebind is pending: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it. A rebind writes no view
 * properties, and no observable fields are tracked.
 */
package app.wheel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.wheel.ViewIds;
import app.wheel.ViewModelTypes;
import app.wheel.call.MapViewModel;

import com.kakao.vectormap.MapView;

public class BaseMapActivityBindingImpl extends BaseMapActivityBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are slots in the bindings array. For example, the map_container
     * view lands in bindings[1], which the constructor casts to MapView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.map_container, 1);
        sViewsWithIds.put(ViewIds.screen, 2);
        sViewsWithIds.put(ViewIds.recommend_origin_fragment_container, 3);
        sViewsWithIds.put(ViewIds.fragment_container, 4);
        sViewsWithIds.put(ViewIds.search_fragment_container, 5);
        sViewsWithIds.put(ViewIds.way_stop_fragment_container, 6);
    }

    /**
     * Starts as all bits set, so the binding counts as dirty even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public BaseMapActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BaseMapActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match the values put into sViewsWithIds. Otherwise a view would
        // be cast to the wrong type or stored in the wrong field.
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[4]
            , (MapView) bindings[1]
            , (FragmentContainerView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[2]
            , (FragmentContainerView) bindings[5]
            , (FragmentContainerView) bindings[6]
            );
        // Clears the root layout's tag once it has been mapped. setRootTag then ties this binding
        // to the root view.
        this.rootActivity.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one flag bit, so hasPendingBindings reports true until executeBindings
                // resets the word to 0.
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

    /**
     * Returns true only for the map view model id. Any other id returns false so the caller can
     * tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (ViewModelTypes.mapViewModel == variableId) {
            setMapViewModel((MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference that getMapViewModel in the base class returns.
     */
    @Override
    public void setMapViewModel(@Nullable MapViewModel MapViewModel) {
        this.mMapViewModel = MapViewModel;
    }

    /**
     * There are no observed fields (the local field count is 0), so every id falls to the default
     * and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Only resets the dirty flags, under the same lock used by invalidateAll and
     * hasPendingBindings.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
