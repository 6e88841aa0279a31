/*
 * Binding for review_loading, the review list's loading footer; the only view it keeps is the root
 * FrameLayout. inflate builds the view without attaching it, adds it to parent itself when asked,
 * and then hands it to bind, which checks for null and casts it.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.kakao.taxi.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binds review_loading, the list footer shown while the next review page loads. No child views
 * are bound.
 */
public final class ReviewLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ReviewLoadingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ReviewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewLoadingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, parent must not be null, because addView is called on it.
        View view = inflater.inflate(R.layout.review_loading, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ReviewLoadingBinding bind(@NonNull View view) {
        // @NonNull is not enforced at runtime, so a null passed from Java is caught here and
        // reported under the name rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any type other than FrameLayout makes this cast throw ClassCastException.
        return new ReviewLoadingBinding((FrameLayout) view);
    }
}
