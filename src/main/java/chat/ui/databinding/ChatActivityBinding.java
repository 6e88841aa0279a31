/*
 * Connects the chat screen layout to typed view references. inflate builds the view tree and hands
 * it to bind, which looks up each required child by ID and fails if any is absent. The result
 * exposes the input field, its container, the message list, the quick-message button, the send
 * button and the toolbar as public final fields, and the root through getRoot. Instances come only
 * from bind, so every field is set once and is non-null.
 */
package chat.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

public final class ChatActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText chatInput;

    @NonNull
    public final LinearLayout chatInputContainer;

    @NonNull
    public final RecyclerView chatList;

    @NonNull
    public final TextView quickMessageButton;

    @NonNull
    public final ImageButton sendButton;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances exist only after bind has found every view; the fields are never
     * reassigned.
     */
    private ChatActivityBinding(@NonNull ConstraintLayout rootView, @NonNull EditText chatInput, @NonNull LinearLayout chatInputContainer, @NonNull RecyclerView chatList, @NonNull TextView quickMessageButton, @NonNull ImageButton sendButton, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.chatInput = chatInput;
        this.chatInputContainer = chatInputContainer;
        this.chatList = chatList;
        this.quickMessageButton = quickMessageButton;
        this.sendButton = sendButton;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChatActivityBinding bind(@NonNull View view) {
        int id = R.id.chat_input;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
        if (editText != null) {
            id = R.id.chat_input_container;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.chat_list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.quick_message_button;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.send_button;
                        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                        if (imageButton != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                // The root cast throws ClassCastException if the view is not a
                                // ConstraintLayout, and each child cast fails the same way on a
                                // type mismatch.
                                return new ChatActivityBinding((ConstraintLayout) view, editText, linearLayout, recyclerView, textView, imageButton, toolbar);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ChatActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ChatActivityBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params, then attaches by
        // hand; attachToParent true with a null viewGroup fails at addView.
        View viewInflate = layoutInflater.inflate(R.layout.lanririo_activity_chat, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
