/*
 * Binds a layout whose ConstraintLayout root holds a back button image, a header layout, a counter
 * text and an ImageViewPager. inflate creates the tree detached, attaches it if asked and passes
 * it to bind. bind resolves the four required children by ID and builds the instance, or throws
 * naming the first absent one.
 */
package chat.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisavik.lanririo.presentation.component.ImageViewPager;

import com.kakao.taxi.R;

public final class ChatImageActivityBinding implements ViewBinding {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final TextView imageCounter;

    @NonNull
    public final ImageViewPager imagePager;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private; only bind creates instances, so all four views and the root are non-null.
     */
    private ChatImageActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull ConstraintLayout headerLayout, @NonNull TextView imageCounter, @NonNull ImageViewPager imagePager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.imageCounter = imageCounter;
        this.imagePager = imagePager;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChatImageActivityBinding bind(@NonNull View view) {
        int id = R.id.back_button;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.header_layout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.image_counter;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.image_pager;
                    // The cast fails with ClassCastException if the view with this ID is not an
                    // ImageViewPager.
                    ImageViewPager imageViewPager = (ImageViewPager) ViewBindings.findChildViewById(view, id);
                    if (imageViewPager != null) {
                        return new ChatImageActivityBinding((ConstraintLayout) view, imageView, constraintLayout, textView, imageViewPager);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ChatImageActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ChatImageActivityBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is attached by hand after inflating with attach false, so attachToParent true
        // needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.lanririo_activity_chat_image, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
