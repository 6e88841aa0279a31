/*
 * Gives typed access to the toolbar and web view fragment container inside the
 * user_aware_web_view_activity layout. Both inflate overloads inflate the layout and then call
 * bind. bind searches the root for each required id in order and builds the binding only when both
 * are found. Otherwise it throws NullPointerException naming the first id that was missing.
 */
package app.ui.webview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.taxi.R;

public final class UserAwareWebViewActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FragmentContainerView webViewFragment;

    /**
     * Private, so instances come only from bind, after both child views have been found.
     */
    private UserAwareWebViewActivityBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
                                            @NonNull FragmentContainerView webViewFragment) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webViewFragment = webViewFragment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserAwareWebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserAwareWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching so that inflate returns the new root rather than
        // the parent, and it is added by hand afterwards. Passing attachToParent true therefore
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.user_aware_web_view_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserAwareWebViewActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each break leaves id holding the id that failed. For example, if the toolbar is found
        // but web_view_fragment is not, id is R.id.web_view_fragment and control skips the return.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.web_view_fragment;
            FragmentContainerView webViewFragment = ViewBindings.findChildViewById(rootView, id);
            if (webViewFragment == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or this cast throws ClassCastException.
            return new UserAwareWebViewActivityBinding((LinearLayout) rootView, toolbar,
                    webViewFragment);
        }
        // getResourceName turns the failing id into its resource name, so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
