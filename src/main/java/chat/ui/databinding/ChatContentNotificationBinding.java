/*
 * Binds a notification chat item layout: a ConstraintLayout root holding one message TextView.
 * inflate builds the tree detached, adds it to the parent on request, then calls bind, which
 * resolves message by ID or throws NullPointerException naming it.
 */
package chat.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

public final class ChatContentNotificationBinding implements ViewBinding {

    @NonNull
    public final TextView message;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Reached only from bind.
     */
    private ChatContentNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChatContentNotificationBinding bind(@NonNull View view) {
        int id = R.id.message;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            return new ChatContentNotificationBinding((ConstraintLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ChatContentNotificationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ChatContentNotificationBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true requires a non-null viewGroup, since the view is added by hand after
        // inflating with attach false.
        View viewInflate = layoutInflater.inflate(R.layout.lanririo_item_chat_content_notification, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
