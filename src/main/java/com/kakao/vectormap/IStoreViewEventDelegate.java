/*
 * Receives the outcome of a store-view request: failure, no result, or ids, a service name, an
 * image path and a MapPoint.
 */
package com.kakao.vectormap;

import java.util.ArrayList;

interface IStoreViewEventDelegate {
    void onStoreViewRequestFailed();

    void onStoreViewNoResultReceived();

    void onStoreViewRequestResultReceived(String panoId, String serviceName, String panoIdReceived, String imagePath, ArrayList<String> currentPanoId, MapPoint mapPoint);
}
