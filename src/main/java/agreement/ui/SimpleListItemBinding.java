/*
 * Wraps a layout whose root is a single TextView. bind casts the root and exposes it twice, as the
 * root and as the text field, so both refer to the same object. inflate builds the view from the
 * layout resource and binds it.
 */
package agreement.ui;

import app.dialog.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SimpleListItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private SimpleListItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleListItemBinding bind(@NonNull View rootView) {
        // Explicit null check for a named message; a non-null root that is not a TextView instead
        // fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) rootView;
        // The same object is passed twice, so changes made through text are changes to the root.
        return new SimpleListItemBinding((TextView) rootView, textView);
    }

    @NonNull
    public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens separately below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(LayoutIds.item_list_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
