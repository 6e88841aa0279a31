/*
 * Shows the passenger's registered payment cards and any outstanding failed payment, and sends the
 * user to the messenger app's pay pages to add, connect or manage cards. onResume runs
 * loadOutstandingPayment; each of its outcomes updates the failure panel and then calls
 * loadCardList, which rebuilds the card rows and dismisses the loading dialog. A pay button on a
 * usable card calls requestPaymentCollect with the stored paymentId. A successful or
 * still-settling collection starts a Timer that polls checkPaymentUpdate until the outstanding
 * payment changes. Add and delete clicks may first pass through an agreement dialog before the
 * messenger URI is launched.
 */
package com.kakao.taxi.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.dispatch.AgreementAgreeRequest;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.ApiRequest;
import com.kakao.taxi.dispatch.CardListApiRequest;
import com.kakao.taxi.dispatch.PaymentCollectRequest;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.util.Logger;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.util.DialogUtils;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.util.AppUtils;
import com.kakao.taxi.model.Agreement;
import com.kakao.taxi.model.BannerManager;
import com.kakao.taxi.model.BasePayment;
import com.kakao.taxi.model.Card;
import com.kakao.taxi.model.OfflinePayment;
import com.kakao.taxi.model.Payment;
import com.kakao.taxi.widget.CardItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CardListActivity extends BaseToolbarActivity {
    /**
     * launchMessengerCardPage assembles the scheme, authority and path strings into a view URI for
     * the messenger app. messengerPackage is also the package whose version is checked and whose
     * market page is opened.
     */
    final String messengerPackage = "com.kakao.talk";
    final String messengerScheme = "kakaotalk";
    final String payAuthority = "kakaopay";
    final String autoPayPath = "autopay";
    final String registerCardPath = "register_card";
    final String settingPath = "setting";
    final String connectServicePath = "connect_service";
    final String appName = "TAXI";
    /**
     * Serves as both the initial delay and the period of the polling timer, so the first check
     * comes 3000 ms after startUpdateTimer and then every 3000 ms.
     */
    final int updateIntervalMs = 3000;

    /**
     * Set by loadCardList. It becomes true after a normal OK card response, even one with zero
     * cards, and false under the fake-card setting or PAY_NOT_CONNECTED. It selects register_card
     * or connect_service when adding a card.
     */
    private boolean hasRegisteredCards;
    /**
     * Set by showFailedPayment and read by loadCardList to decide whether usable cards get a pay
     * button. For this reason showFailedPayment must run before loadCardList.
     */
    private boolean hasFailedPayment;
    /**
     * Id of the last failed payment shown. It stays -1 until one is shown and is not reset when
     * the panel is hidden. requestPaymentCollect sends it, and polling compares against it.
     */
    private long paymentId = -1;
    /**
     * Cleared and refilled on each card response. Every element comes from
     * Card.createFromJsonArray, which the row loop relies on when it casts.
     */
    List<BasePayment> payments = new ArrayList<>();

    @InjectView(R.id.card_list) LinearLayout cardList;
    @InjectView(R.id.payment_fail_wrapper) View paymentFailWrapper;
    @InjectView(R.id.tv_payment_method) TextView paymentMethodText;
    @InjectView(R.id.tv_failed_fare) TextView failedFareText;
    @InjectView(R.id.tv_card_tip_msg) TextView cardTipText;
    @InjectView(R.id.card_add) TextView cardAdd;
    @InjectView(R.id.tv_failed_reason) TextView failedReason;
    /**
     * Holds the delete button and its divider so setDeleteButtonsVisibility shows or hides both
     * together.
     */
    @InjectViews({R.id.card_delete, R.id.v_divider}) List<View> cardDeleteViewGroup;

    private ProgressDialog loadingDialog;
    /**
     * Non-null only while polling runs. startUpdateTimer and cancelUpdateTimer keep at most one
     * timer active.
     */
    private Timer updateTimer;

    public static Intent newIntent() {
        return new Intent(GlobalApplication.context, CardListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_list);
        setTitle(getString(R.string.setting_payment));

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.common_loading_msg));
        // A back key press dismisses the dialog; returning false leaves the key event unconsumed.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            loadingDialog.dismiss();
                            return false;
                    }
                }
                return false;
            }
        });
        // A non-empty banner card message is placed on its own line above the default tip text.
        if (!TextUtils.isEmpty(BannerManager.INSTANCE.getCardMsg())) {
            cardTipText.setText(BannerManager.INSTANCE.getCardMsg() + "\n" + getString(R.string.card_tip_msg));
        } else {
            cardTipText.setText(getString(R.string.card_tip_msg));
        }
        // The delete controls start hidden and are shown only after a card response that contains
        // at least one card.
        setDeleteButtonsVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.card_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The PIN setting item opens the lock settings screen; any other item goes to the base
        // toolbar handling.
        if (R.id.action_pin_setting == item.getItemId()) {
            startActivity(new Intent(this, LockSettingActivity.class));
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so failure and card data are
        // fetched again after coming back from the messenger pages.
        loadOutstandingPayment();
    }

    @Override
    public void onStop() {
        // Polling stops with the screen and is not restarted by onResume; the fetch in onResume
        // covers the refresh instead.
        cancelUpdateTimer();
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        cancelUpdateTimer();
        super.onDestroy();
    }

    /**
     * Every outcome, including network errors, calls loadCardList, and that call is what dismisses
     * the loading dialog shown here. An error or failure response hides the failure panel.
     */
    private void loadOutstandingPayment() {
        showLoading();
        new ApiRequest(ApiRequest.ApiType.CALL_PAYMENT).execute(new ApiCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showFailedPayment(null);
                loadCardList();
            }

            @Override
            public void onResponseOK(ApiResponse apiResponse) {
                showFailedPayment(AppPreferences.getInstance().getPassenger().outstandingPayment);
                loadCardList();
            }

            @Override
            public boolean onResponseFail(ApiResponse apiResponse) {
                showFailedPayment(null);
                loadCardList();
                return false;
            }
        });
    }

    /**
     * One polling step. Only the OK response is handled, so a poll that errors or fails leaves the
     * timer running for the next tick.
     */
    private void checkPaymentUpdate() {
        new ApiRequest(ApiRequest.ApiType.CALL_PAYMENT).execute(new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse apiResponse) {
                // 미수금 내역이 바뀌면 폴링을 멈추고 화면을 갱신
                if (AppPreferences.getInstance().getPassenger().outstandingPayment == null || AppPreferences.getInstance().getPassenger().outstandingPayment.getId() != paymentId) {
                    // Example: with paymentId 42, an outstanding payment that is null or has id 43
                    // stops the timer, redraws the panel and reloads the cards. An id of 42 again
                    // leaves everything unchanged.
                    cancelUpdateTimer();
                    showFailedPayment(AppPreferences.getInstance().getPassenger().outstandingPayment);
                    loadCardList();
                }
            }
        });
    }

    private void loadCardList() {
        new CardListApiRequest(false).execute(new ApiCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cardList.removeAllViews();
                setDeleteButtonsVisibility(View.GONE);
                dismissLoading();
            }

            @Override
            public void onResponseOK(ApiResponse apiResponse) {
                // With the fake-card preference on, the response is ignored and the screen behaves
                // as if no cards are registered.
                if (AppPreferences.getInstance().getFakeCardEnabled()) {
                    cardList.removeAllViews();
                    setDeleteButtonsVisibility(View.GONE);
                    dismissLoading();
                    hasRegisteredCards = false;
                    payments.clear();
                } else {
                    dismissLoading();
                    hasRegisteredCards = true;
                    payments.clear();
                    payments.addAll(Card.createFromJsonArray(apiResponse.json.optJSONArray("cards"), false));
                    cardList.removeAllViews();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A bottom margin of -1 pulls each following row up by one pixel, so
                    // neighbouring rows overlap by one pixel.
                    params.setMargins(0, 0, 0, -1);
                    for (BasePayment p : payments) {
                        final Card c = (Card) p;
                        final boolean isUsable = c.isUsable();
                        CardItemView cardItemView = new CardItemView(CardListActivity.this);
                        cardItemView.setLayoutParams(params);
                        // Unusable cards are disabled and show their status code text; usable
                        // cards hide it.
                        cardItemView.setEnabled(isUsable);
                        cardItemView.nameTv.setText(c.getDisplayName());
                        cardItemView.statusTv.setText(c.getStatusCode());
                        cardItemView.statusTv.setVisibility(isUsable ? View.GONE : View.VISIBLE);
                        // The pay button appears only on a usable card while a failed payment is
                        // shown. Clicking it collects with that card's auto-pay key.
                        cardItemView.payBtnTv.setVisibility((isUsable && hasFailedPayment) ? View.VISIBLE : View.GONE);
                        cardItemView.payBtnTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPaymentCollect(c.getAutoPayKey());
                            }
                        });
                        cardList.addView(cardItemView);
                    }
                    if (payments.size() > 0) {
                        setDeleteButtonsVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public boolean onResponseFail(ApiResponse response) {
                boolean result = false;
                cardList.removeAllViews();
                setDeleteButtonsVisibility(View.GONE);
                dismissLoading();
                // Only PAY_NOT_CONNECTED resets the card state and returns true. Other codes
                // return false.
                if (response.status.code == ApiResponse.ResponseStatus.ApiStatusCode.PAY_NOT_CONNECTED) {
                    dismissLoading();
                    hasRegisteredCards = false;
                    payments.clear();
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * Besides toggling the delete button and divider, switches the add button's left padding
     * between the two-item and one-item dimensions and keeps its other paddings.
     */
    private void setDeleteButtonsVisibility(final int visibility) {
        ButterKnife.apply(cardDeleteViewGroup, new ButterKnife.Action<View>() {
            @Override
            public void apply(View view, int i) {
                view.setVisibility(visibility);
            }
        });
        if (visibility == View.VISIBLE) {
            cardAdd.setPadding(getResources().getDimensionPixelSize(R.dimen.card_list_item_padding_on_two_items), cardAdd.getPaddingTop(), cardAdd.getPaddingRight(), cardAdd.getPaddingBottom());
        } else {
            cardAdd.setPadding(getResources().getDimensionPixelSize(R.dimen.card_list_item_padding_on_one_item), cardAdd.getPaddingTop(), cardAdd.getPaddingRight(), cardAdd.getPaddingBottom());
        }
    }

    /**
     * A null payment hides the panel and clears hasFailedPayment. Otherwise it records the id and
     * fills in the method, amount and reason.
     */
    private void showFailedPayment(Payment payment) {
        if (payment == null) {
            hasFailedPayment = false;
            paymentFailWrapper.setVisibility(View.GONE);
        } else {
            hasFailedPayment = true;
            paymentId = payment.getId();
            // Example: fare 10000 plus toll 2000 minus a discount of 1500 gives 10500, which
            // MoneyUtils formats below.
            int collectFare = payment.fare + payment.toll - payment.getTotalDiscountAmount();  // 할인 금액을 뺀 미수금
            paymentFailWrapper.setVisibility(View.VISIBLE);
            // An attached card shows its name with the online failure text. Otherwise the offline
            // payment name is followed directly by the offline text, with no space between.
            if (payment.card != null) {
                paymentMethodText.setText(payment.card.getDisplayName() + " " + getString(R.string.card_list_payment_fail_online));
            } else {
                paymentMethodText.setText(OfflinePayment.getOfflinePayment().getDisplayName() + getString(R.string.card_list_payment_fail_offline));
            }
            failedFareText.setText(MoneyUtils.formatMoney(collectFare));
            // Falls back to the generic last-payment failure message when the payment carries
            // none.
            if (TextUtils.isEmpty(payment.failMessage)) {
                failedReason.setText(getString(R.string.call_home_last_payment_fail_msg));
            } else {
                failedReason.setText(payment.failMessage);
            }
        }
    }

    /**
     * Reuses the existing dialog when one is present. After dismissLoading has nulled it,
     * ProgressDialog.show creates a new one, which lacks the back-key listener set in onCreate.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog.show(this, null, getString(R.string.common_loading_msg));
        } else {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        // Skips the dismiss once the activity is destroyed. Nulling the field makes the next
        // showLoading build a fresh dialog.
        if (!isDestroyed() && loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Collects the failed payment identified by paymentId using the chosen card's key. The pay
     * button that calls this is visible only after showFailedPayment has set paymentId.
     */
    private void requestPaymentCollect(String key) {
        showLoading();
        new PaymentCollectRequest(paymentId, key).execute(new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse apiResponse) {
                // Hides the failure panel at once, fetches both panels again, and starts polling
                // so the screen updates when the settlement appears.
                showFailedPayment(null);
                loadOutstandingPayment();
                ToastUtil.toast(getString(R.string.card_collect_fail_description));
                startUpdateTimer();    // 결제 결과가 반영될 때까지 주기적으로 확인
            }

            @Override
            public boolean onResponseFail(ApiResponse apiResponse) {
                boolean result = false;
                dismissLoading();
                // SETTLE_IN_PROGRESS and ALREADY_SETTLED_PAYMENT are handled here and return true;
                // any other code returns false.
                if (apiResponse.status.code == ApiResponse.ResponseStatus.ApiStatusCode.SETTLE_IN_PROGRESS) {
                    ToastUtil.toast(getString(R.string.card_collect_fail_in_progress));
                    // A settlement still in progress is polled, while an already settled one
                    // triggers a single reload.
                    startUpdateTimer();
                    result = true;
                } else if (apiResponse.status.code == ApiResponse.ResponseStatus.ApiStatusCode.ALREADY_SETTLED_PAYMENT) {
                    ToastUtil.toast(getString(R.string.card_collect_fail_complete_already));
                    loadOutstandingPayment();
                    result = true;
                } else {
                    result = false;
                }
                return result;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the loading dialog before passing the error to the base callback's
                // handling.
                dismissLoading();
                super.onErrorResponse(error);
            }
        });
    }

    @OnClick(R.id.card_add)
    public void onAddCardClick() {
        // Proceeds only when checkDoubleTab returns false. Adding opens the register or connect
        // page; deleting opens the setting page.
        if (!checkDoubleTab()) {
            openCardPage(false);
        }
    }

    @OnClick(R.id.card_delete)
    public void onDeleteCardClick() {
        if (!checkDoubleTab()) {
            openCardPage(true);
        }
    }

    /**
     * Launches the messenger page directly unless an agreement dialog was shown, in which case the
     * launch waits for the user to agree.
     */
    private void openCardPage(boolean isSetting) {
        if (!showAgreementIfRequired()) {
            launchMessengerCardPage(isSetting);
        }
    }

    private boolean showAgreementIfRequired() {
        boolean showAgreement = false;
        // When the luxury agreement is required, the dialog's link opens its terms in a web view.
        // Confirming sets the new agree status, sends the agreement, and on an OK response sets
        // the agreed status and launches the page with isSetting false. Returns true so the caller
        // does not launch as well.
        if (Agreement.isRequiredLuxuryAgreement()) {
            DialogUtils.showLuxuryTermDialog(CardListActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(WebViewActivity.newIntent(Agreement.getLuxuryAgreement().getTitle(), Agreement.getLuxuryAgreement().getUrl()));
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Agreement.getLuxuryAgreement().setNewAgreeStatus(true);
                    new AgreementAgreeRequest(Agreement.getLuxuryAgreement()).execute(new ApiCallback() {
                        @Override
                        public void onResponseOK(ApiResponse apiResponse) {
                            Agreement.getLuxuryAgreement().setAgreeStatus(true);
                            launchMessengerCardPage(false);
                        }
                    });
                }
            });
            showAgreement = true;
        }
        return showAgreement;
    }

    private void launchMessengerCardPage(boolean isSetting) {
        PackageManager packageManager = getPackageManager();
        try {
            // Throws NameNotFoundException when the messenger is not installed; the catch below
            // then opens the market page.
            PackageInfo info = packageManager.getPackageInfo(messengerPackage, 0);
            final String cardMessengerVersion = "5.1.4";
            // The page opens only when compareVersionNames returns zero or more against the
            // required version name; otherwise the market page is shown.
            if (info != null && AppUtils.compareVersionNames(info.versionName, cardMessengerVersion) >= 0) {
                Uri.Builder builder = new Uri.Builder();
                builder.scheme(messengerScheme).authority(payAuthority).appendPath(autoPayPath);
                if (isSetting) {
                    builder.appendPath(settingPath);
                } else {
                    if (hasRegisteredCards) {
                        builder.appendPath(registerCardPath);
                    } else {
                        builder.appendPath(connectServicePath);
                    }
                }
                builder.appendQueryParameter("app", appName).appendQueryParameter("app_key", getString(R.string.kakao_app_key));
                builder.appendQueryParameter("user_id", "" + AppPreferences.getInstance().getPassenger().openapi_user_id);
                // 앱 키와 사용자 ID가 로그에 남지 않도록 쿼리를 제외
                Logger.e(this, "scheme::" + builder.build().buildUpon().clearQuery().build());
                startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
            } else {
                openMessengerMarket();
            }
        } catch (PackageManager.NameNotFoundException e) {
            openMessengerMarket();    // 메신저 앱이 설치되지 않은 경우
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast(String.format(getString(R.string.common_error_fail_open_market2), getString(R.string.common_kakaotalk)));
        }
    }

    /**
     * Opens the messenger's market detail page and tells the user to get the app there.
     */
    private void openMessengerMarket() {
        AppUtils.showAppMarketDetail(getString(R.string.common_kakaotalk), messengerPackage);
        ToastUtil.toast(getString(R.string.card_goto_talk_market));
    }

    /**
     * Cancels any running timer first, so repeated calls leave a single poller. The Handler is
     * created on the calling thread. Each tick on the Timer's own thread posts checkPaymentUpdate
     * back to that thread's looper, so the views are touched there.
     */
    public void startUpdateTimer() {
        cancelUpdateTimer();
        final Handler handler = new Handler();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkPaymentUpdate();
                    }
                });
            }
        };
        updateTimer = new Timer();
        updateTimer.schedule(timerTask, updateIntervalMs, updateIntervalMs);
    }

    /**
     * Does nothing when no timer is running. Nulling the field lets later calls see that polling
     * has stopped.
     */
    private void cancelUpdateTimer() {
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
    }
}
