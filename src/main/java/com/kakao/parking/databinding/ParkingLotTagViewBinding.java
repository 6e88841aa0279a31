/*
 * Binds the tag layout, a LinearLayout wrapping one tag TextView. Both inflate overloads route
 * through bind, which finds and checks the TextView, so a binding always carries it.
 */
package com.kakao.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kakao.taxi.R;

/**
 * Binds parking_lot_tag_view: tvTag.
 */
public final class ParkingLotTagViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTag;

    /**
     * Private, so a binding is created only by bind once tvTag is known to be non-null.
     */
    private ParkingLotTagViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ParkingLotTagViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tag view, which the caller then adds to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingLotTagViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Gives the view LayoutParams from parent without attaching it. The addView below does the
        // attaching and needs a non-null parent.
        View view = inflater.inflate(R.layout.parking_lot_tag_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ParkingLotTagViewBinding bind(@NonNull View view) {
        // Searches only within view, so many tags inflated into one container each resolve their
        // own TextView.
        TextView tvTag = view.findViewById(R.id.tv_tag);
        if (tvTag == null) {
            throw new NullPointerException("Missing required view with ID: tv_tag");
        }
        // The tag's top view must be a LinearLayout, or this cast throws.
        return new ParkingLotTagViewBinding((LinearLayout) view, tvTag);
    }
}
