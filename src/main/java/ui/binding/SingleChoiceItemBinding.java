/*
 * Binds one row of a single choice dialog list: a name, a description, an info icon and text, and
 * the layouts that contain them. Either inflate overload inflates the row layout and passes its
 * root to bind, which finds each required child in turn. bind stores the root twice, in the
 * private root field that getRoot returns and in the public rootView field, so both refer to the
 * same LinearLayout. A missing child ends the lookups, and an exception names its resource.
 */
package ui.binding;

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

import app.kin.LayoutIds;
import app.kin.ViewIds;

public final class SingleChoiceItemBinding implements ViewBinding {

    /**
     * Returned by getRoot; the same object as the public rootView field, because bind passes one
     * view for both constructor arguments.
     */
    @NonNull private final LinearLayout root;

    @NonNull public final RelativeLayout contents;

    @NonNull public final LinearLayout textContents;

    @NonNull public final TextView description;

    @NonNull public final FrameLayout infoContents;

    @NonNull public final ImageView infoIcon;

    @NonNull public final TextView infoText;

    @NonNull public final TextView name;

    /**
     * Public alias of the root; it lets code that reads fields reach the row's outer LinearLayout
     * without calling getRoot.
     */
    @NonNull public final LinearLayout rootView;

    private SingleChoiceItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull RelativeLayout contents,
            @NonNull LinearLayout textContents,
            @NonNull TextView description,
            @NonNull FrameLayout infoContents,
            @NonNull ImageView infoIcon,
            @NonNull TextView infoText,
            @NonNull TextView name,
            @NonNull LinearLayout rootView1) {
        // rootView here is the first parameter and goes to the private root field, while rootView1
        // goes to the public field named rootView.
        this.root = rootView;
        this.contents = contents;
        this.textContents = textContents;
        this.description = description;
        this.infoContents = infoContents;
        this.infoIcon = infoIcon;
        this.infoText = infoText;
        this.name = name;
        this.rootView = rootView1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleChoiceItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; attachment is separate, so the row is added to
        // the parent at most once.
        View root = inflater.inflate(LayoutIds.single_choice_dialog_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleChoiceItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in this order, so when several views are missing the first one in this
            // sequence is the one reported.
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

            // The cast happens before the text_contents lookup, so a root that is not a
            // LinearLayout throws ClassCastException even if text_contents is also missing.
            LinearLayout rootView1 = (LinearLayout) rootView;

            id = ViewIds.text_contents;
            LinearLayout textContents = ViewBindings.findChildViewById(rootView, id);
            if (textContents == null) {
                break missingId;
            }

            // rootView1 is passed twice, once for the root field and once for the public rootView
            // field.
            return new SingleChoiceItemBinding(
                    rootView1,
                    contents,
                    textContents,
                    description,
                    infoContents,
                    infoIcon,
                    infoText,
                    name,
                    rootView1);
        }
        // id holds the last ID tried, which is the one whose lookup broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
