/*
 * Gives typed access to the two description texts of a rate-description layout whose top view is a
 * LinearLayout. Each inflate overload ends in bind, which finds both TextViews and rejects a view
 * that lacks either one. As a result, a binding never holds a null field.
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
 * Binds parking_lot_detail_field_rate_description: tvRateDescription1, tvRateDescription2.
 */
public final class ParkingLotDetailFieldRateDescriptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvRateDescription1;

    @NonNull
    public final TextView tvRateDescription2;

    private ParkingLotDetailFieldRateDescriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRateDescription1, @NonNull TextView tvRateDescription2) {
        this.rootView = rootView;
        this.tvRateDescription1 = tvRateDescription1;
        this.tvRateDescription2 = tvRateDescription2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ParkingLotDetailFieldRateDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach, which suits callers that add the row to a
        // container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingLotDetailFieldRateDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for LayoutParams here, because attaching is done by addView
        // below when requested. attachToParent true with a null parent cannot be satisfied.
        View view = inflater.inflate(R.layout.parking_lot_detail_field_rate_description, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ParkingLotDetailFieldRateDescriptionBinding bind(@NonNull View view) {
        // The lookup searches the given view and its descendants, so bind also works on a row
        // inflated elsewhere from the same layout.
        TextView tvRateDescription1 = view.findViewById(R.id.tv_rate_description1);
        if (tvRateDescription1 == null) {
            throw new NullPointerException("Missing required view with ID: tv_rate_description1");
        }
        // This is checked only after the first id. When both ids are missing, the exception names
        // only tv_rate_description1, because that check throws first.
        TextView tvRateDescription2 = view.findViewById(R.id.tv_rate_description2);
        if (tvRateDescription2 == null) {
            throw new NullPointerException("Missing required view with ID: tv_rate_description2");
        }
        // Throws ClassCastException unless the layout's top view is a LinearLayout.
        return new ParkingLotDetailFieldRateDescriptionBinding((LinearLayout) view, tvRateDescription1, tvRateDescription2);
    }
}
