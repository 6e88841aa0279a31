/*
 * View binding for one review row. inflate builds the row from review_item and passes it to bind.
 * bind looks up the four required children and returns a binding that holds them together with the
 * root LinearLayout. inflate never asks the inflater to attach the row; when requested, it adds
 * the row to parent itself before binding. bind checks the children in a fixed order and stops at
 * the first one that is missing, naming that ID in the exception.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brisavik.navi.vertical.composite.presentation.ui.review.RatingView;
import com.kakao.taxi.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds review_item: one review row. The root LinearLayout is layout_review; tv_provider_name,
 * tv_update_time, tv_content and v_rate are required.
 */
public final class ReviewItemBinding implements ViewBinding {
    /**
     * Refers to the same object as rootView. The layout's root has an ID, so the root is also
     * exposed under that name.
     */
    @NonNull
    public final LinearLayout layoutReview;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvProviderName;
    @NonNull
    public final TextView tvUpdateTime;
    @NonNull
    public final RatingView vRate;
    @NonNull
    private final LinearLayout rootView;

    private ReviewItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
            @NonNull TextView tvProviderName, @NonNull TextView tvUpdateTime, @NonNull RatingView vRate) {
        this.rootView = rootView;
        this.layoutReview = rootView;
        this.tvContent = tvContent;
        this.tvProviderName = tvProviderName;
        this.tvUpdateTime = tvUpdateTime;
        this.vRate = vRate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row's root layout parameters are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false applies the parent's layout parameters to the row without
        // attaching it. When attachToParent is true, parent must not be null, because addView is
        // called on it.
        View view = inflater.inflate(R.layout.review_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ReviewItemBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so if a child is missing it still holds that
        // child's ID for the message at the end.
        int id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(view, id);
        if (tvContent != null) {
            id = R.id.tv_provider_name;
            TextView tvProviderName = ViewBindings.findChildViewById(view, id);
            if (tvProviderName != null) {
                id = R.id.tv_update_time;
                TextView tvUpdateTime = ViewBindings.findChildViewById(view, id);
                if (tvUpdateTime != null) {
                    id = R.id.v_rate;
                    RatingView vRate = ViewBindings.findChildViewById(view, id);
                    if (vRate != null) {
                        // The cast expects the root of review_item to be a LinearLayout; any other
                        // root type throws ClassCastException.
                        return new ReviewItemBinding((LinearLayout) view, tvContent, tvProviderName,
                                tvUpdateTime, vRate);
                    }
                }
            }
        }
        // Reached only after a lookup returns null. For example, if tv_update_time is absent, id
        // holds R.id.tv_update_time and the message ends with that resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
