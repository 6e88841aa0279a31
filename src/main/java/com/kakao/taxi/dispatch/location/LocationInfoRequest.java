package com.kakao.taxi.dispatch.location;

import android.location.Location;

import com.android.volley.VolleyError;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.network.ResponseListener;
import com.kakao.taxi.dispatch.ApiRequest;

import org.json.JSONObject;

/**
 * The place at a position: GET /location/info?lat=&lng=&level= (answer "place", "jibun", "road",
 * "region" and, where a pickup gate is set for the place, "gate" {lat, lng}). The listener gets
 * the answer's JSON.
 */
public class LocationInfoRequest {

    private final Request request;

    public LocationInfoRequest(Location location, int mapLevel) {
        request = new Request(location, mapLevel);
    }

    public void execute(final ResponseListener<JSONObject> listener) {
        request.execute(new ResponseListener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isOK()) {
                    listener.onResponse(response.json);
                } else {
                    listener.onErrorResponse(new VolleyError(response.status.message));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(error);
            }
        });
    }

    private static class Request extends ApiRequest {
        Request(Location location, int mapLevel) {
            super("GET", "/location/info");
            params.put("lat", location.getLatitude());
            params.put("lng", location.getLongitude());
            params.put("level", mapLevel);
        }
    }
}
