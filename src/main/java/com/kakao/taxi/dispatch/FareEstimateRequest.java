package com.kakao.taxi.dispatch;

import com.kakao.taxi.db.LocationItem;

/**
 * The expected fare of a ride: GET /fare/estimate?origin_lat=&origin_lng=[&dest_lat=&dest_lng=]
 * &taxi_kind=[&event_id=] (answer "time", "distance", "surge_multiplier", "taxi_fare" and
 * "taxi_fare_discounted" {minimum, maximum}).
 */
public class FareEstimateRequest extends ApiRequest {
    public FareEstimateRequest(LocationItem start, LocationItem end, String taxiKind) {
        super("GET", "/fare/estimate");
        params.put("origin_lat", start.getLatitude());
        params.put("origin_lng", start.getLongitude());
        if (end != null && end.getType() != LocationItem.Type.DIRECT_INPUT) {
            params.put("dest_lat", end.getLatitude());
            params.put("dest_lng", end.getLongitude());
        }
        params.put("taxi_kind", taxiKind);
    }

    /** With a discount event applied. */
    public FareEstimateRequest(LocationItem start, LocationItem end, String taxiKind, int eventId) {
        this(start, end, taxiKind);
        params.put("event_id", eventId);
    }
}
