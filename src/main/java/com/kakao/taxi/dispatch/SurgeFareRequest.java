package com.kakao.taxi.dispatch;

import com.kakao.taxi.constant.TaxiKind;
import com.kakao.taxi.db.LocationItem;

/**
 * The taxis of a kind near a pickup: GET /surge_fare?lat=&lng=&taxi_kind= (answer "total").
 */
public class SurgeFareRequest extends ApiRequest {
    public SurgeFareRequest(LocationItem location, TaxiKind kind) {
        super("GET", "/surge_fare");
        params.put("lat", location.getLatitude());
        params.put("lng", location.getLongitude());
        params.put("taxi_kind", kind.getValue());
    }
}
