/*
 * Wraps the monthly-ticket layout, a LinearLayout holding a label TextView and a content TextView.
 * Both inflate overloads delegate to bind, which resolves and checks the two ids. It uses the same
 * id names as ParkingLotDetailRateItemBinding; each lookup stays inside the view it is given, so
 * the two layouts do not interfere.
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
 * Binds parking_lot_detail_monthly_ticket: tvRateLabel, tvRateContent.
 */
public final class ParkingLotDetailMonthlyTicketBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvRateLabel;

    @NonNull
    public final TextView tvRateContent;

    private ParkingLotDetailMonthlyTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRateLabel, @NonNull TextView tvRateContent) {
        this.rootView = rootView;
        this.tvRateLabel = tvRateLabel;
        this.tvRateContent = tvRateContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ParkingLotDetailMonthlyTicketBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached row; the caller must add getRoot() to a container to show it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingLotDetailMonthlyTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies LayoutParams only. The view joins it through addView below, which
        // needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.parking_lot_detail_monthly_ticket, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ParkingLotDetailMonthlyTicketBinding bind(@NonNull View view) {
        // findViewById returns null for a missing id. That null is turned into an exception naming
        // the id instead of surfacing later as a null field.
        TextView tvRateLabel = view.findViewById(R.id.tv_rate_label);
        if (tvRateLabel == null) {
            throw new NullPointerException("Missing required view with ID: tv_rate_label");
        }
        // If only tv_rate_content is absent, the label check has already passed and this message
        // reports the content id.
        TextView tvRateContent = view.findViewById(R.id.tv_rate_content);
        if (tvRateContent == null) {
            throw new NullPointerException("Missing required view with ID: tv_rate_content");
        }
        // The cast requires the row's top view to be a LinearLayout.
        return new ParkingLotDetailMonthlyTicketBinding((LinearLayout) view, tvRateLabel, tvRateContent);
    }
}
