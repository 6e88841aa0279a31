/*
 * Receives store view outcomes in map types: failure and empty results carry no data, a result
 * carries ids, URLs, image URLs and a MapPoint position, and camera moves carry the changed axis.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.MapPoint;

import java.util.List;

interface IStoreViewEventDelegate {
    void onStoreViewRequestFailed();

    void onStoreViewRequestResultReceived(String panoId, String storeId, String destinationUrl, String landingUrl, List<String> imageUrls, MapPoint position);

    void onStoreViewNoResultReceived();

    void onStoreViewCameraMoveStarted(int changedCameraAxis);

    void onStoreViewCameraMoveEnded(int changedCameraAxis);

}
