/*
 * Wraps an inflated dialog layout whose root is a ConstraintLayout and exposes seven of its
 * descendants as typed final fields. Either inflate overload builds the view tree from
 * HomeLayoutIds.base_event_dialog and passes it to bind. bind finds each child by id, stops at the
 * first one that is absent, and creates an instance only after all seven are found. The private
 * constructor sets each field once, so an instance always holds non-null views from a single tree.
 */
package app.dialog3;

import app.home.res.HomeViewIds;
import app.home.res.HomeLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EventDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnDialogLeft;
    @NonNull
    public final Button btnDialogRight;
    @NonNull
    public final LinearLayout buttonBar;
    /**
     * A ConstraintLayout Group holds no children of its own; it applies its visibility to the
     * views it references, so hiding it hides them together.
     */
    @NonNull
    public final Group buttonBarGroup;
    @NonNull
    public final ImageButton close;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView image;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private EventDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDialogLeft, @NonNull Button
    btnDialogRight, @NonNull LinearLayout buttonBar, @NonNull Group buttonBarGroup, @NonNull ImageButton close, @NonNull View divider, @NonNull ImageView image) {
        this.rootView = rootView;
        this.btnDialogLeft = btnDialogLeft;
        this.btnDialogRight = btnDialogRight;
        this.buttonBar = buttonBar;
        this.buttonBarGroup = buttonBarGroup;
        this.close = close;
        this.divider = divider;
        this.image = image;
    }

    @NonNull
    public static EventDialogBinding bind(@NonNull View view) {
        // Holds the id of the view looked up last, so a failure reports the missing one.
        int id;
        Button btnDialogLeft;
        id = HomeViewIds.btn_dialog_left;
        // findChildViewById searches the descendants of view but never view itself, and returns
        // the first match in child index order, or null. If a view has this id but a different
        // class, the assignment throws ClassCastException here rather than the exception at the
        // end.
        btnDialogLeft = ViewBindings.findChildViewById(view, id);
        if (btnDialogLeft != null) {
            Button btnDialogRight;
            id = HomeViewIds.btn_dialog_right;
            btnDialogRight = ViewBindings.findChildViewById(view, id);
            if (btnDialogRight != null) {
                LinearLayout buttonBar;
                id = HomeViewIds.button_bar;
                buttonBar = ViewBindings.findChildViewById(view, id);
                if (buttonBar != null) {
                    Group buttonBarGroup;
                    id = HomeViewIds.button_bar_group;
                    buttonBarGroup = ViewBindings.findChildViewById(view, id);
                    if (buttonBarGroup != null) {
                        ImageButton close;
                        id = HomeViewIds.close;
                        close = ViewBindings.findChildViewById(view, id);
                        if (close != null) {
                            View divider;
                            id = HomeViewIds.divider;
                            divider = ViewBindings.findChildViewById(view, id);
                            if (divider != null) {
                                ImageView image;
                                id = HomeViewIds.image;
                                image = ViewBindings.findChildViewById(view, id);
                                if (image != null) {
                                    // The root cast runs only after every lookup succeeds, so a
                                    // root of another class throws ClassCastException even when
                                    // all children exist.
                                    return new EventDialogBinding((ConstraintLayout) view, btnDialogLeft, btnDialogRight, buttonBar, buttonBarGroup, close, divider, image);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup, with id still holding that view's id. For example, if
        // both close and image are absent, close is checked first, so the message names close.
        // getResourceName throws Resources.NotFoundException if the id is not a known resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static EventDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // The parent is used only to build fitting layout params. Attaching through inflate would
        // return the parent instead of the inflated root that bind needs, so the view is added
        // separately below.
        View view = inflater.inflate(HomeLayoutIds.base_event_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }
}
