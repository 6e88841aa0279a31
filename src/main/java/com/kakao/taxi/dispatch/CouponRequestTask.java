package com.kakao.taxi.dispatch;

/**
 * Registers a coupon by its code: POST /coupons (code). A bad code answers INVALID_COUPON,
 * USED_COUPON or DUPLICATED_COUPON.
 */
public class CouponRequestTask extends ApiRequest {
    public CouponRequestTask(String couponCode) {
        super("POST", "/coupons");
        params.put("code", couponCode);
    }
}
