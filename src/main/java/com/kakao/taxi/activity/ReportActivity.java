/*
 * Shows a form for reporting that the assigned taxi does not match its details. The user ticks one
 * or more reasons and confirms in a dialog, and the checked reasons are sent for the call as one
 * comma-joined string. The call comes from the launching intent, or else from CallManager's target
 * call; if neither gives a call, onCreate stops after the title is set and no listeners are
 * attached. While open, the activity listens for push events, shows them as toasts, and closes
 * itself when the current call's drive completes.
 */
package com.kakao.taxi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.InjectView;

import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.util.EventBus;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.constant.TaxiKind;
import com.kakao.taxi.dialog.dialog.AlertDialogBuilder;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.ReportCall;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.model.CallCache;
import com.kakao.taxi.push.PushEvent;
import com.kakao.taxi.push.PushType;
import com.kakao.taxi.session.CallManager;
import com.squareup.otto.Subscribe;

public class ReportActivity extends BaseToolbarActivity {

    /**
     * Uses the application context, so the caller needs no Activity. A null call leaves the extra
     * out, and onCreate then falls back to the target call.
     */
    public static Intent newIntent(Call call) {
        Intent intent = new Intent(GlobalApplication.context, ReportActivity.class);

        if (call != null) {
            intent.putExtra("call", call);
        }

        return intent;
    }

    /**
     * The call being reported: its id goes to the report request and the report counter, and its
     * taxi details drive what is shown.
     */
    Call call;

    @InjectView(R.id.wrong_car_number)
    CheckedTextView wrongCarNumCtv;
    @InjectView(R.id.wrong_car_model)
    CheckedTextView wrongCarModelCtv;
    @InjectView(R.id.no_card_reader)
    CheckedTextView noCardReaderCtv;

    @InjectView(R.id.btn_submit)
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        setTitle(getString(R.string.report_wrong_taxi_title));

        call = getIntent().getParcelableExtra("call");

        // The intent extra takes priority, and CallManager's target call is used only when no call
        // was passed.
        if (call == null)
            call = CallManager.getTargetCall();

        if (call == null)
            return;

        TextView taxiInfoTv = (TextView) findViewById(R.id.taxi_info);
        taxiInfoTv.setText(call.taxi.number + " / " + call.taxi.model);

        // event handler
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckedTextView) v).toggle();
                // Runs after the toggle, so the button follows the new state: checking any reason
                // makes buildReportText non-empty and enables the button, and unchecking the last
                // reason empties it and disables the button.
                submitBtn.setEnabled(!TextUtils.isEmpty(buildReportText()));
            }
        };
        wrongCarNumCtv.setOnClickListener(listener);
        wrongCarModelCtv.setOnClickListener(listener);
        noCardReaderCtv.setOnClickListener(listener);

        // if taxi has card(system) reader, then show
        if (call.taxi != null && call.taxi.cardAvailable && TaxiKind.고급 != call.taxi_kind) {
            noCardReaderCtv.setVisibility(View.VISIBLE);
        } else {
            noCardReaderCtv.setVisibility(View.GONE);
        }

        // submit
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reasons are captured when the dialog opens, and the Yes handler sends this
                // snapshot.
                final String info = buildReportText();
                AlertDialogBuilder builder = new AlertDialogBuilder(ReportActivity.this);
                builder.setTitle(getString(R.string.report_wrong_info));
                builder.setMessage(getString(R.string.report_wrong_taxi_question));
                builder.setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // report call
                        new ReportCall(call.id, info).execute(new ApiCallback() {
                            @Override
                            public void onResponseOK(ApiResponse response) {
                                ToastUtil.toast(getString(R.string.riding_report_complete));
                                finish();
                            }
                        });

                        // 1회 신고 카운팅
                        CallCache.getInstance().addReportCount(call.id);
                    }
                });
                // A null listener means "No" just dismisses the dialog and nothing is sent.
                builder.setNegativeButton(getString(R.string.common_no), null);
                builder.show();
            }
        });

        // Subscribes onReceivePush to push events; onDestroy unregisters before the activity is
        // torn down.
        EventBus.INSTANCE.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        kinsightSession.tagScreen(getString(R.string.kinsight_screen_report_wrong_info));
    }

    @Override
    protected void onDestroy() {
        EventBus.INSTANCE.unregister(this);
        super.onDestroy();
    }

    /**
     * Joins the labels of the checked toggles in on-screen order, adding a comma only when desc
     * already has text, so the result never starts with a comma. For example, with the number and
     * card-reader reasons checked, the result is "<number label>,<card label>". With none checked
     * it returns "", which keeps submit disabled.
     */
    private String buildReportText() {
        String desc = "";

        if (wrongCarNumCtv.isChecked())
            desc += wrongCarNumCtv.getText();

        if (wrongCarModelCtv.isChecked()) {
            if (!TextUtils.isEmpty(desc))
                desc += ",";
            desc += wrongCarModelCtv.getText();
        }

        if (noCardReaderCtv.isChecked()) {
            if (!TextUtils.isEmpty(desc))
                desc += ",";
            desc += noCardReaderCtv.getText();
        }

        return desc;
    }

    @Subscribe
    public void onReceivePush(PushEvent event) {
        switch (event.type) {
            case ARRIVAL:
                ToastUtil.toast(R.string.push_title_arrival);
                break;
            case DISPATCH_REPORTED:
            case DRIVE:
                if (!CallManager.isTargetCallId(event.callId)) {
                    ToastUtil.toast(event.getPushMessageString());
                }
                break;
            case DRIVE_COMPLETE:
                if (!CallManager.isTargetCallId(event.callId)) {
                    ToastUtil.toast(event.getPushMessageString());
                } else {
                    finish();
                }
                break;
        }

        // Checked outside the switch, so a MESSAGE push shows its text whatever the switch above
        // did.
        if (event.type == PushType.MESSAGE) {
            ToastUtil.toast(event.getPushMessageString());
        }
    }
}
