/*
 * Binds the complete parking zone notice button layout to its ConstraintLayout root and three
 * required children: a close ImageView, a description TextView and an icon ImageView. inflate
 * creates the views from that layout, optionally adds them to a parent and passes the root to
 * bind. bind resolves the children in that order and either returns a binding holding all of them
 * or throws, naming the first missing id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.bike.res.IdResources;
import app.bike.res.LayoutResources;

/**
 * Has the same fields, IDs and view types as AlteLioButtonBinding; only the inflated layout
 * differs. Since bind checks just IDs and types, it also accepts a root built from that other
 * layout.
 */
public final class ParkingZoneNoticeButtonBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the view to add to a container. The public fields point at
     * views inside it, so changes made through them act on that same tree.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView buttonClose;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView icon;

    private ParkingZoneNoticeButtonBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView buttonClose, @NonNull TextView description, @NonNull ImageView icon) {
        this.root = root;
        this.buttonClose = buttonClose;
        this.description = description;
        this.icon = icon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ParkingZoneNoticeButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent form leaves the root detached and without parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingZoneNoticeButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only the inflated layout resource is specific to this class; the attach step and the
        // checks made by bind follow the same rules as the other bindings here.
        View root = inflater.inflate(LayoutResources.bike_layout_complete_parking_zone_notice_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParkingZoneNoticeButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Children are resolved in the order button_close, description, icon; the first null
            // stops the search, so later ids are not checked.
            id = IdResources.button_close;
            ImageView buttonClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = IdResources.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = IdResources.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Casting rootView requires a ConstraintLayout root, whichever layout produced it.
            return new ParkingZoneNoticeButtonBinding((ConstraintLayout) rootView, buttonClose,
                    description, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though no null is dereferenced; its message is the
        // only place the missing id appears.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
