/*
 * Wraps the views of an alert dialog layout so callers reach its buttons, icon, title, subtitle,
 * message, divider and containers through typed fields rather than repeated lookups. Either
 * inflate overload inflates the layout and passes the root to bind, or a caller can pass an
 * already inflated root to bind directly. bind finds each required child in a fixed order and
 * builds the binding only when all ten are present. If any is absent, it throws an exception
 * naming the resource of the first one missing. Every field is final and set once in the private
 * constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kin.LayoutIds;
import app.kin.ViewIds;

public final class AlertDialogBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, which the ViewBinding interface requires; the
     * root is also the view that bind searched.
     */
    @NonNull private final FrameLayout rootView;

    @NonNull public final FrameLayout contentPanel;

    @NonNull public final LinearLayoutCompat buttonContents;

    @NonNull public final AppCompatButton btnDialogLeft;

    @NonNull public final AppCompatButton btnDialogRight;

    @NonNull public final ImageView ivDialogIcon;

    @NonNull public final TextView tvDialogTitle;

    @NonNull public final TextView tvDialogSubTitle;

    @NonNull public final TextView tvDialogMessage;

    @NonNull public final View lineDialog;

    @NonNull public final LinearLayout titleWrapper;

    /**
     * The parameters list the subtitle before the title, which differs from the field order, so a
     * caller of this constructor must pass the subtitle view in seventh place and the title view
     * in eighth.
     */
    private AlertDialogBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout contentPanel,
            @NonNull LinearLayoutCompat buttonContents,
            @NonNull AppCompatButton btnDialogLeft,
            @NonNull AppCompatButton btnDialogRight,
            @NonNull ImageView ivDialogIcon,
            @NonNull TextView tvDialogSubTitle,
            @NonNull TextView title,
            @NonNull TextView tvDialogMessage,
            @NonNull View lineDialog,
            @NonNull LinearLayout titleWrapper) {
        this.rootView = rootView;
        this.contentPanel = contentPanel;
        this.buttonContents = buttonContents;
        this.btnDialogLeft = btnDialogLeft;
        this.btnDialogRight = btnDialogRight;
        this.ivDialogIcon = ivDialogIcon;
        // The parameter named title is the view found under tv_dialog_title.
        this.tvDialogTitle = title;
        this.tvDialogSubTitle = tvDialogSubTitle;
        this.tvDialogMessage = tvDialogMessage;
        this.lineDialog = lineDialog;
        this.titleWrapper = titleWrapper;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the returned root has no layout params
        // from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent goes to the inflater only so it can build layout params for the root;
        // attachment is done separately with addView, so the view is added at most once.
        View root = inflater.inflate(LayoutIds.base_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so the lookups see the finished view tree either way.
        return bind(root);
    }

    @NonNull
    public static AlertDialogBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block: each failed lookup breaks out past the return to the error code below,
        // with id still holding the ID that was not found.
        missingId:
        {
            // Lookups run in this fixed order, so when several views are missing only the first in
            // this sequence is reported.
            id = ViewIds.btn_dialog_left;
            AppCompatButton btnDialogLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogLeft == null) {
                break missingId;
            }

            id = ViewIds.btn_dialog_right;
            AppCompatButton btnDialogRight = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogRight == null) {
                break missingId;
            }

            id = ViewIds.button_contents;
            LinearLayoutCompat buttonContents = ViewBindings.findChildViewById(rootView, id);
            if (buttonContents == null) {
                break missingId;
            }

            id = ViewIds.content_panel;
            FrameLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            id = ViewIds.iv_dialog_icon;
            ImageView ivDialogIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDialogIcon == null) {
                break missingId;
            }

            id = ViewIds.line_dialog;
            View lineDialog = ViewBindings.findChildViewById(rootView, id);
            if (lineDialog == null) {
                break missingId;
            }

            id = ViewIds.title_wrapper;
            LinearLayout titleWrapper = ViewBindings.findChildViewById(rootView, id);
            if (titleWrapper == null) {
                break missingId;
            }

            id = ViewIds.tv_dialog_message;
            TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessage == null) {
                break missingId;
            }

            id = ViewIds.tv_dialog_sub_title;
            TextView tvDialogSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogSubTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_dialog_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast comes after all lookups, so a root that is not a FrameLayout fails with
            // ClassCastException only once every child has been found.
            return new AlertDialogBinding(
                    (FrameLayout) rootView,
                    contentPanel,
                    buttonContents,
                    btnDialogLeft,
                    btnDialogRight,
                    ivDialogIcon,
                    tvDialogSubTitle,
                    title,
                    tvDialogMessage,
                    lineDialog,
                    titleWrapper);
        }
        // getResourceName turns the numeric ID into its full resource name for the message; it
        // throws Resources.NotFoundException if the ID has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
