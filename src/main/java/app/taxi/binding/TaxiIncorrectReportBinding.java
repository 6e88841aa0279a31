/*
 * Collects the views of the incorrect-report item layout into one object: a LinearLayout root with
 * a RelativeLayout, a FrameLayout, an icon and several text views. inflate creates the tree and
 * passes it to bind, which looks up each child by id in a fixed order and fails on the first one
 * missing. The same root LinearLayout is stored twice, as root and as rootView.
 */
package app.taxi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutRes;
import app.resources3.ViewIds;

public final class TaxiIncorrectReportBinding implements ViewBinding {
    /**
     * Returned by getRoot; it holds the same object as the public rootView field.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RelativeLayout contents;

    @NonNull
    public final TextView description;

    @NonNull
    public final FrameLayout infoContents;

    @NonNull
    public final ImageView infoIcon;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView name;

    /**
     * Set from a cast of the same bound view as root, so code may use either field for the outer
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout textContents;

    private TaxiIncorrectReportBinding(@NonNull LinearLayout root, @NonNull RelativeLayout contents,
            @NonNull TextView description, @NonNull FrameLayout infoContents,
            @NonNull ImageView infoIcon, @NonNull TextView infoText, @NonNull TextView name,
            @NonNull LinearLayout rootView, @NonNull LinearLayout textContents) {
        this.root = root;
        this.contents = contents;
        this.description = description;
        this.infoContents = infoContents;
        this.infoIcon = infoIcon;
        this.infoText = infoText;
        this.name = name;
        this.rootView = rootView;
        this.textContents = textContents;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TaxiIncorrectReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiIncorrectReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a non-null parent only provides layout params.
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(LayoutRes.taxi_item_incorrect_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiIncorrectReportBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // Lookup order is contents, description, info_contents, info_icon, info_text, name,
        // text_contents. For example, with description and name both absent, the break happens at
        // description and only that id is reported.
        missingId: {
            id = ViewIds.contents;
            RelativeLayout contents = ViewBindings.findChildViewById(rootView, id);
            if (contents == null) {
                break missingId;
            }

            id = ViewIds.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = ViewIds.info_contents;
            FrameLayout infoContents = ViewBindings.findChildViewById(rootView, id);
            if (infoContents == null) {
                break missingId;
            }

            id = ViewIds.info_icon;
            ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = ViewIds.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = ViewIds.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // This cast runs before text_contents is looked up. So a bound view that is not a
            // LinearLayout throws ClassCastException here even when text_contents is missing,
            // rather than the missing-view exception.
            LinearLayout rootView_ = (LinearLayout) rootView;

            id = ViewIds.text_contents;
            LinearLayout textContents = ViewBindings.findChildViewById(rootView, id);
            if (textContents == null) {
                break missingId;
            }

            return new TaxiIncorrectReportBinding((LinearLayout) rootView, contents, description, infoContents, infoIcon, infoText, name, rootView_, textContents);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
