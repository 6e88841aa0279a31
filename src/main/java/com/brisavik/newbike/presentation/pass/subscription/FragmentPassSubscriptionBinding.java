/*
 * Binds the pass-subscription layout, whose toolbar and subscription state are included layouts
 * with bindings of their own. inflate creates the root and may attach it, then defers to bind.
 * bind finds both includes, wraps each in its own binding, and throws with the resource name of
 * the first missing one.
 */
package com.brisavik.newbike.presentation.pass.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

/**
 * Binds fragment_pass_subscription: the toolbar and the subscription state, each an include with
 * its own binding.
 */
public final class FragmentPassSubscriptionBinding implements ViewBinding {

    @NonNull private final View rootView;

    @NonNull public final PassSubscriptionToolbarBinding includeToolbar;

    @NonNull public final PassSubscriptionStateBinding includeSubscriptionState;

    private FragmentPassSubscriptionBinding(
            @NonNull View rootView,
            @NonNull PassSubscriptionToolbarBinding includeToolbar,
            @NonNull PassSubscriptionStateBinding includeSubscriptionState) {
        this.rootView = rootView;
        this.includeToolbar = includeToolbar;
        this.includeSubscriptionState = includeSubscriptionState;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPassSubscriptionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached and added by hand afterwards. With
        // attachToParent set, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.fragment_pass_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPassSubscriptionBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it names the include that was
        // missing. If include_toolbar is absent, id stays at include_toolbar and the second lookup
        // never runs.
        int id = R.id.include_toolbar;
        View includeToolbar = ViewBindings.findChildViewById(rootView, id);
        if (includeToolbar != null) {
            id = R.id.include_subscription_state;
            View includeSubscriptionState = ViewBindings.findChildViewById(rootView, id);
            if (includeSubscriptionState != null) {
                // Each include's child views are looked up by its own binding's bind, which can
                // throw if one of them is missing.
                return new FragmentPassSubscriptionBinding(
                        rootView,
                        PassSubscriptionToolbarBinding.bind(includeToolbar),
                        PassSubscriptionStateBinding.bind(includeSubscriptionState));
            }
        }
        // getResourceName returns the package:type/entry form of the id, which makes the message
        // name the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
