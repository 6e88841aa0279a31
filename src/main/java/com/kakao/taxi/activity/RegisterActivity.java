/*
 * Runs registration and acts as the VerifyCodeFragment listener that submits the phone number and
 * code to the server. On first creation it fills the container with the verification screen when
 * started for device verification only, and otherwise with one of two terms screens chosen by the
 * new-user flag. A successful verification updates preference flags, reports and clears any stored
 * install referrer, opens MainActivity and finishes. A failure shows one of three dialogs picked
 * by status code. Leaving with back takes two presses within 3 seconds.
 */
package com.kakao.taxi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.kakao.auth.Session;
import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.VerifyRequest;
import com.kakao.taxi.fragment.NewTermFragment;
import com.kakao.taxi.fragment.TermFragment;
import com.kakao.taxi.fragment.VerifyCodeFragment;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.util.DialogUtils;
import com.kakao.taxi.util.PhoneNumberHelper;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.receiver.InstallReferrerReceiver;
import com.kakao.taxi.common.util.ToastUtil;

import java.util.Map;

public class RegisterActivity extends BaseActivity implements VerifyCodeFragment.VerifyListener {

    /**
     * CLEAR_TOP removes activities above an existing RegisterActivity instead of stacking a second
     * one on top.
     */
    public static Intent newIntent(boolean deviceVerifyOnly) {
        Intent intent = new Intent();
        intent.putExtra("deviceVerifyOnly", deviceVerifyOnly);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(GlobalApplication.context, RegisterActivity.class);
        return intent;
    }

    /**
     * Decides whether the flow starts directly at code verification; it is written to the saved
     * state bundle on save.
     */
    private boolean deviceVerifyOnly;
    /**
     * True for 3 seconds after a first back press; cleared by backPressHandler.
     */
    private boolean backPressPending = false;
    private Handler backPressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            backPressPending = false;
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("deviceVerifyOnly", deviceVerifyOnly);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Fragments are placed only on first creation; after recreation the fragment manager
        // restores whatever the container held.
        if (savedInstanceState == null) {
            deviceVerifyOnly = getIntent().getBooleanExtra("deviceVerifyOnly", false);

            if (deviceVerifyOnly) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, VerifyCodeFragment.newInstance()).commit();
            } else {
                // New users get TermFragment, everyone else NewTermFragment.
                if (AppPreferences.getInstance().isNewUser()) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, TermFragment.newInstance()).commit();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, NewTermFragment.newInstance()).commit();
                }
            }
        }
    }

    @Override
    public void onVerify(String phone, String verifyCode) {

        // The request carries the stored passenger's open API user id along with the phone number
        // and code from the fragment.
        new VerifyRequest(AppPreferences.getInstance()
                .getPassenger().openapi_user_id, phone, verifyCode).execute(new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse response) {
                Map<String, Object> map;
                // The new-user flags change only once, on the first successful verification.
                if (AppPreferences.getInstance().isNewUser()) {
                    AppPreferences.getInstance().setShowOtherApp(true);
                    AppPreferences.getInstance().setIsNewUser(false);
                }
                AppPreferences.getInstance().setRegisterFirstTime(false);
                // The referrer is reported once and then cleared, so a later verification does not
                // send it again.
                String referrer = AppPreferences.getInstance().getReferrer();
                if (!TextUtils.isEmpty(referrer)) {
                    map = InstallReferrerReceiver.checkCustomReferrer(RegisterActivity.this, referrer, true);
                    RegisterActivity.this.addKinsightEventHashKeyValueMap(RegisterActivity.this.getString(R.string.kinsight_event_s_pmt), map);
                    AppPreferences.getInstance().clearReferrer();
                }
                // Main screen starts before this activity finishes, so the task is not left empty.
                RegisterActivity.this.startActivity(MainActivity.newIntent(null));
                PhoneNumberHelper.setCheckedPhoneNumber();

                RegisterActivity.this.finish();
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {

                // A token validation failure logs the user out: the open session is closed, all
                // preferences are wiped and the login screen replaces this one once the dialog is
                // dismissed.
                if (ApiResponse.ResponseStatus.ApiStatusCode.ACCESS_TOKEN_VALIDATION_FAILED == response.status.code) {
                    DialogUtils.showKakaoAccessCodeAlertDialog(RegisterActivity.this, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Session session = Session.getCurrentSession();
                            if (session != null && session.isOpened()) {
                                session.close();
                            }
                            AppPreferences.getInstance().clear();
                            RegisterActivity.this.startActivity(LoginActivity.newIntent());
                            RegisterActivity.this.finish();
                        }
                    });
                } else if (ApiResponse.ResponseStatus.ApiStatusCode.QUOTA_EXCEEDED == response.status.code) {
                    DialogUtils.showQuotaExceedDialog(RegisterActivity.this, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Fragment f = RegisterActivity.this.getSupportFragmentManager().findFragmentById(R.id.container);
                            if (null != f && f instanceof VerifyCodeFragment) {
                                ((VerifyCodeFragment) f).clearVerifyCode();
                            }
                        }
                    });
                } else {
                    DialogUtils.showSmsVerifyAlertDialog(RegisterActivity.this, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Fragment f = RegisterActivity.this.getSupportFragmentManager().findFragmentById(R.id.container);
                            if (null != f && f instanceof VerifyCodeFragment) {
                                ((VerifyCodeFragment) f).clearVerifyCode();
                            }
                        }
                    });
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: the first press shows a toast and sets the flag; a second press within 3000 ms
        // does the normal back; otherwise the delayed message resets the flag and the count starts
        // over.
        if (!backPressPending) {
            ToastUtil.toast(getString(R.string.press_back_key_again));
            backPressPending = true;
            backPressHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            super.onBackPressed();
        }
    }
}
