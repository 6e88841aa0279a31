/*
 * Binds the layout of a web view screen, made up of a Material toolbar, a title text view and a
 * web view of the app's own BaseWebView type. Either inflate overload inflates the layout and
 * passes its root to bind, which looks up the three children one by one. When all three are found,
 * bind casts the root to LinearLayout and returns a binding holding all four views. Otherwise it
 * throws an exception naming the first missing resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.ui.webview.BaseWebView;

import com.google.android.material.appbar.MaterialToolbar;

import app.kin.LayoutIds;
import app.kin.ViewIds;

public final class WebViewActivityBinding implements ViewBinding {

    @NonNull private final LinearLayout rootView;

    @NonNull public final BaseWebView webView;

    @NonNull public final TextView title;

    @NonNull public final MaterialToolbar toolbar;

    /**
     * The parameter order puts the web view before the title and toolbar, while bind finds them in
     * the opposite order; the arguments are matched by position, not by name.
     */
    private WebViewActivityBinding(
            @NonNull LinearLayout rootView,
            @NonNull BaseWebView webView,
            @NonNull TextView title,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.webView = webView;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given to the inflater only for layout params; addView does the attaching
        // once when asked.
        View root = inflater.inflate(LayoutIds.base_web_view_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The title is looked up first, then the toolbar and the web view, so if several are
            // absent only the title is reported.
            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.web_view;
            BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three children have been found; any
            // other root type fails here with ClassCastException.
            return new WebViewActivityBinding(
                    (LinearLayout) rootView,
                    webView,
                    title,
                    toolbar);
        }
        // getResourceName converts the ID that failed into its full resource name, which is then
        // added to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
