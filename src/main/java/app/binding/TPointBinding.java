/*
 * Binds a screen layout built on a CoordinatorLayout root with an app bar, a toolbar, a toolbar
 * title text and a fragment container. inflate builds the tree and calls bind, which looks the
 * four children up in a fixed order. bind stops at the first child that is absent and throws with
 * that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.agreement.res.AgreementLayoutIds;
import app.agreement.res.AgreementViewIds;

public final class TPointBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Typed as CoordinatorLayout, so getRoot returns that type and callers need no cast.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final FragmentContainerView webViewFragment;

    private TPointBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
            @NonNull FragmentContainerView webViewFragment) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.webViewFragment = webViewFragment;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static TPointBinding bind(@NonNull View rootView) {
        // Updated before each of the four lookups; for example, if the toolbar is found but the
        // title is not, the break leaves the title's id here and the message names it.
        int id;
        missingId: {
            id = AgreementViewIds.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = AgreementViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = AgreementViewIds.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = AgreementViewIds.web_view_fragment;
            // The container is only located here; this binding adds no fragment to it.
            FragmentContainerView webViewFragment = ViewBindings.findChildViewById(rootView, id);
            if (webViewFragment == null) {
                break missingId;
            }

            // A root of any type other than CoordinatorLayout fails here with ClassCastException,
            // after all four children were found.
            return new TPointBinding((CoordinatorLayout) rootView, appBarLayout, toolbar, toolbarTitle, webViewFragment);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static TPointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TPointBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params; attaching happens below, so
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(AgreementLayoutIds.activity_t_point, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
