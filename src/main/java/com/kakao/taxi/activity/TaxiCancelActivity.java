/*
 * Cancels a taxi call in one of two modes. For a luxury call it shows the cancel fee and time with
 * a single confirm button. Otherwise the user picks a reason from a dialog list, and the "etc"
 * entry also requires free text before submit is enabled. selectedReasonIndex is the shared state
 * that links the dialog, the text watcher, state saving and submit. Submit logs an analytics event
 * built from CallCache counters, returns the reason text and index as the activity result, and
 * finishes. The screen is registered on the event bus between onCreate and onDestroy, so some push
 * events can close it.
 */
package com.kakao.taxi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.util.EventBus;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.push.PushEvent;
import com.kakao.taxi.session.CallManager;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.model.CallCache;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TaxiCancelActivity extends BaseToolbarActivity {
    /**
     * Result extra keys. The code extra holds the chosen list index, or -1 for a luxury cancel.
     */
    public static final String RESULT_CANCEL_REASON = "cancel_reason";
    public static final String RESULT_CANCEL_CODE = "cancel_code";

    @InjectView(R.id.iv_taxi) ImageView taxiIv;
    @InjectView(R.id.cancel_message) TextView cancelMessage;
    @InjectView(R.id.cancel_tip) TextView cancelTip;
    @InjectView(R.id.cancel_reason_etc) EditText cancelReasonEt;
    @InjectView(R.id.cancel_reason_select) EditText cancelReasonSelect;
    @InjectView(R.id.btn_submit) Button submitBtn;
    @InjectView(R.id.btn_luxury_submit) View luxurySubmitBtn;
    /**
     * Non-null only while the reason dialog is showing, because onDismiss clears it. This stops a
     * second dialog from opening.
     */
    private Dialog reasonDialog;
    private String[] reasonItems;
    /**
     * -1 means no reason has been chosen yet. Otherwise it is an index into reasonItems.
     */
    private int selectedReasonIndex = -1;
    private Call call;

    public static Intent newIntent(Call call) {
        Intent intent = new Intent(GlobalApplication.context, TaxiCancelActivity.class);

        // With no call extra, onCreate shows the normal reason flow and submit skips the analytics
        // event.
        if (call != null) {
            intent.putExtra("call", call);
        }

        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("selectedReasonIndex", selectedReasonIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restoring through selectReason rebuilds the select text, the etc field's visibility and
        // the submit state, not just the index. This runs after onCreate, so reasonItems is
        // already loaded.
        int restoredIndex = savedInstanceState.getInt("selectedReasonIndex", -1);
        if (restoredIndex >= 0) {
            selectReason(restoredIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        kinsightSession.tagScreen(getString(R.string.kinsight_screen_cancel_call));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_cancel);

        getToolbar().setVisibility(View.GONE);

        call = getIntent().getParcelableExtra("call");

        // A luxury cancel takes no reason. The picker and normal submit are hidden, and only the
        // luxury button is shown.
        if (call != null && call.taxi_kind.isLuxury()) {

            taxiIv.setImageResource(R.drawable.img_warn);
            taxiIv.setBackgroundResource(R.drawable.bg_white_circle);

            // Without a payment method the message keeps its layout text. Html.fromHtml lets
            // markup in the string resource render.
            if (call.paymentMethod != null) {
                int commissionTime = call.paymentMethod.getCancelTime();
                int commission = call.paymentMethod.getCancelPrice();
                cancelMessage.setText(Html.fromHtml(String.format(getString(R.string.cancel_luxury_question_msg), MoneyUtils.formatTime(
                        commissionTime), MoneyUtils.formatMoney(commission))));
            }

            try {
                // Pattern prints hour and minute with Korean unit suffixes; for example, 14:05
                // becomes "14시 05분".
                SimpleDateFormat df = new SimpleDateFormat("HH시 mm분");

                Date date = MoneyUtils.format.parse(call.updated_at);
                cancelTip.setText(String.format(getString(R.string.cancel_luxury_caution_msg), df.format(date)));
            }
            catch (ParseException e) {
                Logger.e(this, e);
                cancelTip.setVisibility(View.GONE);
            }

            cancelReasonEt.setVisibility(View.GONE);
            cancelReasonSelect.setVisibility(View.GONE);

            submitBtn.setVisibility(View.GONE);
            luxurySubmitBtn.setVisibility(View.VISIBLE);
        }
        else {
            cancelMessage.setText(getString(R.string.cancel_question_msg));
            cancelTip.setText(getString(R.string.cancel_caution_msg));

            submitBtn.setVisibility(View.VISIBLE);
            // No reason is chosen yet; selectReason or the watcher enables submit.
            submitBtn.setEnabled(false);
            luxurySubmitBtn.setVisibility(View.GONE);
        }

        // Loaded in both modes. isEtcReason finds the etc entry by comparing items against a
        // string resource.
        reasonItems = getResources().getStringArray(R.array.cancel_reason_select);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields share this watcher, so submit follows whichever field changed last.
                // Text that is only whitespace counts as empty after trim.
                submitBtn.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        };

        cancelReasonSelect.addTextChangedListener(textWatcher);
        cancelReasonEt.addTextChangedListener(textWatcher);

        // Must be matched by the unregister call in onDestroy.
        EventBus.INSTANCE.register(this);
    }

    private void selectReason(int which) {
        selectedReasonIndex = which;
        // setText fires the watcher and enables submit for any non-empty label. For the etc
        // reason, the next branch then overrides that using the free-text field.
        cancelReasonSelect.setText(getSelectedReason());
        if (isEtcReason(selectedReasonIndex)) {
            cancelReasonEt.setVisibility(View.VISIBLE);
            showKeyboard(cancelReasonEt);

            // For etc, submit stays disabled until some free text exists.
            submitBtn.setEnabled(!TextUtils.isEmpty(cancelReasonEt.getText().toString()));
        }
        else {
            cancelReasonEt.setVisibility(View.GONE);
            hideKeyboard(cancelReasonEt);

            submitBtn.setEnabled(true);
        }

    }

    @Override protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity. Its dismiss
        // listener also nulls the field.
        if (reasonDialog != null) {
            reasonDialog.dismiss();
        }
        EventBus.INSTANCE.unregister(this);
        super.onDestroy();
    }

    private String getSelectedReason() {
        // Callers must ensure the index is 0 or more, because -1 throws an out-of-bounds error.
        return reasonItems[selectedReasonIndex];
    }

    private boolean isEtcReason(int code) {
        // The bounds and null checks make any index, including -1, safely return false.
        return reasonItems != null && reasonItems.length > 0 && code >= 0 && code < reasonItems.length && reasonItems[code] != null && reasonItems[code]
                .equals(getString(R.string.cancel_reason_etc));
    }

    @OnClick(R.id.btn_submit) public void onSubmitBtnClick() {
        // Nothing is submitted before a reason is chosen; getSelectedReason throws for -1.
        if (selectedReasonIndex < 0) return;

        // For etc, the label in brackets is followed by the trimmed text with newlines turned into
        // spaces. For example, label L and text " late\ncar " give "[L]late car".
        final String cancelReason = isEtcReason(selectedReasonIndex) ? "[" + getSelectedReason() + "]" + cancelReasonEt.getText()
                .toString()
                .trim()
                .replace("\n", " ") : getSelectedReason();

        // These defaults apply to any index above 4. Index 4 also changes reserveCall.
        int cancelPoint = R.string.kinsight_event_m6_atr5_val6;
        int reserveCall = R.string.kinsight_event_m6_atr3_val3;
        switch (selectedReasonIndex) {
            case 0:
                cancelPoint = R.string.kinsight_event_m6_atr5_val1;
                break;
            case 1:
                cancelPoint = R.string.kinsight_event_m6_atr5_val2;
                break;
            case 2:
                cancelPoint = R.string.kinsight_event_m6_atr5_val3;
                break;
            case 3:
                cancelPoint = R.string.kinsight_event_m6_atr5_val4;
                break;
            case 4:
                cancelPoint = R.string.kinsight_event_m6_atr5_val5;
                reserveCall = R.string.kinsight_event_m6_atr3_val1;
                break;
        }

        //when_cancel
        if (call != null) {
            Map<String, Object> params = new HashMap<>();
            CallCache callCache = CallCache.getInstance();
            long dispatchedTime = callCache.getDispatchedTime(call.id);
            // A dispatch time of 0 or less means none is recorded, so the elapsed-time attribute
            // is left out.
            if (dispatchedTime > 0) {
                // The cast applies to the millisecond difference before the two divisions. For
                // example, 150000 ms gives 150 and then 2 whole minutes.
                int whenCancel = (int) (System.currentTimeMillis() - dispatchedTime) / 1000 / 60;
                params.put(getString(R.string.kinsight_event_m6_atr1), whenCancel);
            }
            // This assumes taxi_kind is present whenever call is.
            params.put(getString(R.string.kinsight_event_m6_atr2), call.taxi_kind.getSimpleTitle());
            params.put(getString(R.string.kinsight_event_m6_atr3), getString(reserveCall));
            params.put(getString(R.string.kinsight_event_m6_atr4),
                    callCache.getReceiveCancel(call.id) ? getString(R.string.kinsight_event_m6_atr4_val1) : getString(R.string.kinsight_event_m6_atr4_val2));
            params.put(getString(R.string.kinsight_event_m6_atr5), getString(cancelPoint));
            params.put(getString(R.string.kinsight_event_m6_atr6), callCache.getMessageCount(call.id));
            params.put(getString(R.string.kinsight_event_m6_atr7), callCache.getPhoneCount(call.id));
            params.put(getString(R.string.kinsight_event_m6_atr8), callCache.getMessageDirectCount(call.id));
            params.put(getString(R.string.kinsight_event_m6_atr9), callCache.getMessageOneCount(call.id));
            params.put(getString(R.string.kinsight_event_m6_atr10), callCache.getMessageFiveCount(call.id));
            params.put(getString(R.string.kinsight_event_m6_atr11), callCache.getMessageWaitingCount(call.id));
            params.put(getString(R.string.kinsight_event_m6_atr12), callCache.getMessageHoldCount(call.id));

            addKinsightEventHashKeyValueMap(getString(R.string.kinsight_event_m6), params);
        }

        // The result carries both the display reason and the list index.
        Intent intent = new Intent();
        intent.putExtra(RESULT_CANCEL_REASON, cancelReason);
        intent.putExtra(RESULT_CANCEL_CODE, selectedReasonIndex);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btn_luxury_submit) public void onSubmitLuxuryBtnClick() {
        // Fixed reason text, with code -1 so the caller can tell this apart from a list choice.
        final String cancelReason = "고급 택시";
        selectedReasonIndex = -1;

        Intent intent = new Intent();
        intent.putExtra(RESULT_CANCEL_REASON, cancelReason);
        intent.putExtra(RESULT_CANCEL_CODE, selectedReasonIndex);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.cancel_reason_select) public void onCancelResonSelectClick() {

        // While a dialog is open, further taps do nothing.
        if (reasonDialog == null) {
            AlertDialog.Builder builder;
            // Versions 11 and up pass the Holo light dialog theme. Older versions use the default
            // builder.
            if (Build.VERSION.SDK_INT >= 11) {
                builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            }
            else {
                builder = new AlertDialog.Builder(this);
            }

            builder.setAdapter(new ArrayAdapter<String>(this, R.layout.item_dropdown_spinner, reasonItems),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // which is the adapter position, and it matches reasonItems because
                            // the same array backs the adapter.
                            selectReason(which);
                        }
                    });

            reasonDialog = builder.create();
            reasonDialog.setCancelable(true);
            reasonDialog.setCanceledOnTouchOutside(true);
            reasonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field lets the next tap build a fresh dialog.
                    reasonDialog = null;
                }
            });
            reasonDialog.show();
        }
    }

    @Subscribe
    public void onReceivePush(PushEvent event) {
        switch (event.type) {
            // These push types close the screen only when they refer to the target call.
            case DISPATCH_REPORTED:
            case DRIVE:
            case DRIVE_COMPLETE:
                if (CallManager.isTargetCallId(event.callId)) {
                    finish();
                }
                break;
            case ARRIVAL:
                // The arrival toast shows for any call id.
                ToastUtil.toast(R.string.push_title_arrival);
                break;
            case MESSAGE:
                // A message toast shows only for this screen's call.
                if (call != null && event.callId == call.id) {
                    ToastUtil.toast(event.getPushMessageString());
                }
        }
    }
}
