/*
 * Binds a RecyclerView and a TextView inside an inflated layout to typed fields. The inflate
 * overloads inflate the layout unattached, attach it by hand when asked, and pass the root to
 * bind. bind looks up both views by ID; if either is missing, it throws with that view's resource
 * name instead of returning a binding.
 */
package app.wheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.wheel.LayoutIds;
import app.wheel.ViewIds;

public final class PoliceTypesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView policeTypes;
    @NonNull
    public final TextView report;

    private PoliceTypesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView policeTypes,
                                @NonNull TextView report) {
        this.rootView = rootView;
        this.policeTypes = policeTypes;
        this.report = report;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PoliceTypesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PoliceTypesBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater's return value as the layout root, which bind needs; attaching
        // happens separately below.
        View root = inflater.inflate(LayoutIds.wheel_dialog_112, parent, false);
        // A null parent combined with attachToParent true throws a NullPointerException in
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PoliceTypesBinding bind(@NonNull View rootView) {
        // Holds the ID of the view being looked up, reported if that view is missing.
        int id;
        // id is set before each null check, so a break from this block reports whichever view was
        // not found first, checking policeTypes before report.
        missingId: {
            RecyclerView policeTypes = ViewBindings.findChildViewById(rootView, id = ViewIds.police_types);
            if (policeTypes == null) {
                break missingId;
            }

            TextView report = ViewBindings.findChildViewById(rootView, id = ViewIds.report);
            if (report == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a view of any other type throws
            // ClassCastException.
            return new PoliceTypesBinding((LinearLayout) rootView, policeTypes, report
            );
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
