package com.kakao.taxi.dispatch;

import com.kakao.taxi.db.LocationItem;

/**
 * The surge price at a place for a kind of taxi: GET /pricing?lat=&lng=&taxi_kind= (answer
 * "surge_multiplier", 1.0 when there is none). One request object may be sent again with new
 * parameters.
 */
public class PricingRequest extends ApiRequest {
    public PricingRequest() {
        super("GET", "/pricing");
    }

    public void setParam(LocationItem origin, String taxiKind) {
        params.put("lat", origin.getLatitude());
        params.put("lng", origin.getLongitude());
        params.put("taxi_kind", taxiKind);
    }
}
