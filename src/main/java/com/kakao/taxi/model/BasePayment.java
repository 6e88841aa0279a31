/*
 * Base for payment methods: a PaymentType tag, abstract display and key accessors that subclasses
 * supply, and a check that decides whether two methods count as the same.
 */
package com.kakao.taxi.model;

import android.os.Parcelable;
import android.text.TextUtils;

public abstract class BasePayment implements Parcelable {
	public enum PaymentType{
		UNKNOWN("unknown"),
		AUTOPAY("autopay"),
		OFFLINE("offline")
		;

		private String value;

		private PaymentType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Matches on the wire value. Null or any unlisted string yields UNKNOWN instead of
		 * throwing.
		 */
		public static PaymentType toPaymentMethodsType(String value) {
			for (PaymentType pt : PaymentType.values()) {
				if (pt.value.equals(value)) {
					return pt;
				}
			}
			return UNKNOWN;
		}
	}

	public PaymentType type;

	public abstract String getDisplayName();
	public abstract String getDisplayNameInList();
	public abstract String getSimpleDisplayName();
	public abstract String getKey();
	public abstract boolean isAbleCall();
	public abstract boolean isGoToPayCard();

	public boolean isSamePaymentMethod(BasePayment payment) {
		if(payment == null) {
			return false;
		}

		return isSamePaymentMethod(payment.type, payment.getKey());
	}

	/**
	 * Different types never match, and UNKNOWN never matches even itself. OFFLINE matches on type
	 * alone. AUTOPAY compares keys with TextUtils.equals, so two null keys match, but when this
	 * method's isGoToPayCard is true it matches nothing.
	 */
	public boolean isSamePaymentMethod(PaymentType paramType, String key) {
		boolean same = false;
		if (paramType == type) {
			if (PaymentType.OFFLINE == type) {
				same = true;
			}

			if (PaymentType.AUTOPAY == type) {
				if (isGoToPayCard()) {
					same = false;
				} else {
					same = TextUtils.equals(key, getKey());
				}
			}
		}

		return same;
	}

	public boolean isOfflinePayment() {
		return PaymentType.OFFLINE == type;
	}
}
