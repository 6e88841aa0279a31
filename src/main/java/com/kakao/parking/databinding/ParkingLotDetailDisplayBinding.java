/*
 * Inflates or wraps a one-label layout whose top view is a LinearLayout, and exposes that label.
 * Both inflate overloads end in bind, which does the lookup and the check, so every route reaches
 * the same validation.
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
 * Binds parking_lot_detail_display: tvDisplayLabel.
 */
public final class ParkingLotDetailDisplayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDisplayLabel;

    /**
     * Private, so instances come only from bind after the label has been found.
     */
    private ParkingLotDetailDisplayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDisplayLabel) {
        this.rootView = rootView;
        this.tvDisplayLabel = tvDisplayLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ParkingLotDetailDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller adds getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingLotDetailDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build LayoutParams from the parent without
        // adding the view. The view is added just below, and attachToParent true needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.parking_lot_detail_display, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ParkingLotDetailDisplayBinding bind(@NonNull View view) {
        // Returns null when the layout has no tv_display_label; the null is turned into the
        // exception below.
        TextView tvDisplayLabel = view.findViewById(R.id.tv_display_label);
        if (tvDisplayLabel == null) {
            throw new NullPointerException("Missing required view with ID: tv_display_label");
        }
        // The cast requires the layout's top view to be a LinearLayout; any other type throws
        // ClassCastException.
        return new ParkingLotDetailDisplayBinding((LinearLayout) view, tvDisplayLabel);
    }
}
