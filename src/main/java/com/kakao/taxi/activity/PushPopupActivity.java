/*
 * Shows a push notification as a popup with a title and message taken from its intent, drawn over
 * the lock screen and turning the screen on. The positive button opens MainActivity with the
 * intent's URI and call id, and the negative button closes the popup. While registered on the
 * event bus, later pushes replace the message and the target URI, with chat for message pushes and
 * main for the rest. Call-progress and fare pushes are ignored. The activity stores itself in
 * GlobalApplication.pushPopupActivity from onCreate until onDestroy.
 */
package com.kakao.taxi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.util.EventBus;
import com.kakao.taxi.push.PushEvent;
import com.kakao.taxi.push.PushSendType;
import com.kakao.taxi.push.PushType;
import com.squareup.otto.Subscribe;

/**
 * 푸쉬 팝업 엑티비티
 */
public class PushPopupActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The noti_call_id extra is read back with -1 as the default in both onNewIntent and onClick.
	 */
	public static Intent newIntent(Uri uri, String title, String message, long callId) {
		return new Intent(GlobalApplication.context, PushPopupActivity.class).setData(uri)
				.putExtra("title", title).putExtra("message", message)
				.putExtra("noti_call_id", callId);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// On API 15 and below, this instance takes the new intent and refreshes its texts; on
		// later versions a fresh popup is started from the new intent's values and this one
		// finishes.
		if (Build.VERSION.SDK_INT <= 15) {
			setIntent(intent);
			updateViews();
		} else {
			startActivity(newIntent(intent.getData(), intent.getStringExtra("title"),
					intent.getStringExtra("message"), intent.getLongExtra("noti_call_id", -1)));
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNoTitle(true);
		setContentView(R.layout.activity_push_popup);

		findViewById(R.id.btn_positive).setOnClickListener(this);
		findViewById(R.id.btn_negative).setOnClickListener(this);

		//잠금화면 위에 표시하고 화면을 켬.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		//3초 후 화면 켜짐 플래그 제거
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Skipped once the popup is finishing; any exception from the window call is
				// ignored.
				if (isFinishing()) {
					return;
				}
				try {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
				} catch (Exception ignore) {
				}
			}
		}, 3000);

		updateViews();
		// Registration also happens in onResume. onDestroy wraps its unregister in a try, since
		// onPause has usually unregistered already.
		EventBus.INSTANCE.register(this);
		GlobalApplication.pushPopupActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.INSTANCE.register(this);
	}

	@Override
	protected void onPause() {
		EventBus.INSTANCE.unregister(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		GlobalApplication.pushPopupActivity = null;

		try {
			EventBus.INSTANCE.unregister(this);
		} catch (Exception ignore) {
		}
		super.onDestroy();
	}

	private void updateViews() {
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tv_message)).setText(getIntent().getStringExtra("message"));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_positive:
			// Carries the data URI, which onReceivePush may have replaced, together with the call
			// id into the main screen.
			Intent intent = MainActivity.newIntent(getIntent().getData());
			intent.putExtra("noti_call_id", getIntent().getLongExtra("noti_call_id", -1));
			replaceActivity(intent);
			break;
		case R.id.btn_negative:
			finish();
		}
	}

	@Subscribe
	public void onReceivePush(PushEvent event) {
		// An UNKNOWN push matters only with send type APPROACH. It then continues below, is not
		// MESSAGE, so the target becomes MainActivity.URI and its text is set again.
		if (event.type == PushType.UNKNOWN) {
			if (event.sendType != PushSendType.APPROACH)
				return;
			((TextView) findViewById(R.id.tv_message)).setText(event.getPushMessageString());
		}

		// Call-progress and fare pushes leave the popup unchanged.
		if (event.type == PushType.CALL_PROGRESS || event.type == PushType.FARE) {
			return;
		}

		if (event.type == PushType.MESSAGE) {
			// A message push retargets the positive button to the chat screen; any other push
			// retargets it to the main screen.
			getIntent().setData(ChatActivity.URI);
		} else {
			getIntent().setData(MainActivity.URI);
		}
		((TextView) findViewById(R.id.tv_message)).setText(event.getPushMessageString());
	}
}
