/*
 * Binds a chat item layout that holds a date, an image message, a message container and a text
 * message, and exposes them as typed fields. inflate creates the tree detached, optionally adds it
 * to the parent and passes it to bind. bind resolves the four required children by ID and builds
 * the instance, or throws naming the first missing one.
 */
package chat.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

public final class ChatContentMeBinding implements ViewBinding {

    @NonNull
    public final TextView date;

    @NonNull
    public final ImageView imageMessage;

    @NonNull
    public final LinearLayout messageContainer;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textMessage;

    /**
     * Only bind calls this, after every lookup has succeeded, so all fields are non-null.
     */
    private ChatContentMeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date, @NonNull ImageView imageMessage, @NonNull LinearLayout messageContainer, @NonNull TextView textMessage) {
        this.rootView = rootView;
        this.date = date;
        this.imageMessage = imageMessage;
        this.messageContainer = messageContainer;
        this.textMessage = textMessage;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChatContentMeBinding bind(@NonNull View view) {
        int id = R.id.date;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.image_message;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.message_container;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.text_message;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        return new ChatContentMeBinding((ConstraintLayout) view, textView, imageView, linearLayout, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ChatContentMeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ChatContentMeBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed for layout params only; with attachToParent true the caller must
        // supply a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.lanririo_item_chat_content_me, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
