/*
 * Binds the place search screen layout, a ConstraintLayout root holding a button bar, a divider, a
 * FragmentContainerView, a location input box, a toolbar and a nested ConstraintLayout search
 * view. bind checks six ids in nested ifs, each success opening the next, and any failure drops to
 * one error path that reports the id last assigned. The root itself is exposed twice, privately
 * through getRoot and publicly as the root field.
 */
package app.consign.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.consign.res.IdRes;
import app.consign.res.LayoutRes;
import com.kakao.t.library.placesearch.ui.widget.LocationInputBox;
import com.kakao.t.library.placesearch.ui.widget.PlaceSearchButtonBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final PlaceSearchButtonBar buttonBar;
    /**
     * Declared as plain View, so any view class under button_bar_divider is accepted.
     */
    @NonNull
    public final View buttonBarDivider;
    @NonNull
    public final FragmentContainerView data;
    @NonNull
    public final LocationInputBox inputBox;
    /**
     * The same instance as rootView, set from a single cast in bind; it is not looked up by id.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Toolbar searchHomeToolbar;
    @NonNull
    public final ConstraintLayout searchView;

    private SearchBinding(@NonNull ConstraintLayout rootView, @NonNull PlaceSearchButtonBar buttonBar, @NonNull View buttonBarDivider, @NonNull FragmentContainerView data, @NonNull LocationInputBox inputBox, @NonNull ConstraintLayout root, @NonNull Toolbar searchHomeToolbar, @NonNull ConstraintLayout searchView) {
        this.rootView = rootView;
        this.buttonBar = buttonBar;
        this.buttonBarDivider = buttonBarDivider;
        this.data = data;
        this.inputBox = inputBox;
        this.root = root;
        this.searchHomeToolbar = searchHomeToolbar;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.consign_activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        int id = IdRes.button_bar;
        PlaceSearchButtonBar buttonBar = (PlaceSearchButtonBar)ViewBindings.findChildViewById(rootView, id);
        if (buttonBar != null) {
            id = IdRes.button_bar_divider;
            // No cast here: the generic lookup infers View, so this step can only fail on a null
            // result.
            View buttonBarDivider = ViewBindings.findChildViewById(rootView, id);
            if (buttonBarDivider != null) {
                id = IdRes.data;
                FragmentContainerView data = (FragmentContainerView)ViewBindings.findChildViewById(rootView, id);
                if (data != null) {
                    id = IdRes.input_box;
                    LocationInputBox inputBox = (LocationInputBox)ViewBindings.findChildViewById(rootView, id);
                    if (inputBox != null) {
                        // The root is cast only after the first four lookups succeed, and no id is
                        // assigned here, so if a later check fails id still refers to the failing
                        // child, never to the root.
                        ConstraintLayout rootLayout = (ConstraintLayout)rootView;
                        id = IdRes.search_home_toolbar;
                        Toolbar searchHomeToolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
                        if (searchHomeToolbar != null) {
                            // search_view is the last lookup; for example, with all five earlier
                            // views found and search_view absent, id holds IdRes.search_view when
                            // the ifs fall through and the message names it.
                            id = IdRes.search_view;
                            ConstraintLayout searchView = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                            if (searchView != null) {
                                return new SearchBinding(rootLayout, buttonBar, buttonBarDivider, data, inputBox, rootLayout, searchHomeToolbar, searchView);
                            }
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
