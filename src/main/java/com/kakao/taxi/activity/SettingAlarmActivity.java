/*
 * Lets the user turn the event-alarm agreement on or off with one checkbox, which starts from the
 * stored status and treats null as unchecked. Each user toggle sends the new status to the server
 * and keeps the checkbox disabled until the reply comes. On success, the stored status is updated
 * from the returned agreement and a dialog shows its change time and result. On failure or a
 * network error, the checkbox is flipped back. Opening and closing use custom transitions.
 */
package com.kakao.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.InjectView;
import butterknife.Optional;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.dialog.dialog.AlertDialogBuilder;
import com.kakao.taxi.dispatch.AgreementAgreeRequest;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.model.Agreement;

public class SettingAlarmActivity extends BaseToolbarActivity {

    public static Intent newIntent() {
        return new Intent(GlobalApplication.context, SettingAlarmActivity.class);
    }

    Agreement agreement;

    /**
     * True only inside restoreCheck while setChecked fires the listener, so a rollback does not
     * send another request.
     */
    private boolean restoringCheck;

    @InjectView(R.id.cb_event_alarm)
    @Optional
    CompoundButton eventAlarmCb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_alarm);
        setTitle(R.string.setting_event_alarm);

        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);

        agreement = Agreement.getEventAgreement();
        eventAlarmCb.setChecked(agreement.getAgreeStatus() == null ? false : agreement.getAgreeStatus());
        eventAlarmCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!restoringCheck) {
                    submitAgreeStatus(isChecked);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the exit transition covers every close that goes through
        // finish.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    private void submitAgreeStatus(final boolean isClear) {
        // Blocks further toggles while the request is in flight; each response path re-enables the
        // checkbox.
        eventAlarmCb.setEnabled(false);

        agreement.setNewAgreeStatus(isClear);
        new AgreementAgreeRequest(Agreement.getEventAgreement()).execute(new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse response) {
                Agreement eventAgreement = Agreement.getEventAgreement();
                // If no agreement can be parsed, the status update and dialog are skipped, and the
                // checkbox keeps the user's choice.
                Agreement newAgreement = Agreement.createFromJson(response.json("agreement"));

                if (newAgreement != null) {
                    eventAgreement.setAgreeStatus(newAgreement.getAgreeStatus());
                    showResultDialog(newAgreement.getChangedAtDate(), newAgreement.getAgreeStatus());
                }

                eventAlarmCb.setEnabled(true);
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {
                // isClear is the value after the tap, so !isClear is the value before it; for
                // example, a failed switch-on sets the checkbox back to unchecked.
                restoreCheck(!isClear);
                eventAlarmCb.setEnabled(true);
                return false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                restoreCheck(!isClear);
                eventAlarmCb.setEnabled(true);
            }
        });
    }

    private void restoreCheck(boolean checked) {
        restoringCheck = true;
        eventAlarmCb.setChecked(checked);
        restoringCheck = false;
    }

    private void showResultDialog(String changedAt, boolean result) {
        // The message is the change-time string followed directly by the agree or disagree text,
        // with no separator added here.
        new AlertDialogBuilder(this).setMessage(changedAt + (result ? getString(R.string.setting_receive_event_alarm_agree) : getString(R.string.setting_receive_event_alarm_disagree)))
                .setPositiveButton(getString(R.string.common_confirm), null).show();
    }
}
