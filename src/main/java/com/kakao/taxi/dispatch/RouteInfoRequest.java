package com.kakao.taxi.dispatch;

import com.kakao.taxi.db.LocationItem;

/**
 * The region, banner and discount information for a pickup (and destination): GET /route/info
 * ?origin_lat=&origin_lng=[&dest_lat=&dest_lng=] (answer "luxury", "destination" {code, name},
 * "tab_messages", "luxury_discount_event").
 */
public class RouteInfoRequest extends ApiRequest {
    public RouteInfoRequest(LocationItem start, LocationItem end) {
        super("GET", "/route/info");
        params.put("origin_lat", start.getLatitude());
        params.put("origin_lng", start.getLongitude());
        if (end != null && end.getType() != LocationItem.Type.DIRECT_INPUT) {
            params.put("dest_lat", end.getLatitude());
            params.put("dest_lng", end.getLongitude());
        }
    }
}
