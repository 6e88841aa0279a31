package com.kakao.taxi.dispatch;

/**
 * Settles a failed payment with the card the auto-pay key names.
 */
public class PaymentCollectRequest extends ApiRequest {
    public PaymentCollectRequest(long paymentId, String autoPayKey) {
        super("POST", "/payments/" + paymentId + "/collect");
        params.put("autopay_card_key", autoPayKey);
    }
}
