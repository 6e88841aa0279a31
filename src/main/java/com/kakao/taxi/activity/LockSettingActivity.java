/*
 * Settings screen that turns the PIN lock on or off and opens a PIN change, each by launching
 * LockActivity in the matching state. Both buttons first check the stored fail count; at 5 or more
 * they report the fail-over to the server instead. Button texts and the change button's enabled
 * state come from the stored lock flag, refreshed on every resume and after the fail-over dialog
 * closes.
 */
package com.kakao.taxi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.LockFailCountTask;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.util.DialogUtils;

public class LockSettingActivity extends BaseToolbarActivity2 {

    public static final String RETURN_IS_LOCKED = "lock";

    @InjectView(R.id.locksetting_on_off)
    Button lockOnOffBtn;

    @InjectView(R.id.locksetting_change)
    Button lockChangeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_lock_setting);
        setTitle(getString(R.string.action_pin_setting));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing here makes the buttons show any lock change made in LockActivity once this
        // screen returns to the front.
        updateLockButtons();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    /**
     * Request codes for the unlock and change flows; the result arrives in onActivityResult, which
     * only logs it.
     */
    private int REQUEST_ON_OFF = 1;
    private int REQUEST_CHANGE = 2;

    @OnClick(R.id.locksetting_on_off)
    public void onLockSettingOnOff() {
        // The same threshold guards the change button, and the fail-over report replaces the
        // normal flow.
        if (AppPreferences.getInstance().getPinFailCount() >= 5) {
            verifyFailCountOver();
        } else {
            if (!AppPreferences.getInstance().isPinLocked()) {
                // Started without a request code, so no result comes back here; onResume shows the
                // new state instead.
                Intent intentSetting = new Intent(LockSettingActivity.this, LockActivity.class);
                intentSetting.putExtra(LockActivity.PARAMS_STATE, LockActivity.STATE_SETTING);
                intentSetting.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intentSetting);
            } else {
                // Unlock needs the current PIN checked by the server, hence PARAMS_NEED_VERIFY.
                Intent intentRelease = new Intent(LockSettingActivity.this, LockActivity.class);
                intentRelease.putExtra(LockActivity.PARAMS_STATE, LockActivity.STATE_CANCEL);
                intentRelease.putExtra(LockActivity.PARAMS_NEED_VERIFY, true);
                startActivityForResult(intentRelease, REQUEST_ON_OFF);
            }
        }
    }

    @OnClick(R.id.locksetting_change)
    public void onLockSettingChange() {
        if (AppPreferences.getInstance().getPinFailCount() >= 5) {
            verifyFailCountOver();
        } else {
            // Reachable only while locked, since updateLockButtons disables this button otherwise;
            // the old PIN is checked by the server.
            Intent intent = new Intent(LockSettingActivity.this, LockActivity.class);
            intent.putExtra(LockActivity.PARAMS_STATE, LockActivity.STATE_MODIFY);
            intent.putExtra(LockActivity.PARAMS_NEED_VERIFY, true);
            startActivityForResult(intent, REQUEST_CHANGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("TEST", "onActivityResult(requestCode : " + requestCode + " / resultCode : " + resultCode + ")");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only a successful request refreshes the buttons when the dialog closes; after a failure or
     * error the dialog has no dismiss listener.
     */
    private void verifyFailCountOver() {
        new LockFailCountTask().execute(new ApiCallback() {

            @Override
            public void onResponseOK(ApiResponse response) {
                DialogUtils.showLockFailCountOverDialog(LockSettingActivity.this, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateLockButtons();
                    }
                });
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {
                DialogUtils.showLockFailCountOverDialog(LockSettingActivity.this, null);
                return false;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.showLockFailCountOverDialog(LockSettingActivity.this, null);
                super.onErrorResponse(error);
            }
        });
    }

    /**
     * Enables the change button and shows the unlock label when locked; otherwise it shows the
     * set-lock label and dims and disables the change button.
     */
    private void updateLockButtons() {
        if (AppPreferences.getInstance().isPinLocked()) {
            lockOnOffBtn.setText(getString(R.string.lock_go_unlock));
            lockChangeBtn.setEnabled(true);
            lockChangeBtn.setTextColor(getResources().getColor(R.color.d2_text_list));
        } else {
            lockOnOffBtn.setText(getString(R.string.lock_go_setting));
            lockChangeBtn.setEnabled(false);
            lockChangeBtn.setTextColor(getResources().getColor(R.color.d2_text_dim));
        }
    }
}
