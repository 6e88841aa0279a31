/*
 * Shows only a meter total at the end of a ride, using the fare and toll from the call's
 * apppayment instead of the full payment breakdown that ArriveFragment shows. The Call goes in
 * through newInstance's arguments and is read back in onCreate. onCreateView inflates and injects
 * the views, and sends the user home if the call is missing. onViewCreated sets the meter and the
 * theme only when a call exists.
 */
package com.kakao.taxi.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kakao.taxi.R;
import com.kakao.taxi.activity.MainActivity;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.model.BannerManager;
import com.kakao.taxi.model.Call;
import com.kakao.widget.Flipmeter;

public class ArriveMeterFragment extends BaseFragment {

    Call call;

    @InjectView(R.id.fare_info) Flipmeter flipMeter;
    @InjectView(R.id.theme_wrapper) View themeWrapper;


    public static Fragment newInstance(Call call) {
        ArriveMeterFragment fragment = new ArriveMeterFragment();

        Bundle args = new Bundle();
        if (null != call) {
            args.putParcelable("call", call);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set an arguments Bundle; this yields null when no call was
        // stored.
        call = getArguments().getParcelable("call");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_meter_arrive, container, false);
        ButterKnife.inject(this, rootView);
        // The user is sent home, but the inflated view is still returned, and onViewCreated then
        // returns early.
        if(call == null) {
            Logger.e(this, "error : call is null");
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).gotoHome();
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics screen is tagged on every resume.
        kinsightSession.tagScreen(getString(R.string.kinsight_screen_fare));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // nothing to show; onCreateView already sent the user home
        if (call == null) {
            return;
        }

        // Reads call.apppayment, a Call.TestFare, not call.payment; when it is null the meter
        // keeps its layout default.
        Call.TestFare payment = call.apppayment;
        if (payment != null) {
            // No discount is applied: fare 8000 plus toll 1000 puts 9000 on the meter.
            final int totalFare = payment.fare + payment.toll;
            flipMeter.setValue(totalFare, true);
        }

        if (BannerManager.INSTANCE.isChuseokThemeOn()) {
            themeWrapper.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_home)
    public void onHomeBtn() {
        // A tap flagged by checkDoubleTab is ignored before any navigation happens.
        if(checkDoubleTab()) {
            return;
        }

        // Only a MainActivity host can go home; under any other host the click has no effect.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).gotoHome();
        }
    }
}
