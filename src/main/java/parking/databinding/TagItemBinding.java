/*
 * Binds the tag_item layout, a FrameLayout root holding one TextView with id tag, to typed fields.
 * inflate always inflates detached, adds the root to the parent only when asked and a parent is
 * given, then hands the root to bind. bind looks up the tag view and throws naming the missing id
 * when it is absent.
 */
package parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kakao.taxi.R;

/**
 * View binding for tag_item: one tag of the parking lot screen.
 */
public final class TagItemBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tag;

    private TagItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tag) {
        this.rootView = rootView;
        this.tag = tag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tag_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagItemBinding bind(@NonNull View rootView) {
        TextView tag = rootView.findViewById(R.id.tag);
        if (tag == null) {
            throw new NullPointerException("Missing required view with ID: tag");
        }
        // The cast requires the layout's root to be a FrameLayout; any other root throws
        // ClassCastException here.
        return new TagItemBinding((FrameLayout) rootView, tag);
    }
}
