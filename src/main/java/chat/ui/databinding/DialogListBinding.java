/*
 * Binds a dialog layout whose LinearLayout root holds a RecyclerView list and a title TextView.
 * inflate builds the tree detached, attaches it on request and calls bind. bind resolves both
 * children by ID or throws naming the first missing one.
 */
package chat.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

public final class DialogListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView list;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    private DialogListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list, @NonNull TextView title) {
        this.rootView = rootView;
        this.list = list;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogListBinding bind(@NonNull View view) {
        int id = R.id.list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new DialogListBinding((LinearLayout) view, recyclerView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogListBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true requires a non-null viewGroup; during inflation the parent is used
        // only for layout params.
        View viewInflate = layoutInflater.inflate(R.layout.lanririo_dialog_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
