/*
 * Holds the views of the large POI popup, looked up once by id: a ConstraintLayout with a divider,
 * two gate lists, a nested gate layout, a set-origin button and a title. Both inflate methods
 * build the tree and hand it to bind, which checks six ids in order and throws on the first
 * missing view. Callers then read the public fields instead of calling findViewById.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;
import com.kakao.t.library.core.ui.time_picker.PaddingRecyclerView;

public final class TaxiLargePoiPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any view with the divider id is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final PaddingRecyclerView gateList;

    /**
     * A second list bound beside gateList; both are required, so the layout must contain both ids.
     */
    @NonNull
    public final RecyclerView gateListAccessibility;

    @NonNull
    public final ConstraintLayout largePoiGateLayout;

    @NonNull
    public final Button setOrigin;

    @NonNull
    public final TextView taxiLargePoiTitle;

    private TaxiLargePoiPopupBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull PaddingRecyclerView gateList, @NonNull RecyclerView gateListAccessibility,
            @NonNull ConstraintLayout largePoiGateLayout, @NonNull Button setOrigin,
            @NonNull TextView taxiLargePoiTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.gateList = gateList;
        this.gateListAccessibility = gateListAccessibility;
        this.largePoiGateLayout = largePoiGateLayout;
        this.setOrigin = setOrigin;
        this.taxiLargePoiTitle = taxiLargePoiTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiLargePoiPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiLargePoiPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false takes layout params from parent when it is non-null. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(LayoutRes.taxi_large_poi_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiLargePoiPopupBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // Order is divider, gate_list, gate_list_accessibility, large_poi_gate_layout, set_origin,
        // taxi_large_poi_title. If only set_origin is absent, the first four lookups succeed and
        // id holds set_origin at the break.
        missingId: {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.gate_list;
            // findChildViewById returns whatever type the variable asks for. So a view with this
            // id that is not a PaddingRecyclerView throws ClassCastException at this assignment
            // instead of reaching the missing-view error.
            PaddingRecyclerView gateList = ViewBindings.findChildViewById(rootView, id);
            if (gateList == null) {
                break missingId;
            }

            id = ViewIds.gate_list_accessibility;
            RecyclerView gateListAccessibility = ViewBindings.findChildViewById(rootView, id);
            if (gateListAccessibility == null) {
                break missingId;
            }

            id = ViewIds.large_poi_gate_layout;
            ConstraintLayout largePoiGateLayout = ViewBindings.findChildViewById(rootView, id);
            if (largePoiGateLayout == null) {
                break missingId;
            }

            id = ViewIds.set_origin;
            Button setOrigin = ViewBindings.findChildViewById(rootView, id);
            if (setOrigin == null) {
                break missingId;
            }

            id = ViewIds.taxi_large_poi_title;
            TextView taxiLargePoiTitle = ViewBindings.findChildViewById(rootView, id);
            if (taxiLargePoiTitle == null) {
                break missingId;
            }

            return new TaxiLargePoiPopupBinding((ConstraintLayout) rootView, divider, gateList, gateListAccessibility, largePoiGateLayout, setOrigin, taxiLargePoiTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
