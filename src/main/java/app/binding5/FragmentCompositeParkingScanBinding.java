/*
 * Binds the scan screen layout: a ConstraintLayout root holding twelve required children, each
 * exposed as a public final field. The children are image views, material cards, a camera
 * PreviewView, text views and a nested ConstraintLayout. Both inflate overloads inflate the layout
 * and pass its root to bind, which looks up the twelve IDs one at a time in a fixed order and
 * constructs the binding only when every one is found. The first missing ID stops the chain and is
 * reported in a NullPointerException, and later IDs are then not checked.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import com.kakao.taxi.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCompositeParkingScanBinding implements ViewBinding {
    @NonNull
    public final ImageView areaScan;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final MaterialCardView cvToggleFlash;
    @NonNull
    public final MaterialCardView cvToggleInput;
    @NonNull
    public final MaterialCardView cvToggleInputInner;
    @NonNull
    public final ImageView ivScanReceipt;
    @NonNull
    public final ImageView ivToggleFlash;
    @NonNull
    public final PreviewView preview;
    @NonNull
    public final TextView textToolbarTitle;
    /**
     * toolbarLayout is a second ConstraintLayout, separate from rootView; getRoot returns the
     * outer one, not this.
     */
    @NonNull
    public final ConstraintLayout toolbarLayout;
    @NonNull
    public final TextView tvReceiptScanDesc;
    @NonNull
    public final TextView tvToggleInput;
    /**
     * rootView is private and reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The constructor is private, so the only way to get an instance is through bind or inflate,
     * which pass it only views that were found. Parameters are positional and several share a
     * type, so swapping two ImageView or MaterialCardView arguments at the call in bind would
     * compile but bind the wrong views.
     */
    private FragmentCompositeParkingScanBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull MaterialCardView materialCardView,
            @NonNull MaterialCardView materialCardView2, @NonNull MaterialCardView materialCardView3,
            @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull PreviewView previewView,
            @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView2,
            @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.areaScan = imageView;
        this.btnBack = imageView2;
        this.cvToggleFlash = materialCardView;
        this.cvToggleInput = materialCardView2;
        this.cvToggleInputInner = materialCardView3;
        this.ivScanReceipt = imageView3;
        this.ivToggleFlash = imageView4;
        this.preview = previewView;
        this.textToolbarTitle = textView;
        this.toolbarLayout = constraintLayout2;
        this.tvReceiptScanDesc = textView2;
        this.tvToggleInput = textView3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentCompositeParkingScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCompositeParkingScanBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress. When any check fails, control drops
        // past all the nested ifs to the throw below, which reports that ID. For example, if
        // cv_toggle_input_inner is absent, areaScan through cvToggleInput have already been found,
        // id holds cv_toggle_input_inner, and the message names it.
        int id = R.id.area_scan;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.btn_back;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.cv_toggle_flash;
                MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                if (materialCardView != null) {
                    id = R.id.cv_toggle_input;
                    MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                    if (materialCardView2 != null) {
                        id = R.id.cv_toggle_input_inner;
                        // cv_toggle_input_inner is looked up from the root view like every other
                        // ID, not from the cv_toggle_input card.
                        MaterialCardView materialCardView3 = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                        if (materialCardView3 != null) {
                            id = R.id.iv_scan_receipt;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView3 != null) {
                                id = R.id.iv_toggle_flash;
                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView4 != null) {
                                    id = R.id.preview;
                                    PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(view, id);
                                    if (previewView != null) {
                                        id = R.id.text_toolbar_title;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView != null) {
                                            id = R.id.toolbar_layout;
                                            // Each cast relies on the layout declaring the
                                            // expected view type for that ID; a mismatch throws
                                            // ClassCastException rather than the missing-view
                                            // error.
                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings
                                                    .findChildViewById(view, id);
                                            if (constraintLayout != null) {
                                                id = R.id.tv_receipt_scan_desc;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView2 != null) {
                                                    id = R.id.tv_toggle_input;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView3 != null) {
                                                        // The arguments follow the constructor's parameter
                                                        // order: the root comes first, then the children in
                                                        // the same order they were looked up.
                                                        return new FragmentCompositeParkingScanBinding(
                                                                (ConstraintLayout) view, imageView, imageView2,
                                                                materialCardView, materialCardView2,
                                                                materialCardView3, imageView3, imageView4,
                                                                previewView, textView, constraintLayout, textView2,
                                                                textView3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName runs only after a lookup has failed, turning the integer ID into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentCompositeParkingScanBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached, and addView is called only when attachToParent is true,
        // which then needs a non-null parent.
        View view = inflater.inflate(R.layout.fragment_composite_parking_scan, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
