/*
 * Shows payment history rows from a PaymentDataSource, with a "show more" button on the last row
 * that runs the supplied Runnable while the source reports more to load. Each getView fills a
 * recycled Holder with date, time, net fare, status and kind labels, and card name, then applies a
 * red or grey style chosen by the payment. The button sits inside the last payment row rather than
 * in an extra row, so getCount equals the list size.
 */
package com.kakao.taxi.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kakao.taxi.R;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.model.BasePayment;
import com.kakao.taxi.model.OfflinePayment;
import com.kakao.taxi.model.Payment;

import java.util.Collections;
import java.util.List;

public class PaymentHistoryAdapter extends BaseAdapter {

	public interface PaymentDataSource {
		List<Payment> getPaymentList();
		boolean isNeedMore();
	}

	PaymentDataSource dataSource;
	/**
	 * Runs when the show-more button is tapped. A null value makes the tap do nothing.
	 */
	Runnable moreAction;

	public PaymentHistoryAdapter(PaymentDataSource dataSource, Runnable moreAction) {
		super();
		this.dataSource = dataSource;
		this.moreAction = moreAction;
	}

	@Override
	public int getCount() {
		// No extra row is added, because the show-more button lives inside the last payment's row.
		return getPayments().size();
	}

	@Override
	public Object getItem(int position) {
		// The raw list type lets any element through here; getView casts it to Payment.
		return getPayments().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_history,
					parent, false);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		Payment payment = (Payment) getItem(position);
		if (payment != null) {
			holder.dateText.setText(payment.getCreatedDate());
			holder.timeText.setText(payment.getCreatedTime());
			// The fare shown is fare plus toll minus all discounts. For example, 8000 + 2000 -
			// 1500 passes 8500 to formatMoney, followed by 원.
			holder.fareText.setText(MoneyUtils.formatMoney(payment.fare + payment.toll
					- payment.getTotalDiscountAmount())
					+ "원");
			// Visibility is set on both paths, so a recycled row never keeps a stale status label.
			if (TextUtils.isEmpty(payment.getStatusText())) {
				holder.statusText.setVisibility(View.GONE);
			} else {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText(payment.getStatusText());
			}
			holder.commissionText.setText(payment.getKindText());
			// The kind text is set even when empty, but the delimiter before it is hidden in that
			// case.
			if (TextUtils.isEmpty(payment.getKindText())) {
				holder.commtionDelim.setVisibility(View.GONE);
			} else {
				holder.commtionDelim.setVisibility(View.VISIBLE);
			}
			// Offline payments take their name from OfflinePayment.getOfflinePayment() rather than
			// from a card. Rows with neither get an empty name so a recycled row does not show an
			// older card.
			if (BasePayment.PaymentType.OFFLINE == payment.methodType) {
				holder.cardNameText.setText(OfflinePayment.getOfflinePayment()
						.getSimpleDisplayName());
			} else if (payment.card != null) {
				holder.cardNameText.setText(payment.card.getSimpleDisplayName());
			} else {
				holder.cardNameText.setText("");
			}
			// Payments flagged by isRedUI get a red status badge and fare colour; all others get
			// grey.
			if (payment.isRedUI()) {
				holder.statusText.setBackgroundResource(R.drawable.bg_red_round);
				holder.fareText.setTextColor(parent.getResources().getColor(R.color.d2_point_red));
			} else {
				holder.statusText.setBackgroundResource(R.drawable.bg_grey_round);
				holder.fareText.setTextColor(parent.getResources().getColor(R.color.d2_text_list));
			}
		}
		// The button shows only on the last row while isNeedMore is true and is hidden on every
		// other row, so recycled rows do not carry it over. The listener is set again on each
		// bind.
		if (position == getCount() - 1 && dataSource != null && dataSource.isNeedMore()) {
			holder.showMoreBtn.setVisibility(View.VISIBLE);
			holder.showMoreBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (moreAction != null) {
						moreAction.run();
					}
				}
			});
		} else {
			holder.showMoreBtn.setVisibility(View.GONE);
		}
		return view;
	}

	private List getPayments() {
		// With no data source this falls back to an empty list, so getCount is 0.
		return dataSource != null ? dataSource.getPaymentList() : Collections.emptyList();
	}

	/**
	 * Kept as the row's tag. ButterKnife fills its fields from item_payment_history in the
	 * constructor.
	 */
	public class Holder {

		@InjectView(R.id.tv_date)
		TextView dateText;

		@InjectView(R.id.tv_time)
		TextView timeText;

		@InjectView(R.id.tv_card_name)
		TextView cardNameText;

		@InjectView(R.id.tv_fare)
		TextView fareText;

		@InjectView(R.id.tv_status)
		TextView statusText;

		@InjectView(R.id.tv_commission)
		TextView commissionText;

		@InjectView(R.id.v_commission_delim)
		View commtionDelim;

		@InjectView(R.id.btn_show_more)
		View showMoreBtn;

		public Holder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
