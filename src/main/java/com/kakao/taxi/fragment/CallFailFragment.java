/*
 * Shows the screen for a taxi call whose dispatch failed, filling route, option and notice text
 * from the Call passed through newInstance. Its retry, retry-black and cancel buttons forward to
 * the hosting activity through CallFailListener. For calls of kind TaxiKind.고급, onResume starts a
 * self-rescheduling handler task that requests the surge multiplier and refreshes the peak-fare
 * notice when the value changes, and onPause stops it. The last multiplier seen is handed to the
 * activity on retry. updateCall lets the host swap in a new Call and re-decide the retry-black
 * controls without rebuilding the view.
 */
package com.kakao.taxi.fragment;

import android.os.Bundle;
import android.os.Handler;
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

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.dispatch.PricingRequest;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.network.ResponseListener;
import com.kakao.taxi.storage.CallRecordStore;
import com.kakao.taxi.session.CallManager;
import com.kakao.taxi.model.BannerManager;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.constant.TaxiKind;
import com.kakao.taxi.util.MoneyUtils;

import java.util.Locale;

public class CallFailFragment extends BaseFragment {
    @InjectView(R.id.tv_start_location) TextView startLocationTv;
    @InjectView(R.id.tv_end_location) TextView endLocationTv;
    @InjectView(R.id.tv_option) TextView optionTv;
    @InjectView(R.id.tv_progress_notice) TextView noticeTv;
    @InjectView(R.id.btn_retry) View retryView;
    @InjectView(R.id.btn_cancel) View cancelView;
    @InjectView(R.id.btn_retry_black) View retryBlackView;
    @InjectView(R.id.tv_rety_black_tip) TextView retryBlackTipTv;
    @InjectView(R.id.tv_peakfare_notice) TextView peakInfoTv;

    /**
     * Handler bound to the looper of the thread that creates the fragment, so poll runs and the UI
     * updates they trigger happen on that thread.
     */
    private Handler handler = new Handler();
    private PricingRequest surgeRequest = new PricingRequest();
    private Call call;
    /**
     * Starts at 1.0, which is also the fallback when a response lacks surge_multiplier; only
     * values above 1.0 show the peak notice.
     */
    private double surgeMultiplier = 1.0;
    /**
     * Non-null exactly while a poll loop is scheduled, which is what keeps startRunnable from
     * starting a second loop.
     */
    private Runnable pollRunnable = null;

    public static Fragment newInstance(Call call) {
        Fragment fragment = new CallFailFragment();
        Bundle args = new Bundle();
        // With a null call the bundle has no "call" entry, so onCreate reads null and the view
        // setup skips the route text.
        if (call != null) {
            args.putParcelable("call", call);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing while a loop is already active; otherwise the task runs once right away and
     * then reposts itself after each run.
     */
    public void startRunnable() {
        if (pollRunnable == null) {
            pollRunnable = new Runnable() {
                @Override
                public void run() {
                    // The request is sent only for 고급 calls that have an origin; otherwise the
                    // loop still reschedules itself without requesting.
                    if(call.origin != null && call.taxi_kind == TaxiKind.고급) {
                        surgeRequest.setParam(call.origin, call.taxi_kind.getValue());
                        surgeRequest.execute(new ResponseListener<ApiResponse>() {
                            @Override
                            public void onResponse(ApiResponse response) {
                                double amount = response.json.optDouble("surge_multiplier", 1.0);
                                // Only a changed value updates the UI and logs an event: polls
                                // returning 1.0, 1.5, 1.5 trigger exactly one update, at 1.5.
                                if (surgeMultiplier != amount) {
                                    surgeMultiplier = amount;
                                    updatePeakUI();
                                    // Locale.US keeps a dot as the decimal separator, so 1.5 is
                                    // logged as "1.5" whatever the device locale.
                                    trackEvent(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr8, String.format(Locale.US, "%1.1f", surgeMultiplier));
                                }
                            }

                            // A failed request leaves surgeMultiplier unchanged; the next
                            // scheduled run simply tries again.
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                    }
                    // poll the surge multiplier again after the configured interval
                    handler.postDelayed(pollRunnable, BannerManager.INSTANCE.getPricingUpdateInterval());                }
            };
            handler.post(pollRunnable);
        }
    }

    public void stopRunnable() {
        if (pollRunnable != null) {
            // Only a pending scheduled run is removed; a request already sent can still deliver
            // its response and call updatePeakUI afterwards.
            handler.removeCallbacks(pollRunnable);
            // Clearing the field lets the next startRunnable build a fresh task.
            pollRunnable = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments, but call is null when no Call was passed to it.
        call = getArguments().getParcelable("call");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_fail, container, false);
        ButterKnife.inject(this, view);
        retryView.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (call != null) {
            startLocationTv.setText(call.origin.getName());
            endLocationTv.setText(call.dest.getName());
        }
        optionTv.setText(CallRecordStore.getOptionString());

        String format;
        if (call != null && call.taxi_kind == TaxiKind.고급) {
            // For 고급 calls the notice embeds next_extended_radius formatted through
            // MoneyUtils.formatTime, and the retry-black controls keep their layout visibility.
            format = String.format(getResString(R.string.dispatch_fail_retry_luxury_info), MoneyUtils.formatTime(call.dispatchResult.next_extended_radius));
        } else {
            // The retry-black button and its tip appear only for non-고급 calls that carry
            // retryBlack while not in multicall mode.
            if(call != null && call.retryBlack != null && !CallManager.isMulticall()){
                retryBlackView.setVisibility(View.VISIBLE);
                retryBlackTipTv.setVisibility(View.VISIBLE);
                retryBlackTipTv.setText(call.retryBlack.text);
            }else{
                // Only the button is hidden here; the tip keeps whatever visibility the layout
                // gives it.
                retryBlackView.setVisibility(View.GONE);
            }
            format = getResString(R.string.dispatch_fail_retry_info);
        }
        // Both notice strings are rendered as HTML, so their markup shows as styled text rather
        // than literally.
        noticeTv.setText(Html.fromHtml(format));
        noticeTv.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        kinsightSession.tagScreen(getResString(R.string.kinsight_screen_dispatch_failed));

        // Polling is started only for 고급 calls; other calls never schedule a request.
        if(call != null && call.taxi_kind == TaxiKind.고급){
            startRunnable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(pollRunnable != null){
            stopRunnable();
        }
    }

    @OnClick(R.id.btn_retry)
    public void onRetryBtnClick() {
        // Each click handler returns without acting when checkDoubleTab reports true, on top of
        // the injector's debouncing.
        if (checkDoubleTab()) {
            return;
        }
        // A host that does not implement CallFailListener gets no callback, so the tap has no
        // effect; otherwise it receives the last polled multiplier, or 1.0 if none changed it.
        if (getActivity() instanceof CallFailListener) {
            ((CallFailListener)getActivity()).onCallFailRetry(call, surgeMultiplier);
        }
    }

    @OnClick(R.id.btn_retry_black)
    public void onRetryBlackBtnClick(){
        if(checkDoubleTab()){
            return;
        }

        if(getActivity() instanceof CallFailListener){
            ((CallFailListener)getActivity()).onCallFailRetryBlack(call);
        }
    }

    @OnClick(R.id.btn_call_cancel)
    public void onCallCancelBtnClick() {
        if (checkDoubleTab()) {
            return;
        }
        if (getActivity() instanceof CallFailListener) {
            ((CallFailListener) getActivity()).onCallFailCancel(call);
        }
    }
    /**
     * Implemented by the hosting activity; every method receives the fragment's current call,
     * which can be null.
     */
    public interface CallFailListener {
        void onCallFailRetry(Call call, double surgeMultiplier);
        void onCallFailRetryBlack(Call call);
        void onCallFailCancel(Call call);
    }

    /**
     * Touches the injected views, so it needs the view to exist, and it dereferences the new call
     * directly. It re-decides only the retry-black controls; route, notice and polling stay as
     * they were.
     */
    public void updateCall(Call call){
        this.call = call;
        if (this.call.taxi_kind == TaxiKind.고급) {
            retryBlackView.setVisibility(View.GONE);
            retryBlackTipTv.setVisibility(View.GONE);
        } else {
            if (this.call.retryBlack != null && !CallManager.isMulticall()) {
                retryBlackView.setVisibility(View.VISIBLE);
                retryBlackTipTv.setVisibility(View.VISIBLE);
                retryBlackTipTv.setText(this.call.retryBlack.text);
            } else {
                retryBlackView.setVisibility(View.GONE);
                retryBlackTipTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs from the poll response; the getActivity check skips updates once the fragment is
     * detached. A multiplier of 1.2 shows the notice formatted with 1.2, while 1.0 or less hides
     * it.
     */
    public void updatePeakUI() {
        if (getActivity() != null && call.taxi_kind == TaxiKind.고급) {
            if (surgeMultiplier > 1.0D) {
                peakInfoTv.setVisibility(View.VISIBLE);
                peakInfoTv
                        .setText(Html.fromHtml(getString(
                                R.string.call_home_expected_peak_fare_info,
                                surgeMultiplier)));
            } else {
                peakInfoTv.setVisibility(View.GONE);
            }
        }
    }
}
