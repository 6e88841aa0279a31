/*
 * Shows the passenger's name, open-API id and phone, and opens the phone-change and deactivation
 * screens on taps. Views are bound inside setContentView, so onCreate can use them right after
 * that call. onResume rebuilds the texts from AppPreferences each time the screen returns and
 * sends a CALL_PHONE request to redisplay the phone.
 */
package com.kakao.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.dispatch.ApiRequest;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.network.ResponseListener;
import com.kakao.taxi.preference.AppPreferences;

public class AccountInfoActivity extends BaseToolbarActivity {
	@InjectView(R.id.tv_deactivate) protected TextView deactivateView;
	@InjectView(R.id.tv_phone) protected TextView phoneView;
	@InjectView(R.id.tv_account) protected TextView accountView;

	public static Intent newIntent() {
		Intent intent = new Intent(GlobalApplication.context, AccountInfoActivity.class);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_account_information);
		setTitle(getString(R.string.setting_account));

		// The string resource holds HTML markup, so it is rendered through Html.fromHtml, not set
		// as plain text.
		deactivateView.setText(Html.fromHtml(getString(R.string.setting_profile_deactivate_underline)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		String userName = AppPreferences.getInstance().getPassenger().name;
		// With name "A", label "ID" and id 42 the text is "A\nID 42"; both spans run from index 1,
		// the newline, to 6, so the second line uses the sub-text color at 14dp. An empty name
		// falls back to the no-nickname string.
		String text = String.format("%s\n%s %d",
				TextUtils.isEmpty(userName) ? getString(R.string.setting_no_nickname) : userName
				, getString(R.string.setting_profile_kakao_id), Long.valueOf(AppPreferences.getInstance().getPassenger().openapi_user_id));
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.d2_text_sub)), text.indexOf('\n'), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(14, true), text.indexOf('\n'), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		accountView.setText(builder);
		phoneView.setText(AppPreferences.getInstance().getPassenger().getFormattedPhone());
		// The phone is first shown from preferences; when the request answers it is read from
		// preferences again, and on error the number already shown stays.
		new ApiRequest(ApiRequest.ApiType.CALL_PHONE).execute(new ResponseListener<ApiResponse>() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}

			@Override
			public void onResponse(ApiResponse response) {
				phoneView.setText(AppPreferences.getInstance().getPassenger().getFormattedPhone());
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
	}

	@OnClick(R.id.tv_phone_wrapper)
	protected void onPhoneClicked() {
		Intent intent = PhoneNumberChangeActivity.newIntent(true);
		startActivity(intent);
	}

	@OnClick(R.id.tv_deactivate)
	protected void onDeactivateClicked() {
		Intent intent = DeactivateActivity.newIntent();
		startActivity(intent);
	}
}
