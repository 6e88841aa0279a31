/*
 * Maps data-binding layout ids and view tags to binding classes for a single layout,
 * taxi_rating_activity, and maps binding-variable ids to their names. viewLayoutIds turns a layout
 * id into an internal case number. getDataBinder checks the view's tag before it builds a
 * TaxiRatingActivityBinding, and getLayoutId does the reverse lookup from tag to layout id.
 */
package com.kakao.taxi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kakao.taxi.databinding.TaxiRatingActivityBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not handled here.
     */
    private static final SparseIntArray viewLayoutIds = new SparseIntArray(1);

    static {
        viewLayoutIds.put(LayoutIds.taxi_rating_activity, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(1);
        // Lookups this mapper cannot answer are left to the base-adapters mapper listed here.
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public String convertBrIdToString(int localizedId) {
        return BrIdMap.brNameById.get(localizedId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int resultId;
        resultId = viewLayoutIds.get(layoutId);
        // An unknown layout id gives 0 and falls through to return null. A known id needs the tag
        // to be exactly "layout/taxi_rating_activity_0"; any other non-null tag throws
        // IllegalArgumentException.
        if (resultId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (resultId) {
                case 1: {
                    if ("layout/taxi_rating_activity_0".equals(tag)) {
                        return new TaxiRatingActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for taxi_rating_activity is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No multi-view layout is mapped, so after checking that the first view has a tag this
        // always returns null.
        if (views != null && views.length != 0 &&
                viewLayoutIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    private static class BrIdMap {
        static final SparseArray<String> brNameById = new SparseArray<>(2);
        static {
            // Id 0 is the "_all" entry and id 1 is the viewModel variable; any other id returns
            // null.
            brNameById.put(0, "_all");
            brNameById.put(1, "viewModel");
        }
    }

    private static class LayoutIdMap {
        static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(1);
        static {
            layoutIdByTag.put("layout/taxi_rating_activity_0", LayoutIds.taxi_rating_activity);
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or an unknown tag both give 0, the same "not handled" value used by
        // viewLayoutIds.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIdByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
