package com.kakao.taxi.dispatch;

/**
 * The user's coupons, a page at a time: GET /coupons?only_usable=&last_id= (answer "coupons";
 * last_id 0 = first page).
 */
public class CouponListRequest extends ApiRequest {
    /** All coupons in one answer instead of a page. */
    public CouponListRequest setCountToAll() {
        params.put("count", "all");
        return this;
    }

    public CouponListRequest(boolean onlyUsable, long fromId) {
        super("GET", "/coupons");
        params.put("only_usable", onlyUsable);
        params.put("last_id", fromId);
    }
}
