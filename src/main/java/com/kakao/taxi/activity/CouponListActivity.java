/*
 * Lists the user's coupons page by page, redeems a code typed into a list header, and sends gifts
 * through a friend picker. Coupons sit in the shared coupons list, which CouponListAdapter reads
 * back through the CouponDataSource methods, while loadCoupons fills it from the server behind a
 * progress dialog. A load from id 0 replaces the list; tapping the last row while more pages
 * remain appends the next page. Resuming, redeeming a code, hitting an expired gift and a
 * successful return from the friend screen each reload from the first page.
 */
package com.kakao.taxi.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.CouponRequestTask;
import com.kakao.taxi.dispatch.CouponListRequest;
import com.kakao.taxi.adapter.CouponListAdapter;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.util.ToastUtil;
import com.kakao.taxi.dialog.dialog.AlertDialogBuilder;
import com.kakao.taxi.model.Coupon;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseToolbarActivity2 implements CouponListAdapter.CouponDataSource {
    @InjectView(R.id.lv_coupon_list)
    ListView                couponListView;
    @InjectView(R.id.v_no_coupon)
    View                    noCouponView;

    private ProgressDialog progressDialog;
    /**
     * Shared with CouponListAdapter through getCouponList; the last element's id is the cursor for
     * the next page.
     */
    List<Coupon> coupons = new ArrayList<>();
    /**
     * Set when the last page came back with at least 20 coupons, meaning another page may exist.
     */
    private boolean         hasMore;
    EditText                couponNumEdit;

    public static Intent newIntent() {
        return new Intent(GlobalApplication.context, CouponListActivity.class);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.setting_my_coupon));
        setContentView(R.layout.activity_coupon_list);
        setScrollableView(couponListView, BaseToolbarActivity2.ViewType.LISTVIEW);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.common_loading_msg));
        // Back while loading only dismisses the dialog; the request keeps running, and its
        // callback still updates the list. Returning false lets the key go on to default handling.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK: {
                                progressDialog.dismiss();
                                break;
                            }
                        }
                }
                return false;
            }
        });

        setupHeader();
    }

    private View headerView;
    private void setupHeader() {
        // The header holds the code field and redeem button; as a list header it shifts every row
        // position by one.
        headerView = getLayoutInflater().inflate(R.layout.item_coupon_list_header, null);
        couponListView.addHeaderView(headerView);
        final Button requestCouponBtn = (Button) headerView.findViewById(R.id.btn_request_coupon);
        couponNumEdit = (EditText) headerView.findViewById(R.id.et_coupon_num);
        requestCouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCouponFromInput();
            }
        });
        // The button starts disabled, and the watcher enables it only for codes longer than three
        // characters.
        requestCouponBtn.setEnabled(false);
        couponNumEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                String guestNumStr = s.toString();
                requestCouponBtn.setEnabled(isValidCouponNumber(guestNumStr));
            }
        });
        // The header was added before the adapter was set, so the ListView wraps this adapter in a
        // HeaderViewListAdapter, which loadCoupons unwraps in order to notify it.
        couponListView.setAdapter(new CouponListAdapter(this, false));
        couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (checkDoubleTab()) return;
                // getAdapter returns the header-wrapped adapter, so both the count and i include
                // the header row; tapping the last row while hasMore is set fetches the page after
                // the last loaded coupon's id.
                int lastPosition = couponListView.getAdapter().getCount() - 1;
                if (i == lastPosition && hasMore) {
                    loadCoupons(coupons.get(coupons.size() - 1).getId());
                }
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        reloadCoupons();
    }

    @Override public void finish() {
        super.finish();
    }

    private void reloadCoupons() {
        loadCoupons(0);
    }

    private void loadCoupons(final long fromId) {
        // Each response nulls progressDialog, so later loads build a fresh dialog through
        // ProgressDialog.show, without the back-key listener attached in onCreate.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.common_loading_msg));
        } else {
            progressDialog.show();
        }
        CouponListRequest couponRequest = new CouponListRequest(false, fromId);
        couponRequest.execute(new ApiCallback() {
            @Override
            public void onResponseOK(ApiResponse response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // A fromId of 0 means the first page, and the old coupons are cleared only when
                // the reply arrives, so they stay visible during the request.
                if (fromId == 0) {
                    coupons.clear();
                }
                List<Coupon> loaded = Coupon.createFromJsonArray(response.json.optJSONArray("coupons"));
                // A short page ends paging: 20 loaded leaves hasMore true, while 7 sets it false.
                hasMore = loaded.size() >= 20;

                coupons.addAll(loaded);

                noCouponView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
                ((BaseAdapter) ((HeaderViewListAdapter) couponListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError r) {
                // On error, coupons and hasMore keep their previous values.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Requires more than three characters, whitespace included: "ABCD" passes and "ABC" does not.
     */
    private boolean isValidCouponNumber(String couponNumStr) {
        final int serverCouponMinLength = 3;
        return couponNumStr.length() > serverCouponMinLength;
    }

    /**
     * Sends whatever is in the header field and hides the keyboard without waiting for the reply.
     */
    private void requestCouponFromInput() {
        if (couponNumEdit != null) {
            final String couponCode = couponNumEdit.getText().toString();
            requestCoupon(couponCode);
            hideKeyboard(couponNumEdit);
        }
    }

    private void requestCoupon(String couponCode) {
        final CouponRequestTask couponRequestTask = new CouponRequestTask(couponCode);
        couponRequestTask.execute(new ApiCallback() {
            // Success reloads from the first page and clears the field, which through the watcher
            // disables the redeem button again.
            @Override public void onResponseOK(ApiResponse apiResponse) {
                reloadCoupons();
                addKinsightEventHashKeyValue(R.string.kinsight_event_s_menu, R.string.kinsight_event_s_menu_atr2, R.string.kinsight_event_s_menu_atr2_val1);
                if (couponNumEdit != null) {
                    couponNumEdit.setText("");
                }
            }

            @Override
            public boolean onResponseFail(ApiResponse failResponse) {
                String failCouponMessage;
                switch (failResponse.status.code) {
                    case INVALID_COUPON: {
                        failCouponMessage = getString(R.string.setting_coupon_check_coupon);
                        break;
                    }
                    case USED_COUPON: {
                        failCouponMessage = getString(R.string.setting_coupon_used_coupon);
                        break;
                    }
                    case DUPLICATED_COUPON: {
                        failCouponMessage = getString(R.string.setting_coupon_duplicated_coupon);
                        break;
                    }
                    case FAILED_COUPON_ALEADY_SENT: {
                        failCouponMessage = getString(R.string.setting_coupon_sended_coupon);
                        break;
                    }
                    case QUOTA_EXCEEDED: {
                        failCouponMessage = getString(R.string.phone_number_verification_quota_exceeded);
                        break;
                    }
                    default: { return false; }
                }
                new AlertDialogBuilder(CouponListActivity.this)
                        .setMessage(failCouponMessage)
                        .setPositiveButton(getString(R.string.common_confirm), null)
                        .show();
                return true;
            }
        });
    }

    /**
     * Request code for the friend screen; onActivityResult matches it to reload the list after a
     * gift is sent.
     */
    public static final int REQ_SEND_COUPON_FRIEND = 100;

    @Override
    public List<Coupon> getCouponList() {
        return coupons;
    }

    @Override
    public boolean isNeedMore() {
        return hasMore;
    }

    @Override
    public void onSendGiftClicked(Coupon coupon) {
        // An expired coupon is not offered for gifting; instead a toast shows and the list reloads
        // from the first page.
        if (coupon.isExpired()) {
            ToastUtil.toast(getString(R.string.setting_coupon_expired_coupon));
            reloadCoupons();
        } else {
            startActivityForResult(FriendsActivity.newIntent(coupon), REQ_SEND_COUPON_FRIEND);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are examined: an OK result with an unknown request code goes to
        // super, while other result codes are not passed on at all.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQ_SEND_COUPON_FRIEND : {
                    reloadCoupons();
                    break;
                }

                default: {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
