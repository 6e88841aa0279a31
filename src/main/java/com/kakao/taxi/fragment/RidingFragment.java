/*
 * Shows the riding screen for one Call, using one of three layouts: luxury taxi kind, app meter
 * (appmethod set) or default. onCreate takes the call from the arguments or from CallManager and
 * registers on the event bus, then onCreateView inflates the layout, binds views, fills the shared
 * basic info and then the parts for its layout. A highlighted safe-message text built from the
 * call is kept in safeMessageText, rebuilt when a route-time request returns, and sent through
 * MessageSender. Payment method and coupon are changed through dialogs that post a
 * PaymentMethodChangeRequest and redraw from the returned payment method, while fare pushes and
 * updateUI move the flip meter.
 */
package com.kakao.taxi.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.otto.Subscribe;
import com.kakao.taxi.R;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.CouponListRequest;
import com.kakao.taxi.dispatch.CardListRequest;
import com.kakao.taxi.dispatch.PaymentMethodChangeRequest;
import com.kakao.taxi.dispatch.RouteTimeRequest;
import com.kakao.taxi.activity.CardListActivity;
import com.kakao.taxi.activity.MainActivity;
import com.kakao.taxi.activity.ReportActivity;
import com.kakao.taxi.activity.WebViewActivity;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.network.ResponseListener;
import com.kakao.taxi.common.util.EventBus;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.constant.TaxiKind;
import com.kakao.taxi.util.DialogUtils;
import com.kakao.taxi.util.MessageSender;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.model.BannerManager;
import com.kakao.taxi.model.BasePayment;
import com.kakao.taxi.model.Call;
import com.kakao.taxi.model.CallCache;
import com.kakao.taxi.model.Card;
import com.kakao.taxi.model.Coupon;
import com.kakao.taxi.model.OfflinePayment;
import com.kakao.taxi.model.PaymentGroup;
import com.kakao.taxi.model.PaymentMethod;
import com.kakao.taxi.push.PushEvent;
import com.kakao.taxi.push.PushType;
import com.kakao.taxi.session.CallManager;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.widget.Flipmeter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 탑승중 화면의 프래그먼트
 */
public class RidingFragment extends BaseFragment {
	/**
	 * onReportTaxi casts the host activity to this interface, so an activity that shows the
	 * report-driver dialog must implement it.
	 */
	public interface RidingReportListener {
        /**
         * 탑승중 드라이버 신고버튼 클릭시 호출
         * @param call
         */
		void onRidingReportDriver(Call call);
	}

    @InjectView(R.id.report_wrong_info) TextView reportWrongInfoTv; // 잘못됨을신고
    @InjectView(R.id.iv_try_banner) @Optional ImageView tryBannerImageView; // 배너 이미지
    @InjectView(R.id.safe_message) @Optional TextView safeMessageTv; // 안전 메시지
    @InjectView(R.id.report_taxi) @Optional TextView reportTaxiTv; // 신고 버튼
    @InjectView(R.id.btn_call_list) @Optional TextView callListBtnTv; // 콜 목록 / 택시 추가 버튼
    @InjectView(R.id.tv_base_fare_info) @Optional TextView baseFareTv;
	@InjectView(R.id.tv_discount_event_announcement) @Optional TextView discountEventAnnouncementTv;
    @InjectView(R.id.fare_info) @Optional Flipmeter flipMeter; // 금액 정보
    @InjectView(R.id.tv_coupon_name) @Optional TextView couponNameTv; // 쿠폰 이름
	@InjectView(R.id.tv_payment_method) @Optional TextView paymentMethodTv; // 결제수단
    @InjectView(R.id.theme_wrapper) View themeWrapper; // 명절 베너 래퍼
    @InjectView(R.id.peak_info) @Optional TextView peakInfoTv;
    @InjectView(R.id.try_banner_wrapper) @Optional View tryBannerWrapper;

    /**
     * The ride being shown; updateUI replaces it and changePaymentMethod replaces its
     * paymentMethod.
     */
    Call call;
	boolean luxury;
	/**
	 * The one dialog this fragment currently shows, if any; onDestroy and a drive-complete push
	 * dismiss it.
	 */
	Dialog dialog;
	/**
	 * Built by buildSafeMessage, shown by updateSafeMessage and sent as plain text by
	 * onSendInfoBtn.
	 */
	CharSequence safeMessageText;

	public static Fragment newInstance(final Call call) {
		final RidingFragment fragment = new RidingFragment();

		final Bundle args = new Bundle();
		// A null call is simply left out of the arguments, and onCreate then falls back to the
		// target call.
		if (call != null)
			args.putParcelable("call", call);

		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		call = getArguments().getParcelable("call");
		// Falls back to CallManager's target call when the arguments carry none; the rest of the
		// fragment reads call without null checks.
		if(call == null) {
			call = CallManager.getTargetCall();
		}
        currentCallId = call.id;

		// Paired with the unregister in onDestroy; onReceivePush gets PushEvents only between the
		// two.
		EventBus.INSTANCE.register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.INSTANCE.unregister(this);
		// Closes a leftover dialog so it does not outlive the fragment.
		if(dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		// The luxury flag is true only for TaxiKind 고급, while the layout below is chosen by
		// isLuxury(); the init branch and updateSafeMessage test the flag.
		luxury = call.taxi_kind == TaxiKind.고급;
		final View view;
		if(call.taxi_kind.isLuxury()) {
			view = inflater.inflate(R.layout.fragment_luxury_riding, container, false);
		} else if(call.appmethod != null) {
			view = inflater.inflate(R.layout.fragment_meter_riding, container, false);
		} else {
			view = inflater.inflate(R.layout.fragment_riding, container, false);
		}
		// Binding must come before the init calls, because they write to the injected views.
		ButterKnife.inject(this, view);
		initBasicInfo();
		if (luxury) {
			initLuxuryInfo();
		} else if(call.appmethod != null) {
            initMeterInfo();
		} else {
			initDefaultInfo();
		}
		return view;
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // themeWrapper is a required binding, so it is non-null here.
        if (BannerManager.INSTANCE.isChuseokThemeOn()) {
            themeWrapper.setVisibility(View.VISIBLE);
        }
	}

	private void initBasicInfo() {
        // The time shows "-" when there is no driving info; a driving without a pickup time uses
        // the current time.
        String time = "-";
        if (call.driving != null) {
            Date pickupAt = call.driving.getPickupAt();
            if (pickupAt == null) pickupAt = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(getResString(R.string.common_simple_time_format));
            time = sdf.format(pickupAt);
        }

        // Arguments in order are origin name, destination name, pickup time, taxi model and taxi
        // number. buildSafeMessage searches for model + ", " + number, so the format string must
        // place them side by side with that separator.
        final String basicInfo = String.format(getResString(R.string.riding_basic_info_msg), call.origin.getName(), call.dest.getName(), time, call.taxi.model, call.taxi.number);
		buildSafeMessage(basicInfo);

        // The route time is only requested when both destination coordinates are numbers; NaN in
        // either skips it.
        if (Double.isNaN(call.dest.getLatitude()) == false && Double.isNaN(call.dest.getLongitude()) == false) {
            final RouteTimeRequest request = new RouteTimeRequest(call.origin.getMapPoint(), call.dest.getMapPoint());
            request.execute(new ResponseListener<JSONObject>() {
                // Errors are ignored and the basic message stays as it is.
                @Override
                public void onErrorResponse(VolleyError error) {
                }

                @Override
                public void onResponse(JSONObject object) {
                    // optInt gives 0 when "time" is absent; the message is rebuilt only when
                    // formatTime yields non-empty text.
                    final String timeText = MoneyUtils.formatTime(object.optInt("time"));
                    if (TextUtils.isEmpty(timeText) == false) {
                        // Rebuilds from the same basicInfo so the highlight spans are recomputed
                        // for the longer text, then shows it where the layout displays it.
                        buildSafeMessage(String.format(getResString(R.string.riding_time_info_msg), basicInfo, timeText));
                        updateSafeMessage();
                    }
                }
            });
        }

		reportWrongInfoTv.setPaintFlags(reportWrongInfoTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        initTryBanner();
	}

    private void initDefaultInfo() {
		// Only the default layout displays the message at once; the other layouts still send it
		// through onSendInfoBtn.
		updateSafeMessage();
		reportTaxiTv.setPaintFlags(reportTaxiTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The label follows the same multicall test that onHomeBtn uses to pick its destination.
        if (CallManager.isMulticall() == true) {
            callListBtnTv.setText(getResString(R.string.common_go_call_list));
        } else {
            callListBtnTv.setText(getResString(R.string.common_add_taxi));
        }
    }

    private void updateSafeMessage() {
        // Matches the default-layout branch of onCreateView, the only case where safeMessageTv is
        // filled.
        if (!luxury && call.appmethod == null) {
            safeMessageTv.setText(safeMessageText);
        }
    }

    private void initMeterInfo() {
		reportTaxiTv.setPaintFlags(reportTaxiTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		discountEventAnnouncementTv.setVisibility(View.VISIBLE);

		// Without an appmeter the meter keeps its initial value until a FARE push or updateUI.
		if (call.appmeter != null) {
			flipMeter.setValue(call.appmeter.fare, true);
		}

		if (CallManager.isMulticall()) {
			callListBtnTv.setText(getResString(R.string.common_go_call_list));
		} else {
			callListBtnTv.setText(getResString(R.string.common_add_taxi));
		}
	}

	private void initLuxuryInfo() {
		if (call.taxiMeter != null) {
			// The base fare is formatted by MoneyUtils.formatMoney into
			// riding_luxury_base_fare_msg, and the meter jumps to the current fare.
			baseFareTv.setText(String.format(getResString(R.string.riding_luxury_base_fare_msg), MoneyUtils.formatMoney(call.taxiMeter.base)));
            flipMeter.setValue(call.taxiMeter.fare, true);
		} else {
			// Without taxiMeter the base-fare line shows a payment error and the meter is left
			// unset.
			baseFareTv.setText(getResString(R.string.riding_payment_error));
		}

		// The discount notice appears only when the payment method carries a discount event id
		// above zero.
		if(call.paymentMethod != null && call.paymentMethod.discount_event_id > 0) {
			discountEventAnnouncementTv.setVisibility(View.VISIBLE);
		}

		initPaymentInfo();
	}

    private void initTryBanner() {
        // With no banner, the wrapper keeps the visibility its layout gives it.
        if(call.banner != null) {
            // send=true logs the banner as shown; onTryBannerClick logs with false for a click.
            logTryBannerEvent(true, call.taxi.model);
            tryBannerWrapper.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(
                    call.banner.image,
                    tryBannerImageView,
                    new DisplayImageOptions.Builder()
                            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                            .build());

            // Normalizes the color for Color.parseColor. For example, "0xFF8800" becomes
            // "#FF8800", "FF8800" becomes "#FF8800", and "#FF8800" stays as it is.
            String colorStr = call.banner.backgroundColor;
            if (!TextUtils.isEmpty(colorStr)) {
                if (colorStr.startsWith("0x")) {
                    colorStr = colorStr.replace("0x", "#");
                } else if (!colorStr.startsWith("#")) {
                    colorStr = "#" + colorStr;
                }
                tryBannerWrapper.setBackgroundColor(Color.parseColor(colorStr));
            }
		}
	}

    private void initPaymentInfo() {
		if (call.paymentMethod != null) {
			// Shows the default method's name. With no coupon, the empty coupon's text is shown in
			// the dim color; otherwise the coupon's own text is shown in black.
			paymentMethodTv.setText(call.paymentMethod.getDefaultPaymentMethod().getDisplayNameInList());
			
			if (call.paymentMethod.coupon == null) {
				couponNameTv.setText(Coupon.EMPTY_COUPON.getDisplayText());
                couponNameTv.setTextColor(getResources().getColor(R.color.d2_text_dim));
            } else {
				couponNameTv.setText(call.paymentMethod.coupon.getDisplayText());
                couponNameTv.setTextColor(getResources().getColor(R.color.d2_text_black));
			}
            // The surge multiplier decides whether the peak notice or the base fare line is
            // visible.
            updatePeakInfo(call.paymentMethod.getSurge_multiplier());
		}
	}

	/**
	 * Colors the origin name and the "model, number" pair in the point-red color, placing each
	 * span at the first occurrence found by indexOf.
	 */
	private void buildSafeMessage(final String text) {
		final SpannableString ss = new SpannableString(text);
		final int mintcolor = GlobalApplication.context.getResources().getColor(R.color.d2_point_red);
		
		int index = text.indexOf(call.origin.getName());
		ss.setSpan(new ForegroundColorSpan(mintcolor), index, index + call.origin.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		index = text.indexOf(call.taxi.model + ", " + call.taxi.number);
		ss.setSpan(new ForegroundColorSpan(mintcolor), index, index + (call.taxi.model + ", " + call.taxi.number).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.safeMessageText = ss;
	}

	@OnClick(R.id.btn_send_info)
	public void onSendInfoBtn() {
		// Counts the send for this call in CallCache before handing the text to MessageSender.
		CallCache.getInstance().addSafeCount(call.id);
		MessageSender.sendSafeMsg(getActivity(), safeMessageText.toString());
	}

    @OnClick(R.id.btn_call_list)
	@Optional
    public void onHomeBtn() {
        // Acts only when hosted by MainActivity; with multiple calls it opens the call list,
        // otherwise it goes home.
        if (getActivity() instanceof MainActivity) {
            if (CallManager.isMulticall() == true) {
                ((MainActivity) getActivity()).showCallListFragment();
            } else {
                ((MainActivity) getActivity()).gotoHome();
            }
        }
    }
	
	@OnClick(R.id.report_wrong_info)
	public void onReportWrongInfo() {
		startActivity(ReportActivity.newIntent(call));
	}

	@OnClick(R.id.report_taxi)
	@Optional
	public void onReportTaxi() {
		// The reference is kept so onDestroy or a push can close the dialog; on confirm it is
		// cleared and the host is told to report this call.
		dialog = DialogUtils.showReportDriverDialog(getActivity(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RidingFragment.this.dialog = null;
				((RidingReportListener)getActivity()).onRidingReportDriver(call);
			}
		});
	}

	@OnClick(R.id.coupon_wrapper)
	@Optional
	public void onCouponClick() {
		openCouponPopup();
	}

	@OnClick(R.id. payment_method_wrapper)
	@Optional
	public void onPaymentMethodClick() {
		openCardPopup();
	}

    @OnClick(R.id.try_banner_wrapper)
    @Optional
    public void onTryBannerClick() {
        // Acts only for a banner with a URL. It logs the click and then opens the URL either in
        // WebViewActivity, when inapp is set, or through an ACTION_VIEW intent.
        if (this.call.banner != null && TextUtils.isEmpty(this.call.banner.url) == false) {
			logTryBannerEvent(false, this.call.taxi.model);
			if (this.call.banner.inapp) {
				startActivity(WebViewActivity.newIntent(this.call.taxi.model, this.call.banner.url));
            } else {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(this.call.banner.url));
                    startActivity(intent);
                } catch (final ActivityNotFoundException e) {
					// No app can handle the URL, so a toast is shown instead of crashing.
					ToastUtil.toast(getResString(R.string.error_activity_not_found));
                }

			}
        }
    }

    @Override
    public void onResume() {
        super.onResume();
		kinsightSession.tagScreen(getString(R.string.kinsight_screen_riding));
    }

    /**
	 * 외부에서 업데이트 할 수 있도록한다.
	 * @param newCall
	 */
	public void updateUI(final Call newCall) {
		// A null call is ignored. Otherwise taxiMeter's fare is preferred, appmeter's is used when
		// taxiMeter is null, and with neither the meter is not touched.
		if(newCall != null) {
			this.call = newCall;

			if(newCall.taxiMeter != null) {
				flipMeter.setValue(newCall.taxiMeter.fare, true);
			} else if(newCall.appmeter != null) {
				flipMeter.setValue(newCall.appmeter.fare, true);
			}
		}
	}
	
	void openCardPopup() {
		Logger.d("openCardPopup_LocalUser", AppPreferences.getInstance().getFakeCardEnabled() == true ? "true" : "false");

		new CardListRequest().execute(new ApiCallback() {
			@Override
			public void onResponseOK(ApiResponse response) {
				// With the fake-card preference on, the server list is ignored and only
				// register-new and offline are offered.
				if (AppPreferences.getInstance().getFakeCardEnabled() == true) {
					List<BasePayment> paymentMethodList = new ArrayList<BasePayment>();
					paymentMethodList.add(Card.REGISTER_NEW);
					paymentMethodList.add(OfflinePayment.getOfflinePayment());

					showPaymentDialog(paymentMethodList, false);
					return;
				}

				// Flattens every payment group's methods into one list for the dialog.
				List<PaymentGroup> groups = PaymentGroup.createFromJsonArray(response.jsonArray("payment_methods"));

				List<BasePayment> paymentMethodList = new ArrayList<BasePayment>();
				for (PaymentGroup group: groups) {
					paymentMethodList.addAll(group.getPaymentMethodList(true));
				}

				showPaymentDialog(paymentMethodList, false);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error only offline payment is offered, and the dialog is flagged as
				// an error.
				List<BasePayment> paymentMethodList = new ArrayList<BasePayment>();
				paymentMethodList.add(OfflinePayment.getOfflinePayment());

				showPaymentDialog(paymentMethodList, true);
			}

			@Override
			public boolean onResponseFail(ApiResponse response) {
				List<BasePayment> paymentMethodList = new ArrayList<BasePayment>();
				// PAY_NOT_CONNECTED offers register-new plus offline without an error flag; any
				// other failure offers offline only, flagged as an error.
				if (response.status.code == ApiResponse.ResponseStatus.ApiStatusCode.PAY_NOT_CONNECTED) {
					paymentMethodList.add(Card.REGISTER_NEW);
					paymentMethodList.add(OfflinePayment.getOfflinePayment());

					showPaymentDialog(paymentMethodList, false);
				} else {
					paymentMethodList.add(OfflinePayment.getOfflinePayment());

					showPaymentDialog(paymentMethodList, true);
				}

				return true;
			}
		});
	}

	void showPaymentDialog(final List<BasePayment> paymentMethods, boolean isError) {
		// The request may finish after the fragment has left its activity; then no dialog is
		// shown.
		if (getActivity() == null) return;

		// The item matching the current method's type and key is preselected. With no match the
		// index stays -1, and with several matches the last one wins.
		BasePayment.PaymentType initialPaymentMethod = call.paymentMethod.getDefaultPaymentMethod().type;
		String initialCardId = call.paymentMethod.getDefaultPaymentMethod().getKey();
		int initialSelectedIndex = -1;

		CharSequence[] itemsArray = new CharSequence[paymentMethods.size()];
		int i = 0;
		for (BasePayment paymentMethod : paymentMethods) {
			itemsArray[i] = paymentMethod.getDisplayNameInList();
			
			if (paymentMethod.isSamePaymentMethod(initialPaymentMethod, initialCardId)) {
				initialSelectedIndex = i;	
			}
			
			i++;
		}

		// Keeps one dialog at a time: the old one is dismissed before the new one is stored in the
		// same field.
		dismissDialog();
		dialog = DialogUtils.showCardListDialog(getActivity(), itemsArray, initialSelectedIndex, isError,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					BasePayment payment = paymentMethods.get(which);
					onPaymentSelected(payment);
				}
			}, null);
	}

	void onPaymentSelected(BasePayment payment) {
		if (getActivity() == null) return;

		// The go-to-pay-card item opens the card list instead of changing the method. Picking the
		// method already in use sends no request.
		if (payment.isGoToPayCard()) {
			openCardList(getResString(R.string.kinsight_event_s_evt_atr10_val7));
		} else if (call.paymentMethod.getDefaultPaymentMethod().isSamePaymentMethod(payment.type, payment.getKey()) == false) {
			changePaymentMethod(payment, call.paymentMethod.coupon, getResString(R.string.riding_payment_changed));
		}
	}

	void openCouponPopup() {
		new CouponListRequest(true, 0L).execute(new ApiCallback() {
			@Override
			public void onResponseOK(ApiResponse response) {
				// An empty coupon list goes straight to registration instead of showing an empty
				// choice.
				List<Coupon> couponList = Coupon.createFromJsonArray(response.json.optJSONArray("coupons"));
				if (couponList.size() == 0) {
					showCouponRegisterDialog();
				} else {
					showCouponDialog(couponList);
				}
			}
		});
	}

	void showCouponDialog(final List<Coupon> coupons) {
		Coupon currentCoupon = call.paymentMethod.coupon;
		// No coupon counts as EMPTY_COUPON's id, so choosing the empty coupon again sends nothing.
		final long initialCouponId = (currentCoupon == null) ? Coupon.EMPTY_COUPON.getId() : currentCoupon.getId();

		dismissDialog();
		dialog =
			DialogUtils.showCouponListDialog(getActivity(), coupons, initialCouponId,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Coupon selectedCoupon = coupons.get(which);
						// Re-selecting the current coupon sends no request.
						if (initialCouponId == selectedCoupon.getId()) return;

						changePaymentMethod(call.paymentMethod.getDefaultPaymentMethod(), selectedCoupon,
								getResString(R.string.riding_coupon_changed));
					}
				},
				new Runnable() {
					@Override
					public void run() {
						showCouponRegisterDialog();
					}
				},
				new Runnable() {
					@Override
					public void run() {
						Coupon emptyCoupon = Coupon.EMPTY_COUPON;
						if (initialCouponId == emptyCoupon.getId()) return;

						changePaymentMethod(call.paymentMethod.getDefaultPaymentMethod(), emptyCoupon,
								getResString(R.string.riding_coupon_changed));
					}
				}, null);
	}

	/**
	 * send=true logs the banner as shown, false as clicked, and the taxi model goes under a
	 * different attribute key in each case.
	 */
	void logTryBannerEvent(boolean send, final String taxiModel) {
		final Map<String, Object> eventSet = new HashMap<String, Object>();
		if(send) {
			eventSet.put(getResString(R.string.kinsight_event_s_try_atr4), getResString(R.string.kinsight_event_s_try_atr4_val1));
			eventSet.put(getResString(R.string.kinsight_event_s_try_atr5), taxiModel);
		} else {
			eventSet.put(getResString(R.string.kinsight_event_s_try_atr4), getResString(R.string.kinsight_event_s_try_atr4_val2));
			eventSet.put(getResString(R.string.kinsight_event_s_try_atr6), taxiModel);
		}
		sendKinsightEvent(R.string.kinsight_event_s_try, eventSet);
	}

	void showCouponRegisterDialog() {
		dismissDialog();
		dialog = DialogUtils.showCouponRegisterDialog(getActivity(), new DialogUtils.CouponRegisteredListener() {
			@Override
			public void onCouponRegistered(Coupon c) {
				// Applies the new coupon with the current method; the null message means no toast
				// after success.
				changePaymentMethod(call.paymentMethod.getDefaultPaymentMethod(), c, null);
				sendKinsightAttribute(R.string.kinsight_event_s_menu, R.string.kinsight_event_s_menu_atr2, R.string.kinsight_event_s_menu_atr2_val3);
			}
		}, null);
	}

	void changePaymentMethod(BasePayment payment, Coupon coupon, final String toastMessage) {
		// A null coupon is turned into EMPTY_COUPON so the request always carries a coupon id.
		if (coupon == null) coupon = Coupon.EMPTY_COUPON;

		PaymentMethodChangeRequest request = new PaymentMethodChangeRequest(
				call.id, call.paymentMethod.id, payment.type, payment.getKey(), coupon.getId());

		request.execute(new ApiCallback() {
			@Override
			public void onResponseOK(ApiResponse response) {
				// Only the OK response is handled here: it replaces the payment method with the
				// server's and redraws the payment views.
				call.paymentMethod = PaymentMethod.createFromJson(response.json.optJSONObject(
						"payment_method"));
				initPaymentInfo();

				if (!TextUtils.isEmpty(toastMessage)) {
					ToastUtil.toast(toastMessage);
				}
			}
		});
	}

	void openCardList(String kinsightTaskType) {
		startActivity(CardListActivity.newIntent());
		sendKinsightAttributeText(R.string.kinsight_event_s_evt, R.string.kinsight_event_s_evt_atr10, kinsightTaskType);
	}

	/**
	 * Dismisses without clearing the field; every caller stores a new dialog right after.
	 */
	void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}		
	}
	
	@Subscribe
	public void onReceivePush(PushEvent event) {
		// Pushes for calls other than the target call are ignored.
		if(CallManager.isTargetCallId(event.callId)) {
			//현재 콜이 target 콜일 때만 반응한다.
			if(event.type == PushType.DRIVE_COMPLETE) {
				//운행 완료 시 떠있는 다이얼로그를 닫는다.
				if(dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			} else if(event.type == PushType.FARE) {
				// flipMeter is an optional binding, so it is checked before use.
				if(flipMeter != null) {
					flipMeter.setValue(event.fare, true);
				}
			} else if(event.type == PushType.FARE_TEST) {
				if(flipMeter != null) {
					flipMeter.setValue(event.fare, true);
				}
			}
		}
	}

    private void updatePeakInfo(double peakRate) {
        // For example, a multiplier of 1.5 shows the peak notice with the rate and hides the base
        // fare, while a multiplier of 1.0 or less does the reverse.
        if (peakRate > 1.0) {
            peakInfoTv.setVisibility(View.VISIBLE);
            peakInfoTv.setText(Html.fromHtml(getString(R.string.riding_peak_fare_info, peakRate)));
            baseFareTv.setVisibility(View.GONE);
        } else {
            peakInfoTv.setVisibility(View.GONE);
            baseFareTv.setVisibility(View.VISIBLE);
        }
    }
}
