/*
 * Wraps a layout whose root is a ConstraintLayout and which must hold a FragmentContainerView
 * under the container ID, exposing both. Both inflate overloads inflate the layout and pass its
 * root to bind, which looks up the child and either builds the binding or throws.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.kakao.taxi.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompositeParkingScanBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView container;
    @NonNull
    private final ConstraintLayout rootView;

    private CompositeParkingScanBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = constraintLayout;
        this.container = fragmentContainerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CompositeParkingScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompositeParkingScanBinding bind(@NonNull View view) {
        // findChildViewById returns null when no child has this ID. The thrown message converts
        // the integer ID to its resource name, so a layout that drops or renames container fails
        // here, at bind time.
        int id = R.id.container;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
        if (fragmentContainerView == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast assumes the root is a ConstraintLayout; any other root type throws
        // ClassCastException instead of the missing-view error.
        return new CompositeParkingScanBinding((ConstraintLayout) view, fragmentContainerView);
    }

    @NonNull
    public static CompositeParkingScanBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToParent false and added by hand afterwards, so the
        // returned view is always the inflated root. Passing true requires a non-null parent,
        // since addView is called on it; the one-argument inflate avoids this by passing null with
        // false.
        View view = inflater.inflate(R.layout.composite_parking_scan_activity, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
