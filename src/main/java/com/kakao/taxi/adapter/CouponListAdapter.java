/*
 * Backs a coupon ListView from one of two sources: a CouponDataSource that supplies a live list
 * and says whether a trailing "show more" row is needed, or a fixed list with a preselected coupon
 * id. getCoupons and hasMore choose the source on every call, and getCount, isEnabled and getView
 * all go through them, so a set data source always takes precedence. getView reuses a Holder kept
 * in the row's tag and resets the view states it toggles before filling the row. Sent, used and
 * expired coupons are dimmed and given a state label.
 */
package com.kakao.taxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kakao.taxi.R;
import com.kakao.taxi.util.MoneyUtils;
import com.kakao.taxi.model.Coupon;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {

	/**
	 * Queried on every getCount and getView call, so the list and the isNeedMore answer need to
	 * agree between calls while the list is on screen.
	 */
	public interface CouponDataSource {
		List<Coupon> getCouponList();

		boolean isNeedMore();

		void onSendGiftClicked(Coupon coupon);
	}

	/**
	 * Null when the fixed-list constructor is used. In that case hasMore is false and couponList
	 * is the only source.
	 */
	CouponDataSource dataSource;
	List<Coupon> couponList;
	/**
	 * getView shows the check mark only on the coupon whose id equals this value.
	 */
	long selectedCouponId;
	boolean selectable = true;

	public CouponListAdapter(CouponDataSource dataSource, boolean selectable) {
		super();
		this.dataSource = dataSource;
		// -1 here means no check mark appears unless some coupon's id is -1.
		this.selectedCouponId = -1;
		this.selectable = selectable;
	}

	/**
	 * With no data source there is never a show-more row, and selectable is true, so the send-gift
	 * branch in getView is never taken.
	 */
	public CouponListAdapter(List<Coupon> couponList, long selectedCouponId) {
		super();
		this.couponList = couponList;
		this.selectedCouponId = selectedCouponId;
		this.selectable = true;
	}

	@Override
	public boolean isEnabled(int position) {
		// The show-more row stays clickable even when selectable is false, while coupon rows
		// follow selectable. For example, 3 coupons with more pending give a count of 4, and
		// position 3 is enabled regardless.
		return (position == getCount() - 1 && hasMore()) || selectable;
	}

	@Override
	public int getCount() {
		// One extra slot for the show-more row while more coupons are pending.
		return hasMore() ? getCoupons().size() + 1 : getCoupons().size();
	}

	@Override
	public Object getItem(int position) {
		// The show-more position is one past the list's end, so getView checks for that row before
		// calling this.
		return getCoupons().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_list, parent,
					false);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// These three states are set only by some branches below. Resetting them keeps a recycled
		// row from showing another coupon's label, check mark or disabled look.
		holder.stateTv.setVisibility(View.GONE);
		holder.checkV.setVisibility(View.GONE);
		holder.itemV.setEnabled(true);
		// The last position while more are pending is the show-more row, so all coupon parts are
		// hidden.
		if (position == getCount() - 1 && hasMore()) {
			holder.couponWrapper.setVisibility(View.GONE);
			holder.sendTv.setVisibility(View.GONE);
			holder.giftFromWrapper.setVisibility(View.GONE);
			holder.showMoreV.setVisibility(View.VISIBLE);
		} else {
			final Coupon coupon = (Coupon) getItem(position);
			holder.couponWrapper.setVisibility(View.VISIBLE);
			holder.showMoreV.setVisibility(View.GONE);
			holder.nameTv.setText(coupon.getDisplayText());
			holder.dueDateTv.setText("~" + coupon.getExpiredDate());
			holder.conditionTv.setText(coupon.getConditionText());
			// The state checks run in this order, so a sent coupon shows the sent label even if it
			// is also used or expired.
			if (coupon.isSent()) {
				holder.stateTv.setVisibility(View.VISIBLE);
				holder.sendTv.setVisibility(View.GONE);
				holder.stateTv.setText(parent.getResources().getString(
						R.string.setting_coupon_sended));
				setViewsEnabled(holder, false);
			} else if (coupon.isUsed()) {
				holder.stateTv.setVisibility(View.VISIBLE);
				holder.sendTv.setVisibility(View.GONE);
				holder.stateTv.setText(parent.getResources().getString(
						R.string.setting_coupon_used));
				setViewsEnabled(holder, false);
			} else if (coupon.isExpired()) {
				holder.stateTv.setVisibility(View.VISIBLE);
				holder.sendTv.setVisibility(View.GONE);
				holder.stateTv.setText(parent.getResources().getString(
						R.string.setting_coupon_expired));
				setViewsEnabled(holder, false);
			} else if (!selectable && coupon.isTransferable()) {
				holder.stateTv.setVisibility(View.GONE);
				holder.sendTv.setVisibility(View.VISIBLE);
				holder.sendTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dataSource.onSendGiftClicked(coupon);
					}
				});
				setViewsEnabled(holder, true);
			} else {
				holder.stateTv.setVisibility(View.GONE);
				holder.sendTv.setVisibility(View.GONE);
				// In selection mode, only the row whose id matches selectedCouponId gets the check
				// mark.
				holder.checkV
						.setVisibility(selectedCouponId == coupon.getId() ? View.VISIBLE : View.GONE);
				setViewsEnabled(holder, true);
			}
			// The gift-from line is set apart from the state branch above. Its heart icon and text
			// colour turn dim for any of the sent, expired or used states.
			if (coupon.isVisibleGiftFrom()) {
				holder.giftFromWrapper.setVisibility(View.VISIBLE);
				holder.giftFromTv.setText(MoneyUtils.getShortName(coupon.getFriendName())
						+ "님으로 부터 받은 선물");
				int icon;
				int color;
				if (coupon.isSent() || coupon.isExpired() || coupon.isUsed()) {
					icon = R.drawable.ic_heart_off;
					color = R.color.d2_text_dim;
				} else {
					icon = R.drawable.ic_heart;
					color = R.color.text_sel_sub;
				}
				holder.giftFromTv.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
				holder.giftFromTv.setTextColor(parent.getResources().getColor(color));
			} else {
				holder.giftFromWrapper.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Only these four views follow the flag; stateTv, sendTv and giftFromTv keep their own look.
	 */
	private void setViewsEnabled(Holder holder, boolean enabled) {
		holder.itemV.setEnabled(enabled);
		holder.nameTv.setEnabled(enabled);
		holder.dueDateTv.setEnabled(enabled);
		holder.conditionTv.setEnabled(enabled);
	}

	private List<Coupon> getCoupons() {
		// Uses the data source first, then the fixed list, and falls back to a new empty list when
		// neither is set.
		return dataSource != null ? dataSource.getCouponList() : couponList != null ? couponList
				: new ArrayList<Coupon>();
	}

	private boolean hasMore() {
		return dataSource != null ? dataSource.isNeedMore() : false;
	}

	/**
	 * Inner class whose fields ButterKnife fills from item_coupon_list in the constructor; getView
	 * stores it as the row's tag.
	 */
	public class Holder {

		@InjectView(R.id.v_item)
		View itemV;

		@InjectView(R.id.coupon_wrapper)
		View couponWrapper;

		@InjectView(R.id.tv_name)
		TextView nameTv;

		@InjectView(R.id.tv_due_date)
		TextView dueDateTv;

		@InjectView(R.id.tv_condition)
		TextView conditionTv;

		@InjectView(R.id.tv_coupon_state)
		TextView stateTv;

		@InjectView(R.id.tv_send_gift)
		TextView sendTv;

		@InjectView(R.id.gift_wrapper)
		LinearLayout giftFromWrapper;

		@InjectView(R.id.tv_gift_from)
		TextView giftFromTv;

		@InjectView(R.id.iv_check)
		View checkV;

		@InjectView(R.id.tv_showmore)
		View showMoreV;

		public Holder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
