/*
 * Binds the search history management layout: a ConstraintLayout root with a toolbar and a content
 * view wrapped in a binding class from the searchhistory library package. bind finds the toolbar,
 * then finds the content view by id and hands it to that library binding's own bind, so the
 * content's children are resolved by that class rather than here.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;
import com.kakao.t.library.searchhistory.databinding.FragmentSearchHistoryManageBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchHistoryManageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Holds a nested binding rather than a view, built from the vg_content view in bind.
     */
    @NonNull
    public final FragmentSearchHistoryManageBinding vgContent;

    private SearchHistoryManageBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull FragmentSearchHistoryManageBinding vgContent) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.vgContent = vgContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchHistoryManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static SearchHistoryManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.consign_activity_search_history_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SearchHistoryManageBinding bind(@NonNull View rootView) {
        int id = IdRes.toolbar;
        Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = IdRes.vg_content;
            // Looked up as a plain View; only that it is non-null is checked here before it is
            // passed to the nested binding's bind.
            View vgContent = ViewBindings.findChildViewById(rootView, id);
            if (vgContent != null) {
                FragmentSearchHistoryManageBinding vgContentBinding = FragmentSearchHistoryManageBinding.bind(vgContent);
                return new SearchHistoryManageBinding((ConstraintLayout)rootView, toolbar, vgContentBinding);
            }
        }

        // Reached when either lookup returns null; any exception thrown inside the nested bind is
        // not caught here and goes straight to the caller.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
