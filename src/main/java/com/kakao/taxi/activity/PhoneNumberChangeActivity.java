/*
 * Hosts a VerifyCodeFragment and, when it calls onVerify, sends the phone number and code to the
 * server. Success shows a toast, marks the number as checked and finishes, first starting
 * MainActivity when the screen is not cancelable. Failure shows a quota-exceeded dialog or a
 * generic SMS alert, and either one clears the entered code when dismissed. When not cancelable,
 * Back must be pressed twice within 3 seconds to leave. The cancelable flag comes from the intent
 * on first creation and from the saved state after recreation.
 */
package com.kakao.taxi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.PhoneVerifyRequest;
import com.kakao.taxi.fragment.VerifyCodeFragment;
import com.kakao.taxi.util.DialogUtils;
import com.kakao.taxi.util.PhoneNumberHelper;

public class PhoneNumberChangeActivity extends BaseToolbarActivity implements VerifyCodeFragment.VerifyListener {

	public static Intent newIntent(boolean cancelable) {
		Intent intent = new Intent(GlobalApplication.context, PhoneNumberChangeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(cancelableKey, cancelable);
		return intent;
	}

	VerifyCodeFragment verifyFragment;
	private boolean cancelable;
	/**
	 * Serves as the key both for the intent extra and for the saved-state bundle.
	 */
	private static String cancelableKey = "cancelable";
	private boolean backPressed = false;
	/**
	 * Clears backPressed when the delayed message arrives, closing the window for a second Back
	 * press.
	 */
	private Handler backHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			backPressed = false;
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(cancelableKey, cancelable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitle(getString(R.string.phone_number_update_title));
		getToolbar().setVisibility(View.GONE);

		if (savedInstanceState == null) {
			verifyFragment = (VerifyCodeFragment) VerifyCodeFragment.newInstance();
			getSupportFragmentManager().beginTransaction().replace(R.id.container, verifyFragment).commit();
			// Defaults to true when the extra is absent, so Back then works normally.
			cancelable = getIntent().getBooleanExtra(cancelableKey, true);
		} else {
			// After recreation the fragment manager has already restored the fragment, so it is
			// looked up here instead of creating a second instance.
			verifyFragment = (VerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
			cancelable = savedInstanceState.getBoolean(cancelableKey);
		}
	}

	@Override
	public void onVerify(String phoneNumber, String verifyCode) {
		PhoneVerifyRequest request = new PhoneVerifyRequest(phoneNumber, verifyCode);
		request.execute(new ApiCallback() {

			@Override
			public void onResponseOK(ApiResponse result) {
				ToastUtil.toast(getString(R.string.phone_number_change_complete));
				// When Back cannot leave the screen, success opens the main screen before this one
				// finishes.
				if (!cancelable) {
					startActivity(MainActivity.newIntent(null));
				}
				PhoneNumberHelper.setCheckedPhoneNumber();
				finish();
			}

			@Override
			public boolean onResponseFail(ApiResponse result) {
				// Both branches clear the code field when their dialog is dismissed, so the user
				// can type a new code.
				if (ApiResponse.ResponseStatus.ApiStatusCode.QUOTA_EXCEEDED == result.status.code) {
					DialogUtils.showQuotaExceedDialog(PhoneNumberChangeActivity.this, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							verifyFragment.clearVerifyCode();
						}
					});
				} else {
					DialogUtils.showSmsVerifyAlertDialog(PhoneNumberChangeActivity.this, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							verifyFragment.clearVerifyCode();
						}
					});
				}
				return true;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// For example, a first Back at 0 s shows the toast and sets the flag; a second Back before
		// 3 s calls super, while after 3 s the handler has reset the flag and the toast is shown
		// again.
		if(cancelable || backPressed) {
			super.onBackPressed();
		} else {
			ToastUtil.toast(getString(R.string.press_back_key_again));
			backPressed = true;
			backHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}
}
