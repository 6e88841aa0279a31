/*
 * Wraps a layout whose root is itself the custom checkable text item view, so the binding exposes
 * no child views and getRoot returns that view with its own type. inflate builds the view from the
 * layout resource and passes it to bind, which only null-checks and casts it.
 */
package agreement.ui;

import app.dialog.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kakao.t.library.dialog.view.CheckableTextItemView;

public final class CheckableTextItemBinding implements ViewBinding {
    @NonNull
    private final CheckableTextItemView rootView;

    private CheckableTextItemBinding(@NonNull CheckableTextItemView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CheckableTextItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckableTextItemBinding bind(@NonNull View rootView) {
        // The explicit null check gives a named message; a non-null root of any other type instead
        // fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CheckableTextItemBinding((CheckableTextItemView) rootView);
    }

    @NonNull
    public static CheckableTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckableTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.item_checkable_text_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
