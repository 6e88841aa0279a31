package com.kakao.taxi.dispatch;

/**
 * Gives one of the user's coupons to a messenger friend: POST /coupons/{id}/gift (the friend's
 * uuid). A coupon already given answers FAILED_COUPON_ALEADY_SENT.
 */
public class CouponGiftRequest extends ApiRequest {
    public CouponGiftRequest(long couponId, String friendUuid) {
        super("POST", "/coupons/" + couponId + "/gift");
        params.put("friend_uuid", friendUuid);
    }
}
