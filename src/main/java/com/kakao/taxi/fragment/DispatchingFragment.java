/*
 * Shows a taxi call while it is being dispatched: origin and destination, the chosen options, a
 * spinning progress indicator picked by taxi kind, and either a luxury cancellation-fee guide or a
 * rotating series of tips. The call is read from the arguments or the saved state, and
 * CallManager's target call is used when neither holds one. For non-luxury calls, setupTips builds
 * a shuffled order of tip indices, shows the first tip and starts a Timer. Each timer tick posts a
 * slide-out animation to the main thread, and the shared listener swaps in the next tip when the
 * animation ends. Cancelling goes through a confirmation dialog that notifies the host activity
 * and records an analytics event. onDestroy stops the timer and dismisses the dialog.
 */
package com.kakao.taxi.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kakao.taxi.R;
import com.kakao.taxi.activity.MainActivity;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.constant.AppConstants;
import com.kakao.taxi.constant.TaxiKind;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.model.CallCache;
import com.kakao.taxi.session.CallManager;
import com.kakao.taxi.storage.CallRecordStore;
import com.kakao.taxi.util.DialogUtils;
import com.kakao.taxi.util.MoneyUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class DispatchingFragment extends BaseFragment {
    @InjectView(R.id.tv_start_location) TextView startTv;
    @InjectView(R.id.tv_end_location) TextView endTv;
    @InjectView(R.id.tv_option) TextView optionTv;
    @InjectView(R.id.tv_progress_tip) TextView tipTv;
    @InjectView(R.id.tv_taxi_dispatching_msg) TextView dispatchingMsgTv;
    @InjectView(R.id.progress_normal_wrapper) View normalWrapper;
    @InjectView(R.id.progress_luxury_wrapper) View luxuryWrapper;
    @InjectView(R.id.btn_retry) View retryView;
    @InjectView(R.id.btn_cancel) View cancelView;
    @InjectView(R.id.tv_call_list_btn)
    TextView callListView;


    /**
     * Set by setupProgressView to the spinner inside whichever wrapper is visible.
     */
    View progressView;

    private Call call;

    /**
     * Both animations are loaded once from the application context when the fragment is
     * constructed and are reused for every tip swap.
     */
    private final Animation slideInAnim = AnimationUtils.loadAnimation(GlobalApplication.context, R.anim.trans_left_in);
    private final Animation slideOutAnim = AnimationUtils
        .loadAnimation(GlobalApplication.context, R.anim.trans_left_out);
    private String[] tips = GlobalApplication.context.getResources().getStringArray(
        R.array.dispatch_taxi_tips);
    /**
     * One timer at a time; each tip timer start replaces it. onDestroy cancels and nulls it so no
     * tip swap is posted afterwards.
     */
    private Timer timer = new Timer();
    /**
     * A LinkedHashSet keeps insertion order and drops duplicates, so filling it with random
     * indices until its size equals tips.length yields a random permutation of 0..tips.length-1.
     */
    private Set<Integer> shuffledTipIndices = new LinkedHashSet<>();
    /**
     * Walks shuffledTipIndices; nextTip restarts it when it runs out.
     */
    private Iterator<Integer> tipIterator;


    @Override
    public void onResume() {
        super.onResume();
        kinsightSession.tagScreen(getResString(R.string.kinsight_screen_dispatching));
    }

    /**
     * The call is stored under "call", the key that onCreate reads back.
     */
    public static Fragment newInstance(Call call) {
        Fragment dispatchingFragment = new DispatchingFragment();
        Bundle args = new Bundle();
        args.putParcelable("call", call);
        dispatchingFragment.setArguments(args);
        return dispatchingFragment;
    }

    /**
     * The host activity implements this to learn that the user confirmed cancellation.
     */
    public interface CallCancelListener {
        public void onCallCancel();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the call, even one that came from the CallManager fallback, lets a recreated
        // fragment show the same call.
        outState.putParcelable("call", call);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read on first creation and saved state on recreation.
        if (savedInstanceState == null) {
            this.call = getArguments().getParcelable("call");
        } else {
            this.call = savedInstanceState.getParcelable("call");
        }
        // The call can still be null after this; onViewCreated and setupTips check for null before
        // using it.
        if (this.call == null) {
            this.call = CallManager.getTargetCall();
        }
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dispatching, container, false);
        // Views must be bound here, before onViewCreated touches any field.
        ButterKnife.inject(this, root);
        return root;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(this.call!=null){
            startTv.setText(this.call.origin.getTitle());
            endTv.setText(this.call.dest.getTitle());
        }

        optionTv.setText(CallRecordStore.getOptionString());

        setupProgressView();
        setupTips();

        retryView.setVisibility(View.GONE);
        // With multicall, the cancel button and a call-list button are both shown. Otherwise
        // callListView is turned into a cancel button with a delete icon that calls the same
        // handler.
        if (CallManager.isMulticall()) {
            cancelView.setVisibility(View.VISIBLE);
            callListView.setVisibility(View.VISIBLE);

            callListView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    // The cast assumes the host is MainActivity and throws ClassCastException
                    // otherwise.
                    MainActivity activity =(MainActivity)getActivity();
                    activity.showCallListFragment();

                }
            });
        }else{
            callListView.setText(R.string.common_call_cancel);
            callListView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delete,0,0,0);
            callListView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onCancelBtnClicked();
                }
            });
        }
    }

    /**
     * A non-positive value leaves the message unchanged. The value is formatted as seconds by
     * formatDuration, and the bold tags it produces are rendered by Html.fromHtml.
     */
    public void setDispatchingTaxiRadius(int radius) {
        if (radius > 0) {
            dispatchingMsgTv.setText(Html.fromHtml(String
                .format(getResString(R.string.dispatch_taxi_radius_format), formatDuration(radius))));
        }
    }

    /**
     * @return  경과된 시간 표시, 1시간 이상이면 "1시간 이상"
     */
    private String formatDuration(int seconds){
        // Examples: 45 gives "<b>45</b>초", 120 gives "<b>2</b>분" with no seconds part, 125 gives
        // "<b>2</b>분 <b>5</b>초", and 3600 or more gives the fixed text.
        String duration = "";

        if(seconds<60){
            duration = "<b>"+seconds+"</b>초";
        }else if(seconds<60*60){
            duration = "<b>"+seconds/60+"</b>분";
            if(seconds%60>0){
                duration += " <b>"+seconds%60+"</b>초";
            }

        }else{
            duration = "1시간 이상";
        }

        return duration;
    }

    @Override public void onDestroy() {
        // Cancelling and nulling the timer here stops any further tip swaps from being posted
        // after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Dismissing here keeps a confirmation dialog from outliving the fragment that owns its
        // callback.
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }

        super.onDestroy();
    }

    private void setupTips() {
        // Luxury calls show the cancellation-fee guide and start no tip timer; if paymentMethod is
        // null, tipTv keeps its text from the layout.
        if (call != null && call.taxi_kind == TaxiKind.고급) {
            if (null != call.paymentMethod) {
                final String template = getResString(R.string.dispatch_luxury_guide);
                String guideMessage = String.format(template, MoneyUtils
                    .formatMoney(call.paymentMethod.getCancelPrice()));
                tipTv.setText(Html.fromHtml(guideMessage));
            }
        } else {
            try {
                Random r = new Random();
                // With an empty tips array the loop never runs, so nextInt(0) is never called;
                // nextTip then hits an empty iterator and falls back to the default guide.
                while (shuffledTipIndices.size() < tips.length) {
                    Integer next = r.nextInt(tips.length);
                    shuffledTipIndices.add(next);
                }
                tipIterator = shuffledTipIndices.iterator();
            } catch (Exception e) {
                shuffledTipIndices.clear();
                for (int i = tips.length - 1; i >= 0; i--) {
                    shuffledTipIndices.add(i);
                }
                tipIterator = shuffledTipIndices.iterator();
            }
            // The first tip appears at once; the timer's first tick waits a full TIP_UPDATE_RATE.
            tipTv.setText(nextTip());
            startTipTimer();
        }
    }

    private void startTipTimer() {
        try {
            // A cancelled Timer cannot be rescheduled, so any existing one is cancelled and
            // replaced, which keeps at most one timer running.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override public void run() {
                    // TimerTask runs on the timer's own background thread, so the animation is
                    // posted to the main looper, where views may be touched.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override public void run() {
                            // The slide-out animation only hides the old tip; the listener's
                            // onAnimationEnd sets the new text and starts the slide-in.
                            slideOutAnim.setAnimationListener(tipAnimationListener);
                            tipTv.startAnimation(slideOutAnim);
                        }
                    });
                }
            }, AppConstants.TIP_UPDATE_RATE, AppConstants.TIP_UPDATE_RATE);
        } catch (Exception e) {
            // On a scheduling failure the timer is cancelled and dropped, so onDestroy skips it.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Any call that is not luxury, including a null call, gets the normal spinner.
     */
    private void setupProgressView() {
        if (call != null && call.taxi_kind == TaxiKind.고급) {
            normalWrapper.setVisibility(View.GONE);
            luxuryWrapper.setVisibility(View.VISIBLE);
            progressView = luxuryWrapper.findViewById(R.id.pb_luxury);
        } else {
            normalWrapper.setVisibility(View.VISIBLE);
            luxuryWrapper.setVisibility(View.GONE);
            progressView = normalWrapper.findViewById(R.id.pb_normal);
        }

        // The rotation is restarted whenever the view is created, because animations do not
        // survive view recreation.
        Animation anim = AnimationUtils.loadAnimation(GlobalApplication.context, R.anim.rotate_repeat);
        progressView.startAnimation(anim);
    }

    /**
     * Once the iterator is exhausted it restarts on the same set, so tips cycle in one fixed
     * shuffled order. Any failure, such as an empty array or a null iterator, returns the generic
     * dispatch guide.
     */
    private String nextTip() {
        try {
            if (!tipIterator.hasNext()) {
                tipIterator = shuffledTipIndices.iterator();
            }
            return tips[tipIterator.next()];
        } catch (Exception e) {
        }
        return getResString(R.string.dispatch_guide);
    }

    private Animation.AnimationListener tipAnimationListener = new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {
        }

        @Override public void onAnimationEnd(Animation animation) {
            // When the view field has been cleared, the swap is skipped so a late animation
            // callback does no work.
            if (tipTv != null) {
                tipTv.setText(nextTip());
                tipTv.startAnimation(slideInAnim);
            }
        }

        @Override public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Kept so onDestroy can dismiss the dialog.
     */
    Dialog cancelDialog;

    @OnClick(R.id.btn_cancel) public void onCancelBtnClicked() {
        // Returns without opening a dialog when checkDoubleTab() reports true.
        if(checkDoubleTab()) return;

        // The click listener given to DialogUtils runs the cancellation: it notifies the activity,
        // then records the analytics event.
        cancelDialog = DialogUtils.showCallCancelAlertDialog(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only an activity that implements CallCancelListener is notified; other hosts get
                // no callback.
                if(getActivity() instanceof CallCancelListener){
                    ((CallCancelListener) getActivity()).onCallCancel();
                }

                // 호출 취소 이벤트 기록 (경과 시간은 최대 120초)
                Map<String, Object> attrs = new HashMap<>();

                // Elapsed seconds are capped at 120, e.g. a request made 45,000 ms ago records 45
                // and one made 300,000 ms ago records 120.
                long callRequestTime = CallCache.getInstance().getCallTime(call.id);
                // When no request time is cached (a value of 0 or less), the elapsed-time
                // attribute is left out.
                if(callRequestTime > 0){
                    attrs.put(getString(R.string.kinsight_event_m5_atr1), ((System.currentTimeMillis()-callRequestTime)/1000 > 120) ? 120L : (System.currentTimeMillis() - callRequestTime)/1000);
                }

                attrs.put(getString(R.string.kinsight_event_m5_atr2), call.taxi_kind.getSimpleTitle());
                attrs.put(getString(R.string.kinsight_event_m5_atr3), getString(R.string.kinsight_event_m5_atr3_val4));

                tagEvent(R.string.kinsight_event_m5, attrs);
            }
        });
    }

}
