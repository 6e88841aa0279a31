/*
 * Binds a layout with no ID-bound children, so the binding holds only its root, typed as a plain
 * View; bind does no child lookups and no casts.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.di6.Layout2;
import androidx.viewbinding.ViewBinding;

public final class ViewCompositeReviewEmptyBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ViewCompositeReviewEmptyBinding(@NonNull View view) {
        this.rootView = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewCompositeReviewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCompositeReviewEmptyBinding bind(@NonNull View view) {
        // The @NonNull annotation is not enforced at runtime, so this explicit check is what turns
        // a null argument into a NullPointerException with the message rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewCompositeReviewEmptyBinding(view);
    }

    @NonNull
    public static ViewCompositeReviewEmptyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout ID comes from Layout2 rather than R.
        View view = inflater.inflate(Layout2.view_composite_review_empty, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
