/*
 * Holds typed references to eight descendants of an inflated search screen whose root is a
 * ConstraintLayout: a toolbar, an input box, a button bar, three plain views, a Group and a
 * fragment container. inflate builds the tree from Layouts.activity_now_here_location_search and
 * hands it to bind. bind looks the children up one at a time in field order and throws on the
 * first one it cannot find, so a returned instance never lacks a view. Once built, the instance
 * only hands out the views and keeps no other state.
 */
package app.nowhere2;

import app.resources2.Ids;
import app.resources2.Layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;

public final class NowHereLocationSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * This Group contains none of the views it lists; setting its visibility applies that
     * visibility to each listed view.
     */
    @NonNull
    public final Group groupGreyBar;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final PlaceSearchButtonBar vwButtonBar;
    @NonNull
    public final View vwGreyBarBottom;
    @NonNull
    public final View vwGreyBarMid;
    @NonNull
    public final View vwGreyBarTop;
    @NonNull
    public final LocationInputBox vwInputBox;
    /**
     * Only the container is bound; fragments placed in it are managed by a FragmentManager, not by
     * this class.
     */
    @NonNull
    public final FragmentContainerView vwResult;

    /**
     * Called only from bind, after every argument has been checked for null.
     */
    private NowHereLocationSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupGreyBar, @NonNull
    MaterialToolbar toolbar, @NonNull PlaceSearchButtonBar vwButtonBar, @NonNull View vwGreyBarBottom, @NonNull
                                                 View vwGreyBarMid, @NonNull View vwGreyBarTop, @NonNull LocationInputBox vwInputBox, @NonNull FragmentContainerView vwResult) {
        this.rootView = rootView;
        this.groupGreyBar = groupGreyBar;
        this.toolbar = toolbar;
        this.vwButtonBar = vwButtonBar;
        this.vwGreyBarBottom = vwGreyBarBottom;
        this.vwGreyBarMid = vwGreyBarMid;
        this.vwGreyBarTop = vwGreyBarTop;
        this.vwInputBox = vwInputBox;
        this.vwResult = vwResult;
    }

    @NonNull
    public static NowHereLocationSearchBinding bind(@NonNull View view) {
        // Holds the id of the view looked up last, so a failure reports the missing one.
        int id;
        Group groupGreyBar;
        id = Ids.group_grey_bar;
        // Each lookup walks the root's children separately and skips the root itself. The generic
        // result is cast only at this assignment, so a view with this id but another class throws
        // ClassCastException here.
        groupGreyBar = ViewBindings.findChildViewById(view, id);
        if (groupGreyBar != null) {
            MaterialToolbar toolbar;
            id = Ids.toolbar;
            toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                PlaceSearchButtonBar vwButtonBar;
                id = Ids.vw_button_bar;
                vwButtonBar = ViewBindings.findChildViewById(view, id);
                if (vwButtonBar != null) {
                    View vwGreyBarBottom;
                    id = Ids.vw_grey_bar_bottom;
                    vwGreyBarBottom = ViewBindings.findChildViewById(view, id);
                    if (vwGreyBarBottom != null) {
                        View vwGreyBarMid;
                        id = Ids.vw_grey_bar_mid;
                        vwGreyBarMid = ViewBindings.findChildViewById(view, id);
                        if (vwGreyBarMid != null) {
                            View vwGreyBarTop;
                            id = Ids.vw_grey_bar_top;
                            vwGreyBarTop = ViewBindings.findChildViewById(view, id);
                            if (vwGreyBarTop != null) {
                                LocationInputBox vwInputBox;
                                id = Ids.vw_input_box;
                                vwInputBox = ViewBindings.findChildViewById(view, id);
                                if (vwInputBox != null) {
                                    FragmentContainerView vwResult;
                                    id = Ids.vw_result;
                                    vwResult = ViewBindings.findChildViewById(view, id);
                                    if (vwResult != null) {
                                        // The root cast runs last, so a layout whose root is not a
                                        // ConstraintLayout fails only after all eight lookups
                                        // pass.
                                        return new NowHereLocationSearchBinding((ConstraintLayout) view, groupGreyBar, toolbar, vwButtonBar, vwGreyBarBottom, vwGreyBarMid, vwGreyBarTop, vwInputBox, vwResult);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first id whose lookup returned null. With vw_input_box and vw_result both
        // absent, the message names vw_input_box, because it is checked seventh and vw_result
        // eighth.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NowHereLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes meant for a parent are dropped and the
        // view is left detached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static NowHereLocationSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        // Passing false keeps inflate returning the new root rather than parent; the parent only
        // supplies layout params.
        View view = inflater.inflate(Layouts.activity_now_here_location_search, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(view);
        }
        return bind(view);
    }
}
