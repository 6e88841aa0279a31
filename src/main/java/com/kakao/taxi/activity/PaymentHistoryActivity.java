/*
 * Shows the user's payment history as a paged list. onResume loads the first page with id 0, and
 * the adapter's load-more runnable asks for the page after the id of the last loaded payment. Each
 * successful response adds to the shared payments list, which the adapter reads through
 * PaymentDataSource. It also sets needMore when the page held 10 or more entries. A progress
 * dialog covers each request and is discarded on any outcome, so the next load creates a new one.
 * The list area starts invisible and switches to either the list or the no-result view after a
 * successful response.
 */
package com.kakao.taxi.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.kakao.taxi.R;
import com.kakao.taxi.adapter.PaymentHistoryAdapter;
import com.kakao.taxi.application.GlobalApplication;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.dispatch.ApiCallback;
import com.kakao.taxi.dispatch.PaymentHistoryRequest;
import com.kakao.taxi.model.Payment;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryActivity extends BaseToolbarActivity implements PaymentHistoryAdapter.PaymentDataSource {

	@InjectView(R.id.list_wrapper)
	View listWrapper;
	@InjectView(R.id.history_list)
	ListView listView;
	@InjectView(R.id.no_result_wrapper)
	View noResultWrapper;
	private ProgressDialog progressDialog;

	List<Payment> payments = new ArrayList<Payment>();
	/**
	 * True when the last page held at least 10 entries; the adapter reads it through isNeedMore.
	 */
	boolean needMore;

	public static Intent newIntent() {
		return new Intent(GlobalApplication.context, PaymentHistoryActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_history);
		setTitle(getString(R.string.setting_my_payment));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.common_loading_msg));
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back dismisses only the dialog; the request keeps running and its callbacks
				// still update the list.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						progressDialog.dismiss();
						return false;
					}
				}
				return false;
			}
		});
		listWrapper.setVisibility(View.INVISIBLE);
		listView.setAdapter(new PaymentHistoryAdapter(this, new Runnable() {
			@Override
			public void run() {
				// With an empty list nothing is requested; otherwise, for example, a last payment
				// with id 42 loads the page after 42.
				if (payments.size() > 0) {
					loadPayments(payments.get(payments.size() - 1).getId());
				}
			}
		}));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads from the start, and a response for id 0 clears the list before
		// adding.
		loadPayments(0);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Loads the payments after the given id; an id of 0 reloads the list from the start.
	 *
	 * @param lastId id of the last loaded payment, or 0
	 */
	private void loadPayments(final long lastId) {
		// Each response nulls the dialog, so every load after the first creates a fresh one here.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, null, getString(R.string.common_loading_msg));
		} else {
			progressDialog.show();
		}

		PaymentHistoryRequest request = new PaymentHistoryRequest(lastId);
		request.execute(new ApiCallback() {

			@Override
			public void onResponseOK(ApiResponse response) {
				if (PaymentHistoryActivity.this.progressDialog != null) {
					PaymentHistoryActivity.this.progressDialog.dismiss();
					PaymentHistoryActivity.this.progressDialog = null;
				}
				// Only a first-page response replaces the list; pages after a given id are
				// appended.
				if (lastId == 0) {
					payments.clear();
				}
				List<Payment> paymentList = Payment.createFromJsonArray(response.json.optJSONArray("payments"));
				// A page of 10 entries sets needMore to true and one of 7 sets it to false; a
				// final page of exactly 10 leaves it true until an empty page comes back.
				needMore = paymentList.size() >= 10;
				payments.addAll(paymentList);
				((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
				if (payments.isEmpty()) {
					listWrapper.setVisibility(View.GONE);
					noResultWrapper.setVisibility(View.VISIBLE);
				} else {
					noResultWrapper.setVisibility(View.GONE);
					listWrapper.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public boolean onResponseFail(ApiResponse result) {
				// Failure and network error only close the dialog; the list, needMore and view
				// visibility stay as they were.
				if (PaymentHistoryActivity.this.progressDialog != null) {
					PaymentHistoryActivity.this.progressDialog.dismiss();
					PaymentHistoryActivity.this.progressDialog = null;
				}
				return false;
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (PaymentHistoryActivity.this.progressDialog != null) {
					PaymentHistoryActivity.this.progressDialog.dismiss();
					PaymentHistoryActivity.this.progressDialog = null;
				}
			}
		});
	}

	@Override
	public List<Payment> getPaymentList() {
		return payments;
	}

	@Override
	public boolean isNeedMore() {
		return needMore;
	}

}
