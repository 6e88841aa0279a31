/*
 * Shows the login screen and tries to reopen the saved Kakao session, once in onCreate and again
 * after an API call in onResume. When the session opens, SessionCallback starts MainActivity and
 * finishes this screen. The login button is shown only when the session is closed or opening
 * fails. The callback is added in onCreate and removed in onDestroy. Event-bus registration lasts
 * from onResume to onPause, so maintenance and update-required dialogs appear only while the
 * screen is in front.
 */
package com.kakao.taxi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.network.ApiTask;
import com.kakao.taxi.common.util.EventBus;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.util.DialogUtils;
import com.kakao.taxi.model.BannerManager;
import com.kakao.taxi.view.TaxiLoginButton;
import com.squareup.otto.Subscribe;

public class LoginActivity extends BaseActivity {

	public static Uri URI = Uri.parse("kakaotaxi://launch?page=login");
	private TaxiLoginButton loginButton;
	/**
	 * One instance is kept in a field so that onDestroy removes the same object that onCreate
	 * added.
	 */
	private final SessionCallback sessionCallback = new SessionCallback();
	private class SessionCallback implements ISessionCallback {

		@Override
		public void onSessionOpened() {
			Logger.e(this, "onSessionOpened()");
			startActivity(MainActivity.newIntent(null));
			// Finishing takes the login screen off the back stack, so Back from the main screen
			// does not return here.
			finish();
		}

		@Override
		public void onSessionOpenFailed(com.kakao.util.exception.KakaoException exception) {
			loginButton.setVisibility(View.VISIBLE);
			// The exception may be null, so it is logged only when present; the button is revealed
			// either way so the user can log in by hand.
			if (exception != null) {
				Logger.e(this, exception);
			}
		}

	}

	public static Intent newIntent() {
		Intent intent = new Intent();
		// With CLEAR_TOP, if a LoginActivity is already in the task, the activities above it are
		// cleared instead of stacking a second login screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(GlobalApplication.context, LoginActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.e(this, "onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		loginButton = (TaxiLoginButton) findViewById(R.id.com_kakao_login);
		Session.getCurrentSession().addCallback(sessionCallback);
		// The callback is added first because the result of this implicit open is reported through
		// sessionCallback.
		Session.getCurrentSession().checkAndImplicitOpen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.INSTANCE.register(this);
		new ApiTask().execute(new ApiCallback() {
			@Override
			public void onResponseOK(ApiResponse response) {
				// The response can arrive after the screen has started finishing; the check avoids
				// touching its views and reopening the session then.
				if (isFinishing()) {
					return;
				}
				BannerManager.INSTANCE.fill(response.json.optJSONObject("properties"));

				// A closed session needs manual login, so the button appears; otherwise the button
				// is hidden and implicitOpen reports back through sessionCallback.
				if (Session.getCurrentSession().isClosed()) {
					loginButton.setVisibility(View.VISIBLE);
				} else {
					loginButton.setVisibility(View.GONE);
					Session.getCurrentSession().implicitOpen();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		EventBus.INSTANCE.unregister(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Session.getCurrentSession().removeCallback(sessionCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			addKinsightEventHashKeyValue(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr1, R.string.kinsight_event_s_evt_atr1_val1);
			// When the session consumes the result of its login flow, super is skipped; any
			// exception from tracking or session handling finishes the screen and then falls
			// through to super.
			if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
				return;
			}
		} catch (Exception e) {
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Subscribe
	public void onReceiveMaintenance(ApiCallback.MaintenanceEvent event) {
		DialogUtils.showMaintenanceDialog(this);
	}

	@Subscribe
	public void onReceiveUpdateRequired(ApiCallback.UpdateRequiredEvent event) {
		DialogUtils.showAppUpdateDialog(getSupportFragmentManager());
	}

}
