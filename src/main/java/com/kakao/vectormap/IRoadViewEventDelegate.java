/*
 * Receives the outcome of a road-view request: failure, no result, or a pano id with linked ids,
 * link types and a MapPoint.
 */
package com.kakao.vectormap;

import java.util.ArrayList;

interface IRoadViewEventDelegate {
    void onRoadViewRequestFailed();

    void onRoadViewNoResultReceived();

    void onRoadViewRequestResultReceived(String panoId, ArrayList<String> linkedId, ArrayList<String> linkTypes, MapPoint mapPoint);
}
