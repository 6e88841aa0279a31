package com.kakao.taxi.dispatch;

/**
 * Turns fast location updates of a driver on or off: POST /drivers/{id}/fast_update (enable).
 */
public class DriverFastUpdateRequest extends ApiRequest {
    public DriverFastUpdateRequest(long driverId, boolean enable) {
        super("POST", "/drivers/" + driverId + "/fast_update");
        params.put("enable", enable);
    }
}
