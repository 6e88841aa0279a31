/*
 * Binds the common point information pin layout: a ConstraintLayout root with description and
 * title TextViews and a no-parking ImageView. inflate builds the tree and hands the root to bind,
 * which looks up description, icon_noparking and title in that order. It throws, naming the first
 * of these that is absent.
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

public final class CommonPointInformationPinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView iconNoparking;

    @NonNull
    public final TextView title;

    private CommonPointInformationPinBinding(@NonNull ConstraintLayout root,
            @NonNull TextView description, @NonNull ImageView iconNoparking,
            @NonNull TextView title) {
        this.root = root;
        this.description = description;
        this.iconNoparking = iconNoparking;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CommonPointInformationPinBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root keeps no parent-derived layout parameters and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonPointInformationPinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent contributes layout parameters only; it receives the view on the next step when
        // attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(LayoutResources.bike_layout_common_point_information_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonPointInformationPinBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups are made below rootView, so the description and title ids, which other
            // bindings here also use, resolve only to views inside this tree.
            id = IdResources.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = IdResources.icon_noparking;
            // A view under icon_noparking that is not an ImageView makes this cast throw
            // ClassCastException instead of the missing-id exception.
            ImageView iconNoparking = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconNoparking == null) {
                break missingId;
            }

            id = IdResources.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed; all three children are
            // known to be non-null at this point.
            return new CommonPointInformationPinBinding((ConstraintLayout) rootView, description,
                    iconNoparking, title);
        }
        // For example, when only title is missing, id was last set to IdResources.title, so the
        // message is the fixed prefix followed by that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
