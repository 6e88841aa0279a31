package com.kakao.taxi.dispatch;

import com.android.volley.VolleyError;
import com.kakao.taxi.common.network.ApiResponse;
import com.kakao.taxi.common.network.ResponseListener;
import com.kakao.vectormap.MapPoint;

import org.json.JSONObject;

/**
 * The driving time and distance between two points: GET /route/time?origin_lat=&origin_lng=
 * &dest_lat=&dest_lng=[&taxi_id=] (answer "time" in seconds, "distance" in metres). The listener
 * gets the answer's JSON.
 */
public class RouteTimeRequest {

    private final ApiRequest request = new ApiRequest("GET", "/route/time");

    public RouteTimeRequest(MapPoint origin, MapPoint dest) {
        request.params.put("origin_lat", origin.getLatLng().latitude);
        request.params.put("origin_lng", origin.getLatLng().longitude);
        request.params.put("dest_lat", dest.getLatLng().latitude);
        request.params.put("dest_lng", dest.getLatLng().longitude);
    }

    /** The time of the taxi (by its id) to the point. */
    public RouteTimeRequest(MapPoint origin, MapPoint dest, long taxiId) {
        this(origin, dest);
        request.params.put("taxi_id", taxiId);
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
}
