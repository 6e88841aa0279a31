/*
 * Full-screen dialog that asks the user to rate the driver of a finished Call, with optional text
 * and, at one star, a request to block the driver. The Call and a name-masking flag come from
 * newInstance arguments or saved state; onCreate restores them and dismisses when no Call exists,
 * onCreateView wires the controls, and onViewCreated fills in the driver name and an optional
 * banner. Sending posts a RatingRequest; on success the dialog closes and registered callbacks
 * whose grade filter matches are run. Analytics events go through one static KinsightSession, on
 * sending or on closing without a rating, but only when the name is not masked.
 */
package com.kakao.taxi.fragment.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kakao.auth.Session;
import com.kakao.kinsight.sdk.android.KinsightSession;
import com.kakao.taxi.R;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.RatingRequest;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.constant.TaxiKind;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.util.AppInstallChecker;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.util.NetworkUtil;
import com.kakao.taxi.model.BannerManager;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.model.CallCache;
import com.kakao.taxi.widget.CheckBoxForMultiLine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 기사 평점 다이얼로그
 */
public class RatingDriverDialogFragment extends DialogFragment {

	/**
	 * Shared by every instance and created with the application context when the class loads;
	 * onCreate and onResume open it and onPause closes it.
	 */
	public static KinsightSession kinsightSession = new KinsightSession(GlobalApplication.context); 

	@InjectView(R.id.name)
	TextView nameTv;
	@InjectView(R.id.label)
	TextView labelTv;
	@InjectView(R.id.rating)
	RatingBar ratingBar;
	@InjectView(R.id.content)
	EditText contentEt;

	@InjectView(R.id.block_driver_wrapper)
	LinearLayout blockDriverWrapper;
	@InjectView(R.id.cb_block_driver)
	CheckBoxForMultiLine isBlockDriver;

	@InjectView(R.id.event_banner_wrapper)
	View eventBannerWrapper;
	@InjectView(R.id.event_banner)
	ImageView eventBanner;

	private Call call;
	/**
	 * Each pair is a Runnable and a grade filter: 0 runs it for any grade, any other value only
	 * when the sent grade equals it. Null until the first setCallback.
	 */
	private List<Pair<Runnable, Integer>> callbacks;
	/**
	 * When true the driver name is shown masked and no analytics events are recorded.
	 */
	private boolean maskName = false;
	/**
	 * Set once send is tapped, before the network check, so onDismiss skips the not-rated event
	 * even after an offline attempt.
	 */
	private boolean rated = false;
	/**
	 * On back key release the stored rating call id is reset to -1; returning false lets the
	 * dialog still handle back as usual.
	 */
	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event != null && KeyEvent.ACTION_UP == event.getAction()) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					AppPreferences.getInstance().setRatingDriverCallId(-1L);
					break;
				}
			}
			return false;
		}
	};

	/**
	 * A null call is left out of the arguments, which makes onCreate dismiss the dialog at once.
	 */
	public static Fragment newInstance(Call call, boolean maskingName) {
		Fragment f = new RatingDriverDialogFragment();
		Bundle args = new Bundle();
		if (call != null) {
			args.putParcelable("call", call);
		}
		args.putBoolean("maskingName", maskingName);
		f.setArguments(args);
		return f;
	}

	/**
	 * Registers with grade 0, so the callback runs after any successful rating.
	 */
	public void setCallback(Runnable callback) {
		if (this.callbacks == null) {
			this.callbacks = new ArrayList<>();
		}
		this.callbacks.add(new Pair<>(callback, 0));
	}

	public void setCallback(Runnable callback, int grade) {
		if (this.callbacks == null) {
			this.callbacks = new ArrayList<>();
		}
		this.callbacks.add(new Pair<>(callback, grade));
	}

	/**
	 * Saves the current call, including one swapped in by updateView, so onCreate prefers it over
	 * the original arguments.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("call", call);
		outState.putBoolean("maskingName", maskName);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The current login session's access token is passed to the analytics session as its
		// cookie before it is opened.
		kinsightSession.setCookie(Session.getCurrentSession().getAccessToken());
		kinsightSession.open();

		// Saved state takes priority over arguments; arguments are read only when they hold a
		// call.
		if (savedInstanceState != null) {
			call = savedInstanceState.getParcelable("call");
			maskName = savedInstanceState.getBoolean("maskingName");

		} else if (getArguments() != null && getArguments().getParcelable("call") != null) {
			call = getArguments().getParcelable("call");
			maskName = getArguments().getBoolean("maskingName");
		}

		// Later steps guard on call being non-null; dismissAllowingStateLoss avoids failing if
		// state was already saved.
		if(call == null)
			dismissAllowingStateLoss();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_dialog_rating_driver, container, false);
		ButterKnife.inject(this, v);
		
		if (call != null) {
			// Tapping anywhere in the block row toggles the checkbox.
			blockDriverWrapper.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isBlockDriver.setChecked(!isBlockDriver.isChecked());
				}
			});

			ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					// Partial stars are truncated and anything under one star is forced back to 1,
					// e.g. dragging to 0 sets the bar to 1 and shows descriptions[1]. The string
					// array is indexed directly by the star value, so it needs an entry for each
					// reachable rating.
					int rate = (int) rating;
					if(rate < 1) {
						ratingBar.setRating(1.0f);
						rate = 1;
					}
					String[] descriptions = getResources().getStringArray(R.array.rating_driver_grade);
					labelTv.setText(descriptions[rate]);

					// Cleared on every change so a block request made at one star cannot carry
					// over to a higher rating where the row is hidden.
					isBlockDriver.setChecked(false);

					// The block option appears only at one star and only for taxi kinds other than
					// TaxiKind.고급.
					if(rate <= 1 && call.taxi_kind != TaxiKind.고급) {
						blockDriverWrapper.setVisibility(View.VISIBLE);
					}
					else {
						blockDriverWrapper.setVisibility(View.GONE);
					}
				}
					
			});
			
			String[] descriptions = getResources().getStringArray(R.array.rating_driver_grade);
			// The label starts at index 5 before any rating change fires the listener.
			labelTv.setText(descriptions[5]);
	
			contentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// The hint is cleared and text left-aligned on focus; neither is restored when
					// focus leaves.
					if (hasFocus) {
						contentEt.setGravity(Gravity.LEFT);
						contentEt.setHint("");
					}
				}
			});

				v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Closing without sending clears the stored call id, and onDismiss then
						// records the not-rated event.
						AppPreferences.getInstance().setRatingDriverCallId(-1L);
						dismissAllowingStateLoss();
					}
				});
	
				v.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						rated = true;
						if(!NetworkUtil.isOnline()) {
							ToastUtil.toast(getString(R.string.common_error_no_network));
						}
						else {
							((Button) v).setEnabled(false);
							((Button) v).setText(getText(R.string.common_sending_msg));
							
							ratingBar.setEnabled(false);
							AppPreferences.getInstance().setRatingDriverCallId(-1L);
	
							final String content = contentEt.getText().toString().trim();
							final int grade;
	
							// A progress below 1 is sent as grade 1, matching the one-star floor
							// in the rating listener.
							if (ratingBar.getProgress() < 1) {
								grade = 1;
							} else {
								grade = ratingBar.getProgress();
							}
	
							final int selectedGrade = grade;
							new RatingRequest(call.id, grade, content, isBlockDriver.isChecked()).execute(new ApiCallback() {
								@Override
								public void onResponseOK(ApiResponse result) {
									dismissAllowingStateLoss();
									// Callbacks run in registration order; e.g. with (r1, 0) and
									// (r2, 5), grade 3 runs only r1 and grade 5 runs both.
									if (callbacks != null && callbacks.size() > 0) {
										for (int i = 0; i < callbacks.size(); i++) {
											if (callbacks.get(i).second == 0 || callbacks.get(i).second == selectedGrade) {
												callbacks.get(i).first.run();
											}
										}
									}
								}
							});
							if (!maskName) {
								Map<String, Object> scaleAttributes = new HashMap<String, Object>();
								scaleAttributes.put(getString(R.string.kinsight_event_m8_atr1), grade + "점"); // 기사평점
								// A complete time of 0 or less leaves out the elapsed-days
								// attribute.
								long completeTime = CallCache.getInstance().getCompleteTime(call.id);
								if(completeTime > 0) {
									// The value is whole days since completion (milliseconds
									// divided down to days): e.g. 30 hours gives 1 and picks val2,
									// while 3 or more days picks val4.
									int secSinceRide = (int) ((System.currentTimeMillis() - completeTime) / 1000 / 60 / 60 / 24);
									int val_int = secSinceRide == 0 ? R.string.kinsight_event_m8_atr2_val1 : secSinceRide == 1 ? R.string.kinsight_event_m8_atr2_val2 : secSinceRide == 2 ? R.string.kinsight_event_m8_atr2_val3 : R.string.kinsight_event_m8_atr2_val4; 
									scaleAttributes.put(getString(R.string.kinsight_event_m8_atr2), getString(val_int)); // 탑승경과일
								}
								scaleAttributes.put(getString(R.string.kinsight_event_m8_atr1), grade + "점");
								kinsightSession.addEvent(getString(R.string.kinsight_event_m8), scaleAttributes);
							}
						}
					}
				});
		}
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding needs both the call and its driver; without a driver the name and banner stay as
		// laid out.
		if (call != null && call.driver != null) {
			bindDriverName();
			bindBanner();
		}
	}

	/**
	 * Only the name, masked or not, is bold; e.g. a three-letter name bolds characters 0 to 3 and
	 * the question text stays plain. driver.name must be non-null.
	 */
	void bindDriverName() {
		String driverName = call.driver.name;
		if(maskName) {
            driverName = MoneyUtils.maskName(driverName);
        }
        int boldEnd = driverName.length();
        SpannableStringBuilder sb = new SpannableStringBuilder(driverName + getString(R.string.rating_driver_question));
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, boldEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        nameTv.setText(sb);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The window gets no title, a transparent background and a full-screen size;
		// requestFeature has to come before setContentView. Outside touches do not close it, and
		// back goes through keyListener.
		RelativeLayout view = new RelativeLayout(getActivity());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(keyListener);
		return dialog;
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// The session is reopened and the screen tagged on each resume; the advertising id and its
		// limit-tracking flag are passed on only when one is stored.
		kinsightSession.open();
		kinsightSession.tagScreen(getString(R.string.kinsight_screen_rating));
		if (AppPreferences.getInstance().getADID() != null) {
			kinsightSession.setADID(AppPreferences.getInstance().getADID());
			kinsightSession.setDoNotTrackADID(AppPreferences.getInstance().isLimitAdTracking());
		}
	}


	
	@Override
	public void onPause() {
		kinsightSession.close();
		super.onPause();
	}



	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Records the not-rated event only while still attached, with the name unmasked and send
		// never tapped.
		if(isAdded() && !maskName && !rated) {
			Map<String, Object> scaleAttributes = new HashMap<String, Object>();
			scaleAttributes.put(getString(R.string.kinsight_event_m8_atr1), getString(R.string.kinsight_event_m8_atr1_val6)); // 기사평점
			long completeTime = CallCache.getInstance().getCompleteTime(call.id);
			if(completeTime > 0) {
				int secSinceRide = (int) ((System.currentTimeMillis() - completeTime) / 1000 / 60 / 60 / 24);
				int val_int = secSinceRide == 0 ? R.string.kinsight_event_m8_atr2_val1 : secSinceRide == 1 ? R.string.kinsight_event_m8_atr2_val2 : secSinceRide == 2 ? R.string.kinsight_event_m8_atr2_val3 : R.string.kinsight_event_m8_atr2_val4; 
				scaleAttributes.put(getString(R.string.kinsight_event_m8_atr2), getString(val_int)); // 탑승경과일
			}
			
			kinsightSession.addEvent(getString(R.string.kinsight_event_m8), scaleAttributes);
		}
	}

	/**
	 * Shows the wrapper only when BannerManager has info for "rating". The color is normalized
	 * before parsing: "0xFF0000" and "FF0000" both become "#FF0000", while "#FF0000" is kept;
	 * Color.parseColor throws on text it cannot read.
	 */
	private void bindBanner() {
        BannerManager.BannerInfo bannerInfo = BannerManager.INSTANCE.getBannerInfo("rating");
        if (bannerInfo != null) {
            eventBannerWrapper.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(bannerInfo.icon_url, eventBanner, new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .build());
            String bgColor = bannerInfo.bg_color;
            if (!TextUtils.isEmpty(bgColor)) {
                if (bgColor.startsWith("0x"))
                    bgColor = bgColor.replace("0x", "#");
                else if (!bgColor.startsWith("#"))
                    bgColor = "#" + bgColor;
                eventBannerWrapper.setBackgroundColor(Color.parseColor(bgColor));
            }
        }
    }

	/**
	 * Reached through the banner listener set in the view injector. With both a scheme and an app
	 * id, it opens the scheme if the app is installed, otherwise the store's app page with an
	 * optional referrer, falling back to the store's web page when no activity handles that.
	 * Without them it opens web_url, showing a toast if nothing can handle it.
	 */
	@OnClick(R.id.event_banner_wrapper)
	public void onEventBannerClick() {
		BannerManager.BannerInfo bannerInfo = BannerManager.INSTANCE.getBannerInfo("rating");
		if (bannerInfo != null) {
			if (!TextUtils.isEmpty(bannerInfo.and_scheme) && !TextUtils.isEmpty(bannerInfo.app_id)) {
				if (AppInstallChecker.isInstall(getActivity(), bannerInfo.app_id, bannerInfo.and_scheme)) {
					Intent link = new Intent(Intent.ACTION_VIEW);
					link.setData(Uri.parse(bannerInfo.and_scheme));
					startActivity(link);
				} else {
					try {
						Intent link = new Intent(Intent.ACTION_VIEW);
						String url = "market://details?id=" + bannerInfo.app_id;
						link.setData(Uri.parse(TextUtils.isEmpty(bannerInfo.referrer) ? url : (url + "&referrer=" + bannerInfo.referrer)));
						startActivity(link);
					} catch (ActivityNotFoundException ex) {
						Intent link = new Intent(Intent.ACTION_VIEW);
						String url = "https://play.google.com/store/apps/details?id=" + bannerInfo.app_id;
						link.setData(Uri.parse(TextUtils.isEmpty(bannerInfo.referrer) ? url : (url + "&referrer=" + bannerInfo.referrer)));
						startActivity(link);
					}
				}
			} else if (!TextUtils.isEmpty(bannerInfo.web_url)) {
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(bannerInfo.web_url));
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					ToastUtil.toast(getString(R.string.error_activity_not_found));
				}

			}
		}
	}

	/**
	 * Replaces the call and mask flag, shows the name as plain unbolded text and resets the bar to
	 * 5 stars. A NullPointerException, e.g. before views are bound or with no driver, is ignored,
	 * yet the call and flag are already replaced.
	 */
	public void updateView(Call call, boolean maskName) {
		try {
			this.call = call;
			this.maskName = maskName;
			String driverName = call.driver.name;
			if(this.maskName) {
				driverName = MoneyUtils.maskName(driverName);
			}
			nameTv.setText(driverName);
			ratingBar.setRating(5.0f);
		} catch(NullPointerException e) {}
	}

	/**
	 * True when no call is held or the ids differ; the argument must be non-null.
	 */
	public boolean isNewCallToRate(Call call) {
		if(this.call == null || this.call.id != call.id) {
			return true;
		}
		else {
			return false;
		}
	}
}
