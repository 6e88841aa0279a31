package com.kakao.taxi.dispatch;

import com.kakao.taxi.model.BasePayment;

/**
 * Changes how a running call is paid: PUT /calls/{id}/payment_method (the payment method record,
 * its type, the card key and the coupon id, 0 = none; answer "payment_method").
 */
public class PaymentMethodChangeRequest extends ApiRequest {
    public PaymentMethodChangeRequest(long callId, long paymentMethodId, BasePayment.PaymentType type, String key, long couponId) {
        super("PUT", "/calls/" + callId + "/payment_method");
        params.put("id", paymentMethodId);
        params.put("type", type == null ? null : type.getValue());
        params.put("key", key);
        params.put("coupon_id", couponId);
    }
}
