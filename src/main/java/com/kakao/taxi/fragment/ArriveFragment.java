/*
 * Shows the fare summary once a ride ends: pickup and drop-off times and places, the driver and
 * car, the distance, a breakdown of fare, toll and discounts, and a meter showing the total.
 * newInstance puts the Call into the arguments under "call", and onCreate reads it back.
 * onCreateView inflates the layout, injects the views, and sends the user home when there is no
 * call. onViewCreated fills the views only when a call is present. The home button returns to
 * MainActivity's home unless checkDoubleTab rejects the tap.
 */
package com.kakao.taxi.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kakao.taxi.R;
import com.kakao.taxi.activity.MainActivity;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.model.BannerManager;
import com.kakao.taxi.model.BasePayment;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.model.Payment;
import com.kakao.widget.Flipmeter;

import java.text.SimpleDateFormat;

public class ArriveFragment extends BaseFragment {

    /**
     * These are assigned by ButterKnife.inject in onCreateView through the generated injector, and
     * must not be private for that to work.
     */
    @InjectView(R.id.fare_info) Flipmeter flipMeter;
    @InjectView(R.id.tv_payment_msg) TextView autoPaymentText;
    @InjectView(R.id.tv_start_time) TextView startTimeText;
    @InjectView(R.id.tv_start_location) TextView startLocationText;
    @InjectView(R.id.tv_end_time) TextView endTimeText;
    @InjectView(R.id.tv_end_location) TextView endLocationText;
    @InjectView(R.id.tv_driver_info_name) TextView driverInfoNameText;
    @InjectView(R.id.tv_driver_info_car_num) TextView driverInfoCarNumText;
    @InjectView(R.id.tv_driver_info_car_model) TextView driverInfoCarModelText;
    @InjectView(R.id.tv_distance) TextView distanceText;
    @InjectView(R.id.tv_driving_fare) TextView drivingFareText;
    @InjectView(R.id.tv_etc_fare) TextView etcFareText;
    @InjectView(R.id.tv_total_fare) TextView totalFareText;
    @InjectView(R.id.tv_discount_event_fare) TextView discountEventFareText;
    @InjectView(R.id.tv_discount_coupon_fare) TextView discountCouponFareText;
    @InjectView(R.id.tv_final_fare) TextView finalFareText;
    @InjectView(R.id.theme_wrapper) View themeWrapper;

    /**
     * Read from the arguments in onCreate. It is null when newInstance was given null, and both
     * onCreateView and onViewCreated check for that case.
     */
    Call call;

    public static Fragment newInstance(Call call) {
        ArriveFragment fragment = new ArriveFragment();

        Bundle args = new Bundle();
        // A null call is left out of the bundle, so getParcelable later returns null instead of
        // failing.
        if (null != call) {
            args.putParcelable("call", call);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set an arguments Bundle; a fragment created without
        // arguments would fail here on null.
        call = getArguments().getParcelable("call");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_arrive, container, false);
        // Injection runs before the null check, so the views are bound even when the screen is
        // about to be left unfilled.
        ButterKnife.inject(this, rootView);
        if (call == null) {
            Logger.e(this, "error : call is null");
            // Only a MainActivity host can navigate home; under any other host the empty layout is
            // still returned and shown.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).gotoHome();
            }
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Tags the analytics screen on every resume, not only the first time.
        kinsightSession.tagScreen(getString(R.string.kinsight_screen_fare));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // nothing to show; onCreateView already sent the user home
        if (call == null) {
            return;
        }

        // "HH:mm" is a 24-hour clock, so a 6:05 pm pickup shows as 18:05.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        String startTime = "-";
        try {
            // A null driving object and a null date both throw here, and both end in the catch
            // below.
            startTime = timeFormat.format(call.driving.getPickupAt());
        } catch (Exception e) {
            // missing pickup time keeps the "-" placeholder
        }
        // Produces the origin label, a space, then the time or "-", for example label + " 18:05".
        startTimeText.setText(getResString(R.string.common_origin) + " " + startTime);

        String endTime = "-";
        try {
            endTime = timeFormat.format(call.driving.getDropoffAt());
        } catch (Exception e) {
            // missing drop-off time keeps the "-" placeholder
        }
        endTimeText.setText(getResString(R.string.common_destination) + " " + endTime);

        // Only the times are guarded; origin, dest, driver and taxi are dereferenced directly and
        // must be present.
        startLocationText.setText(call.origin.getName());
        endLocationText.setText(call.dest.getName());

        // The driver's name passes through MoneyUtils.maskName instead of being shown as stored.
        driverInfoNameText.setText(MoneyUtils.maskName(call.driver.name));
        driverInfoCarNumText.setText(call.taxi.number);
        driverInfoCarModelText.setText(call.taxi.model);

        Payment payment = call.payment;
        // When payment is null, every fare view and the meter keep their layout defaults.
        if(payment != null) {
            // Worked example: fare 12000 and toll 2000 give totalFare 14000. With a total discount
            // of 3000, finalFare is 11000.
            final int totalFare = payment.fare + payment.toll;
            final int finalFare = totalFare - payment.getTotalDiscountAmount();

            // An offline payment takes priority over a card. A non-offline payment with no card
            // leaves autoPaymentText unchanged.
            if (BasePayment.PaymentType.OFFLINE == payment.methodType) {
                autoPaymentText.setText(getResString(R.string.call_info_offline_pay_message));
            } else if (payment.card != null) {
                String cardName = payment.card.getDisplayName();
                // The card name is put into the message template, and the result is rendered as
                // HTML so the template's markup displays as styling.
                String payText = String.format(getResString(R.string.call_info_auto_pay_message), cardName);
                autoPaymentText.setText(Html.fromHtml(payText));
            }


            // Divides by 1000F to turn the stored distance into the km figure, so 12345 shows as
            // 12.345 followed by the unit string.
            distanceText.setText(payment.distance / 1000F + getResString(R.string.common_distance_unit_km));

            drivingFareText.setText(MoneyUtils.formatMoney(payment.fare) + getResString(R.string.common_currency));
            etcFareText.setText(MoneyUtils.formatMoney(payment.toll) + getResString(R.string.common_currency));

            totalFareText.setText(MoneyUtils.formatMoney(totalFare) + getResString(R.string.common_currency));

            // Both discounts are negated before formatting, so a coupon of 1000 is passed as -1000
            // and reads as a deduction.
            discountCouponFareText.setText(MoneyUtils.formatMoney(-payment.discount_coupon_amount) + getResString(R.string.common_currency));
            discountEventFareText.setText(MoneyUtils.formatMoney(-payment.discount_event_amount) + getResString(R.string.common_currency));

            finalFareText.setText(MoneyUtils.formatMoney(finalFare) + getResString(R.string.common_currency));

            // The meter shows totalFare, the amount before any discount, not finalFare.
            flipMeter.setValue(totalFare, true);
        }

        // This code only ever makes the wrapper visible; otherwise it keeps whatever visibility
        // the layout gives it.
        if (BannerManager.INSTANCE.isChuseokThemeOn()) {
            themeWrapper.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_home)
    public void onHomeBtn() {
        // A tap that checkDoubleTab flags is dropped here, on top of the injector's own click
        // debouncing.
        if(checkDoubleTab()) {
            return;
        }

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).gotoHome();
        }
    }
}
