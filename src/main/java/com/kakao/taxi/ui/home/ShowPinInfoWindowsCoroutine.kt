/*
 * Places the riding-location pin on the map as an info window and keeps it in sync on later calls.
 * The first call creates the pin window. When a pin image exists, it also adds a blank overlay
 * window of the same size just below the pin, marks the pins as shown and asks home to refit.
 * Later calls only move and re-show both windows. Except on the early return when no pin image
 * exists, each call checks pin marker visibility right away and again after every camera move,
 * using this call's latLng.
 */
package com.kakao.taxi.ui.home

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import app.taxi.tiara.createMapInfoWindowOptions
import app.kakaomap2.addInfoWindowCompat
import app.animation2.TaxiMarkerFactory

/** 탑승 위치 핀 InfoWindow를 표시하거나 위치를 갱신. */
internal class ShowPinInfoWindowsCoroutine(
    private val location: Location,
    private val home: HomeMapController2,
    private val activity: FragmentActivity,
) {

    suspend operator fun invoke(map: KakaoMap) {
        val latLng = location.toMapLatLng()
        home.ridingLocationLatLng = latLng

        if (home.ridingLocationWindow == null) {
            home.ridingLocationWindow = map.addInfoWindowCompat(
                createMapInfoWindowOptions(
                    latLng,
                    TaxiMarkerFactory(activity)
                        .getRidingLocationPinImage(home.ridingPinImage),
                ),
            )
            home.ridingLocationWindow?.setZOrder(1100)
            home.ridingLocationWindow?.show()
            // 핀 이미지가 없으면 여기서 종료 (마커 확인 및 카메라 리스너 등록 없음)
            val pinBmp = home.ridingPinImage ?: return
            // 핀 이미지와 같은 크기의 빈 비트맵으로 InfoWindow 하나 더 표시
            val overlay = Bitmap.createBitmap(pinBmp.width, pinBmp.height, pinBmp.config ?: Bitmap.Config.ARGB_8888)
            // Removing any earlier overlay window first keeps two overlays from stacking at the
            // same spot.
            home.ridingLocationBitmapWindow?.remove()
            home.ridingLocationBitmapWindow = map.addInfoWindowCompat(
                createMapInfoWindowOptions(latLng, overlay),
            )
            // A z-order of 1099 keeps the overlay directly beneath the pin window at 1100.
            home.ridingLocationBitmapWindow?.setZOrder(1099)
            home.ridingLocationBitmapWindow?.show()
            home.ridingPinWindowsShown = true
            home.refitPinsIfIncompleted()
        } else {
            // 기존 InfoWindow 위치 갱신
            home.ridingLocationWindow?.moveTo(latLng)
            home.ridingLocationWindow?.show()
            home.ridingLocationWindow?.setZOrder(1100)
            home.ridingLocationBitmapWindow?.moveTo(latLng)
            home.ridingLocationBitmapWindow?.show()
            home.ridingLocationBitmapWindow?.setZOrder(1099)
        }
        // The check runs once here because the camera listener below fires only after a move ends.
        home.checkPinMarkerIsShow(latLng.latitude, latLng.longitude, home.originPin)

        // 카메라 이동이 끝날 때마다 핀 마커 표시 여부 확인
        map.setOnCameraMoveEndListener { _, _, _ ->
            home.checkPinMarkerIsShow(latLng.latitude, latLng.longitude, home.originPin)
        }
    }
}
