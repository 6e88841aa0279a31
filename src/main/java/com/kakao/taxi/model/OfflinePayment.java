/*
 * Represents offline payment as a BasePayment with type OFFLINE, no key, display names from app
 * string resources, and calls always allowed. getOfflinePayment returns a lazily created shared
 * instance, while the Parcel creator and createFromJsonArray each build fresh instances. Because
 * isSamePaymentMethod matches OFFLINE on type alone, all of these instances compare as the same
 * method.
 */
package com.kakao.taxi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.taxi.R;
import com.kakao.taxi.application.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OfflinePayment extends BasePayment {
	private OfflinePayment() {
		type = PaymentType.OFFLINE;
	}

	private static OfflinePayment instance;

	/**
	 * Created on the first call and reused afterward.
	 */
	public static OfflinePayment getOfflinePayment() {
		if(instance == null) {
			instance = new OfflinePayment();
		}

		return instance;
	}

	@Override
	public String getDisplayName() {
		return GlobalApplication.context.getString(R.string.offline_payment);
	}

	@Override
	public String getSimpleDisplayName() {
		return GlobalApplication.context.getString(R.string.offline_payment_simple);
	}

	@Override
	public String getKey() {
		// No key is needed, because offline methods are compared by type only and the key is never
		// consulted.
		return null;
	}

	@Override
	public boolean isAbleCall() {
		// offline 결제수단으로 설정된 경우 콜 가능
		return true;
	}

	@Override
	public boolean isGoToPayCard() {
		return false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<OfflinePayment> CREATOR = new Parcelable.Creator<OfflinePayment>() {
		@Override
		public OfflinePayment createFromParcel(Parcel source) {
			return new OfflinePayment();
		}

		@Override
		public OfflinePayment[] newArray(int size) {
			return new OfflinePayment[size];
		}
	};

	/**
	 * 무조건 오프라인 결제수단하나만
	 */
	public static List<BasePayment> createFromJsonArray(JSONArray json) {
		// The argument is never read. The result is always a one-element list holding a new
		// OfflinePayment.
		List<BasePayment> list = new ArrayList<BasePayment>();
		OfflinePayment off = new OfflinePayment();
		list.add(off);
		return list;
	}

	@Override
	public String getDisplayNameInList() {
		// The list label is the same resource string as the full display name.
		return getDisplayName();
	}
}
