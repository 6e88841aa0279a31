/*
 * Binds the post dispatch screen layout, a ConstraintLayout root holding a FragmentContainerView
 * and a map view, and exposes both as final fields. Nested if statements take the place of a
 * labeled block: each successful lookup opens the next, and falling out of either if reaches the
 * same error path.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;
import com.kakao.vectormap.MapView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PostDispatchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    /**
     * The map view is only referenced here; this class makes no lifecycle or setup calls on it.
     */
    @NonNull
    public final MapView map;

    private PostDispatchBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView fragmentContainer, @NonNull MapView map) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.map = map;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PostDispatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static PostDispatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.consign_activity_post_dispatch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static PostDispatchBinding bind(@NonNull View rootView) {
        // id starts as fragment_container and is reassigned to map only after the first lookup
        // succeeds, so the message names fragment_container when that is absent and map when only
        // the map is absent.
        int id = IdRes.fragment_container;
        FragmentContainerView fragmentContainer = (FragmentContainerView)ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer != null) {
            id = IdRes.map;
            MapView map = (MapView)ViewBindings.findChildViewById(rootView, id);
            if (map != null) {
                return new PostDispatchBinding((ConstraintLayout)rootView, fragmentContainer, map);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
