/*
 * Binds the common loading layout, whose only required child is an animation view from the Lottie
 * library. Either inflate overload inflates the layout and hands its root to bind. bind looks up
 * that one child and returns a binding holding the root and the animation view. If the child is
 * absent, it throws an exception naming the missing resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.kin.LayoutIds;
import app.kin.ViewIds;

public final class LoadingBinding implements ViewBinding {

    @NonNull private final FrameLayout rootView;

    @NonNull public final LottieAnimationView ivLoading;

    private LoadingBinding(
            @NonNull FrameLayout rootView,
            @NonNull LottieAnimationView ivLoading) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attaching happens through addView so the root is
        // added at most once.
        View root = inflater.inflate(LayoutIds.include_common_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The only required child; if it is absent the break goes straight to the error code
            // with this ID.
            id = ViewIds.iv_loading;
            LottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            // Throws ClassCastException here if the root is not a FrameLayout.
            return new LoadingBinding(
                    (FrameLayout) rootView,
                    ivLoading);
        }
        // Reached only through the break, so id is always iv_loading here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
