package com.kakao.japantaxi.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.kakao.japantaxi.presentation.model.MarkerOption

/**
 * The map a screen follows a ride on: its markers, one of each type (a new one replaces the old),
 * and the camera framing the points asked for above the card at the bottom. Until the map is ready
 * nothing is drawn. [cameraMoved] tells when the rider moves the camera by hand.
 */
class GoogleMapViewModel : ViewModel(), OnMapReadyCallback {

    private var map: GoogleMap? = null

    private val _cameraMoved = MutableLiveData<Boolean>()
    val cameraMoved: LiveData<Boolean> = _cameraMoved

    override fun onMapReady(map: GoogleMap) {
        this.map = map
        map.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) _cameraMoved.value = true
        }
    }

    fun addStartMarker(option: MarkerOption) = addMarker(option)

    fun addEndMarker(option: MarkerOption) = addMarker(option)

    fun addDriverMarker(option: MarkerOption) = addMarker(option)

    private fun addMarker(option: MarkerOption) {
        val map = map ?: return
        option.marker.remove(option.markerType)?.remove()
        map.addMarker(option.markerOptions)?.let { option.marker[option.markerType] = it }
    }

    fun setCameraBottomPadding(bottom: Int) {
        map?.setPadding(0, 0, 0, bottom)
    }

    /** Frames the points given; the missing ones are left out, and with none the camera stays. */
    fun animateCamera(points: List<LatLng?>) {
        val map = map ?: return
        val known = points.filterNotNull().takeIf { it.isNotEmpty() } ?: return
        val bounds = LatLngBounds.builder().apply { known.forEach { include(it) } }.build()
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, CAMERA_PADDING))
    }

    companion object {
        private const val CAMERA_PADDING = 120
    }
}
