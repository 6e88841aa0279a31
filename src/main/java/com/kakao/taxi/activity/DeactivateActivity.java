/*
 * Lets the user pick a deactivation reason from a string-array dialog, type a free-text reason
 * when the "etc" entry is picked, and submit it as a DeactivateRequest. The position of the pick
 * is kept in reasonIndex. That index selects the shown label, the value passed with the analytics
 * event, and whether the free-text field appears. A shared text watcher and the dialog handler
 * both set whether submit is enabled. On success all local user data is wiped and the app returns
 * to the login flow. An UNPAID failure shows a dialog that leads to the card list.
 */
package com.kakao.taxi.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.kakao.auth.Session;
import com.kakao.taxi.R;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.DeactivateRequest;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.db.LocationItemDAO;
import com.kakao.taxi.util.NetworkUtil;
import com.kakao.taxi.util.DialogUtils;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.session.CallManager;

/**
 * 탈퇴 사유
 */
public class DeactivateActivity extends BaseToolbarActivity {

    public static final String RESULT_DEACTIVATE_REASON = "cancel_reason";

    public static Intent newIntent() {
        return new Intent(GlobalApplication.context, DeactivateActivity.class);
    }

    @InjectView(R.id.cancel_reason_select) EditText reasonSelect;
    @InjectView(R.id.cancel_reason_etc) EditText reasonEt;
    @InjectView(R.id.btn_submit) Button submitBtn;

    /**
     * Position of the last pick in deactivate_reason_select. It starts at 0, so before any pick
     * getSelectedReason returns the first entry.
     */
    private int reasonIndex;


    /*------------------------------------------------------------------------------
     *  Methods for/from SuperClass/interfaces
     *-----------------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_deactivate);
        setTitle(getString(R.string.deactivate_title));

        reasonSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogBuilder;
                // THEME_HOLO_LIGHT exists only from Honeycomb, so older versions get the default
                // builder theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dialogBuilder = new AlertDialog.Builder(DeactivateActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                } else {
                    dialogBuilder = new AlertDialog.Builder(DeactivateActivity.this);
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(DeactivateActivity.this, R.layout.item_dropdown_spinner, getResources().getStringArray(R.array.deactivate_reason_select));
                dialogBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The setText below triggers the shared watcher, which enables submit
                        // because the label is non-empty. The branch after it runs later and sets
                        // the final state, so this order must stay.
                        reasonIndex = i;
                        reasonSelect.setText(getSelectedReason());

                        if (isEtcReasonSelected()) {
                            reasonEt.setVisibility(View.VISIBLE);
                            showKeyboard(reasonEt);
                            // The free-text field may still hold text from an earlier pick, so
                            // submit is enabled only if it is non-empty. Like the watcher, this
                            // check trims.
                            submitBtn.setEnabled(!TextUtils.isEmpty(reasonEt.getText().toString().trim()));
                        } else {
                            // Other reasons need no typed text, so the field is hidden and submit
                            // is always enabled.
                            reasonEt.setVisibility(View.GONE);
                            hideKeyboard(reasonEt);
                            submitBtn.setEnabled(true);
                        }
                    }
                });
                Dialog dialog = dialogBuilder.create();
                // Cancelling with back or an outside touch leaves reasonIndex, the label and the
                // button state unchanged.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
        // One watcher serves both fields, so whichever field changed last decides the state. For
        // example, typing "  " in reasonEt trims to empty and disables submit even though a reason
        // is selected.
        TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                submitBtn.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
            }
        };
        reasonSelect.addTextChangedListener(watcher);
        reasonEt.addTextChangedListener(watcher);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Checked first, so when offline no event is recorded and no request is sent.
                if (!NetworkUtil.isOnline()) {
                    ToastUtil.toast(getString(R.string.common_error_no_network));
                    return;
                }

                String eventKey1 = getString(R.string.kinsight_event_s_menu);
                String eventKey2 = getString(R.string.kinsight_event_s_menu_atr3);
                // Taken from a parallel array at reasonIndex, falling back to the etc label (see
                // getKinsightReasonValue).
                String eventValue2 = getKinsightReasonValue();
                addKinsightEventHashKeyValue(eventKey1, eventKey2, eventValue2);


                String reason = null;
                // For the etc choice the trimmed typed text is sent instead of the array label.
                if (isEtcReasonSelected()) {
                    reason = reasonEt.getText().toString().trim();
                } else {
                    reason = getSelectedReason();
                }

                new DeactivateRequest(reason).execute(new ApiCallback() {
                    @Override
                    public void onResponseOK(ApiResponse response) {
                        // 내부 데이터 정리
                        CallManager.clear();
                        // After the call state is cleared, these flags are set and then the whole
                        // preference store is cleared. Saved locations are deleted next, then the
                        // session is closed if still open, and last MainActivity opens with
                        // LoginActivity.URI.
                        AppPreferences.getInstance().setPassenger(null);
                        AppPreferences.getInstance().setAuthToken(null);
                        AppPreferences.getInstance().setRegisterFirstTime(true);
                        AppPreferences.getInstance().setIsNewUser(true);
                        AppPreferences.getInstance().clear();
                        LocationItemDAO.instance().deleteAll();
                        if (!Session.getCurrentSession().isClosed()) Session.getCurrentSession().close();
                        startActivity(MainActivity.newIntent(LoginActivity.URI));
                    }

                    @Override
                    public boolean onResponseFail(ApiResponse response) {
                        // Only UNPAID is handled here: the dialog is shown and true is returned.
                        // Every other code returns false, which marks it as not handled by this
                        // callback.
                        if (response.status.code == ApiResponse.ResponseStatus.ApiStatusCode.UNPAID) {
                            DialogUtils.showDeleteUserFailDialog(DeactivateActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The dialog's button opens the card list and then passes the
                                    // event, attribute and value string ids to
                                    // addKinsightEventHashKeyValue.
                                    startActivity(CardListActivity.newIntent());

                                    int resultCode = R.string.kinsight_event_s_evt;  // 이벤트 코드
                                    int attrKey1 = R.string.kinsight_event_s_evt_atr10; // 1번 속성 key
                                    int attrValue1 = R.string.kinsight_event_s_evt_atr10_val8;    // 1번 속성 value
                                    addKinsightEventHashKeyValue(resultCode, attrKey1, attrValue1);
                                }
                            });
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish so it applies to this close.
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    /*------------------------------------------------------------------------------
     *  Methods for private processing
     *-----------------------------------------------------------------------------*/

    private boolean isEtcReasonSelected() {
        // Compares labels, not positions, so the etc entry is recognised at any place in the array
        // as long as its text equals deactivate_reason_select_etc.
        String etcReason = getString(R.string.deactivate_reason_select_etc);
        String reason = getSelectedReason();
        return etcReason.equals(reason);
    }

    private String getSelectedReason() {
        // reasonIndex comes from a dialog position over this same array, so it stays in range
        // while the array is unchanged.
        return getResources().getStringArray(R.array.deactivate_reason_select)[reasonIndex];
    }

    private String getKinsightReasonValue() {
        try {
            // The analytics array is indexed with the same reasonIndex. Any exception, such as an
            // index past its end, returns the etc label instead.
            return getResources().getStringArray(R.array.kinsight_event_s_menu_atr3_val)[reasonIndex];
        } catch (Exception e) {
            return getString(R.string.deactivate_reason_select_etc);
        }
    }
	
}
