/*
 * Binds one time row, a LinearLayout with a label TextView and a content TextView. The inflate
 * overloads create the view and pass it to bind, where both lookups and their null checks happen.
 * A returned binding therefore always has both TextViews.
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
 * Binds parking_lot_detail_time_item: tvTimeLabel, tvTimeContent.
 */
public final class ParkingLotDetailTimeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTimeLabel;

    @NonNull
    public final TextView tvTimeContent;

    /**
     * Private, so construction goes through bind, which has already checked both views for null.
     */
    private ParkingLotDetailTimeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTimeLabel, @NonNull TextView tvTimeContent) {
        this.rootView = rootView;
        this.tvTimeLabel = tvTimeLabel;
        this.tvTimeContent = tvTimeContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ParkingLotDetailTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, leaving placement of getRoot() to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingLotDetailTimeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent gives the inflater LayoutParams, while attaching happens separately below.
        // Passing attachToParent true with a null parent is not supported.
        View view = inflater.inflate(R.layout.parking_lot_detail_time_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ParkingLotDetailTimeItemBinding bind(@NonNull View view) {
        // The lookup covers the given view and its descendants; a null result means the layout
        // lacks tv_time_label.
        TextView tvTimeLabel = view.findViewById(R.id.tv_time_label);
        if (tvTimeLabel == null) {
            throw new NullPointerException("Missing required view with ID: tv_time_label");
        }
        // Checked after the label, so when both are missing only tv_time_label is reported.
        TextView tvTimeContent = view.findViewById(R.id.tv_time_content);
        if (tvTimeContent == null) {
            throw new NullPointerException("Missing required view with ID: tv_time_content");
        }
        // Requires a LinearLayout top view; another type throws ClassCastException.
        return new ParkingLotDetailTimeItemBinding((LinearLayout) view, tvTimeLabel, tvTimeContent);
    }
}
