/*
 * Gives typed access to the views of an inflated toolbar layout whose root is a ConstraintLayout.
 * The inflate overloads create the tree and delegate to bind. bind looks up ten child views in a
 * fixed order, reuses the root as the toolbar field, and constructs a holder whose fields are
 * final. The first lookup that returns null ends the search and becomes a NullPointerException
 * carrying that view's resource name.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;
import de.hdodenhof.circleimageview.CircleImageView;

public final class HomeTopToolbarRoundBinding implements ViewBinding {
    /**
     * Same object as roundToolbar; exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    /**
     * A third-party circular image view; the layout must declare this id with that class or its
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CircleImageView bizOption;

    @NonNull
    public final ConstraintLayout bizOptionLayout;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView destination;

    @NonNull
    public final TextView origin;

    @NonNull
    public final ConstraintLayout originDestination;

    @NonNull
    public final ConstraintLayout roundToolbar;

    @NonNull
    public final TextView tvWayPointNumber;

    @NonNull
    public final ImageView wayPointAdd;

    @NonNull
    public final ConstraintLayout waypointArea;

    private HomeTopToolbarRoundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
            @NonNull CircleImageView bizOption, @NonNull ConstraintLayout bizOptionLayout,
            @NonNull ImageButton btnBack, @NonNull TextView destination, @NonNull TextView origin,
            @NonNull ConstraintLayout originDestination, @NonNull ConstraintLayout roundToolbar,
            @NonNull TextView tvWayPointNumber, @NonNull ImageView wayPointAdd,
            @NonNull ConstraintLayout waypointArea) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.bizOption = bizOption;
        this.bizOptionLayout = bizOptionLayout;
        this.btnBack = btnBack;
        this.destination = destination;
        this.origin = origin;
        this.originDestination = originDestination;
        this.roundToolbar = roundToolbar;
        this.tvWayPointNumber = tvWayPointNumber;
        this.wayPointAdd = wayPointAdd;
        this.waypointArea = waypointArea;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeTopToolbarRoundBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached tree with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeTopToolbarRoundBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the root, not the parent, is what gets bound; the
        // parent still shapes the root's layout params.
        View root = inflater.inflate(LayoutRes.taxi_view_option_select_toolbar_round, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeTopToolbarRoundBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that the exception below reports the id that failed, not
        // the last one set.
        int id;
        // Lookups run in the order shown; if both arrow and origin are missing, only arrow is
        // reported because the first break stops the search.
        missingId: {
            id = ViewIds.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = ViewIds.biz_option;
            CircleImageView bizOption = ViewBindings.findChildViewById(rootView, id);
            if (bizOption == null) {
                break missingId;
            }

            id = ViewIds.biz_option_layout;
            ConstraintLayout bizOptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (bizOptionLayout == null) {
                break missingId;
            }

            id = ViewIds.btn_back;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = ViewIds.destination;
            TextView destination = ViewBindings.findChildViewById(rootView, id);
            if (destination == null) {
                break missingId;
            }

            id = ViewIds.origin;
            TextView origin = ViewBindings.findChildViewById(rootView, id);
            if (origin == null) {
                break missingId;
            }

            id = ViewIds.origin_destination;
            ConstraintLayout originDestination = ViewBindings.findChildViewById(rootView, id);
            if (originDestination == null) {
                break missingId;
            }

            // This id and the next two come from a different generated R class than the ViewIds
            // constants used above; the lookup treats them the same way.
            id = com.kakao.taxi.R.id.tv_way_point_number;
            TextView tvWayPointNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvWayPointNumber == null) {
                break missingId;
            }

            id = com.kakao.taxi.R.id.way_point_add;
            ImageView wayPointAdd = ViewBindings.findChildViewById(rootView, id);
            if (wayPointAdd == null) {
                break missingId;
            }

            id = com.kakao.taxi.R.id.waypoint_area;
            ConstraintLayout waypointArea = ViewBindings.findChildViewById(rootView, id);
            if (waypointArea == null) {
                break missingId;
            }

            // The toolbar field is the root view itself, found by cast rather than by id, so it is
            // absent from the lookup chain.
            ConstraintLayout roundToolbar = (ConstraintLayout) rootView;

            // The root is passed twice, once as the private rootView and once as roundToolbar, so
            // both fields refer to one object.
            return new HomeTopToolbarRoundBinding((ConstraintLayout) rootView, arrow, bizOption,
                    bizOptionLayout, btnBack, destination, origin, originDestination, roundToolbar,
                    tvWayPointNumber, wayPointAdd, waypointArea);
        }
        // Reached only through a break, when id holds the missing view's id; getResourceName gives
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
