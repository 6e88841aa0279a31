/*
 * Binds a chat message item layout that, besides the date, image and text views, has a container
 * for extra information and views for a translated version of the text. inflate creates the tree
 * detached, attaches it when asked and hands it to bind. bind resolves eight required children by
 * ID in a fixed order and builds the instance, throwing NullPointerException that names the first
 * missing view. Every instance holds non-null references that are set once.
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

public final class ChatContentOppositeBinding implements ViewBinding {

    @NonNull
    public final TextView date;

    @NonNull
    public final LinearLayout extraInformContainer;

    @NonNull
    public final ImageView imageMessage;

    @NonNull
    public final LinearLayout messageContainer;

    /**
     * Private; callers reach the root only through getRoot, which returns it typed as
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textMessage;

    /**
     * A ConstraintLayout like the root, but a separate child found by its own ID.
     */
    @NonNull
    public final ConstraintLayout textMessageContainer;

    @NonNull
    public final TextView translatedState;

    @NonNull
    public final TextView translatedTextMessage;

    /**
     * Private and called only from bind, once all eight lookups have returned views.
     */
    private ChatContentOppositeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date, @NonNull LinearLayout extraInformContainer, @NonNull ImageView imageMessage, @NonNull LinearLayout messageContainer, @NonNull TextView textMessage, @NonNull ConstraintLayout textMessageContainer, @NonNull TextView translatedState, @NonNull TextView translatedTextMessage) {
        this.rootView = rootView;
        this.date = date;
        this.extraInformContainer = extraInformContainer;
        this.imageMessage = imageMessage;
        this.messageContainer = messageContainer;
        this.textMessage = textMessage;
        this.textMessageContainer = textMessageContainer;
        this.translatedState = translatedState;
        this.translatedTextMessage = translatedTextMessage;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChatContentOppositeBinding bind(@NonNull View view) {
        int id = R.id.date;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.extra_inform_container;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.image_message;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.message_container;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout2 != null) {
                        id = R.id.text_message;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.text_message_container;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (constraintLayout != null) {
                                id = R.id.translated_state;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    id = R.id.translated_text_message;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView4 != null) {
                                        // The cast of view to ConstraintLayout throws
                                        // ClassCastException if the root has another type; the
                                        // child casts fail the same way.
                                        return new ChatContentOppositeBinding((ConstraintLayout) view, textView, linearLayout, imageView, linearLayout2, textView2, constraintLayout, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ChatContentOppositeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ChatContentOppositeBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached, so the parent only lends layout params; attachToParent true with a
        // null viewGroup fails at addView.
        View viewInflate = layoutInflater.inflate(R.layout.lanririo_item_chat_content_oppsite, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
