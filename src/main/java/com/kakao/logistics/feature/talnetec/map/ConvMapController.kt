/*
 * Declares a map controller contract on top of MapHost, where initMap sets up the view at a start
 * location before camera, selection, marker and padding calls.
 */
package com.kakao.logistics.feature.talnetec.map

import app.map5.MapHost
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapView

interface ConvMapController : MapHost {
    /**
     * Map 뷰를 초기화 한다.
     * */
    fun initMap(mapView: MapView, initialMapLocation: Location)

    fun clearSelectedConvStore()

    fun moveToLocation(location: Location, changeZoomLevel: Boolean)

    override fun onPause()

    override fun onResume()

    fun updateCurrentLocationMarker(lat: Double, lng: Double)

    /**
     * Every side defaults to null, so a caller can name only the sides it passes.
     */
    fun updateMapPadding(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null)
}
