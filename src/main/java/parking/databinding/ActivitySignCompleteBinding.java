/*
 * A view binding for a layout whose root is a FrameLayout holding one required TextView named
 * description. inflate builds the view tree and hands it to bind. bind looks up the child view,
 * fails fast when it is missing, and wraps both views in an immutable holder.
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
 * View binding for activity_sign_complete: one discount line of the parking lot screen.
 */
public final class ActivitySignCompleteBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView description;

    private ActivitySignCompleteBinding(@NonNull FrameLayout rootView, @NonNull TextView description) {
        this.rootView = rootView;
        this.description = description;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false, so the parent still supplies layout params. The view
        // is added only when asked and a parent exists.
        View root = inflater.inflate(R.layout.activity_sign_complete, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignCompleteBinding bind(@NonNull View rootView) {
        // A layout without a description view throws right away, with the id in the message,
        // instead of returning a binding that holds null.
        TextView description = rootView.findViewById(R.id.description);
        if (description == null) {
            throw new NullPointerException("Missing required view with ID: description");
        }
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new ActivitySignCompleteBinding((FrameLayout) rootView, description);
    }
}
