/*
 * Binds a ConstraintLayout-rooted layout holding a RecyclerView, a Toolbar and a plain View under
 * toolbar_shadow, storing each in a final field. The inflate overloads inflate the review layout
 * and hand its root to bind. bind checks the three children in a fixed order and either builds the
 * binding or throws, naming the first one missing.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.taxi.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompositeReviewBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rvReviewContents;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View toolbarShadow;
    @NonNull
    private final ConstraintLayout rootView;

    private CompositeReviewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView,
            @NonNull Toolbar toolbar, @NonNull View view) {
        this.rootView = constraintLayout;
        this.rvReviewContents = recyclerView;
        this.toolbar = toolbar;
        this.toolbarShadow = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CompositeReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompositeReviewBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a check fails and control falls out of the
        // nested ifs it still holds the ID that was not found. For example, if the toolbar is
        // absent, the error names toolbar, not rv_review_contents.
        int id = R.id.rv_review_contents;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                id = R.id.toolbar_shadow;
                // toolbar_shadow is checked only for presence and kept as a plain View, so a view
                // of any type under that ID binds.
                View view2 = ViewBindings.findChildViewById(view, id);
                if (view2 != null) {
                    return new CompositeReviewBinding((ConstraintLayout) view, recyclerView, toolbar, view2);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CompositeReviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation and the optional addView work as in the other bindings: the view is never
        // attached by the inflater, and a true attachToParent needs a non-null parent.
        View view = inflater.inflate(R.layout.composite_review_activity, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
