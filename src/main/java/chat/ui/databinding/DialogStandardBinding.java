/*
 * Binds a dialog layout with cancel and confirm buttons, an icon, a message and a title inside a
 * ConstraintLayout root. inflate creates the tree detached, attaches it if asked and hands it to
 * bind. bind resolves all five children by ID and builds the instance, or throws naming the first
 * missing view.
 */
package chat.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

public final class DialogStandardBinding implements ViewBinding {

    /**
     * Both buttons have the Button type, so only their IDs tell them apart: cancelButton comes
     * from cancel_button and confirmButton from confirm_button.
     */
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView message;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * Private; instances come only from bind, after every lookup has succeeded.
     */
    private DialogStandardBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull ImageView icon, @NonNull TextView message, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.icon = icon;
        this.message = message;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogStandardBinding bind(@NonNull View view) {
        int id = R.id.cancel_button;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.confirm_button;
            Button button2 = (Button) ViewBindings.findChildViewById(view, id);
            if (button2 != null) {
                id = R.id.icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.message;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.title;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            return new DialogStandardBinding((ConstraintLayout) view, button, button2, imageView, textView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogStandardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogStandardBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attach false and added by hand afterward; attachToParent true with a null
        // viewGroup fails at addView.
        View viewInflate = layoutInflater.inflate(R.layout.lanririo_dialog_standard, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
