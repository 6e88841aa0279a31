package com.kakao.taxi.ui.home

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import app.taxi.tiara.MapInfoWindows
import app.kakaomap2.KakaoMapUtils
import maplocation.toMapLatLng
import app.animation2.TaxiMarkerFactory

/** 탑승 위치 핀 InfoWindow를 표시하거나 위치를 갱신. */
class ShowPinInfoWindowsCoroutine(
    private val location: Location,
    private val home: HomeMapController2,
    private val activity: FragmentActivity,
) {

    suspend operator fun invoke(map: KakaoMap) {
        val latLng = location.toMapLatLng()
        // Recorded before any window is created, so it holds the latest location even when this
        // call returns early below.
        home.lastPinLatLng = latLng

        if (home.pinInfoWindow == null) {
            home.pinInfoWindow = KakaoMapUtils.addInfoWindowCompat(
                map,
                MapInfoWindows.createMapInfoWindowOptions(
                    latLng,
                    TaxiMarkerFactory(activity)
                        .getRidingLocationPinImage(home.ridingPinImage),
                ),
            )
            // The pin window at 1100 stays above the overlay window at 1099.
            home.pinInfoWindow?.setZOrder(1100)
            home.pinInfoWindow?.show()
            // 핀 이미지가 없으면 여기서 종료 (마커 확인 및 카메라 리스너 등록 없음)
            val pinBmp = home.ridingPinImage ?: return
            // 핀 이미지와 같은 크기의 빈 비트맵으로 InfoWindow 하나 더 표시
            val overlay = Bitmap.createBitmap(pinBmp.width, pinBmp.height, pinBmp.config)
            // Drops any overlay left from an earlier call so only one overlay window exists.
            home.pinBitmapInfoWindow?.remove()
            home.pinBitmapInfoWindow = KakaoMapUtils.addInfoWindowCompat(
                map,
                MapInfoWindows.createMapInfoWindowOptions(latLng, overlay),
            )
            home.pinBitmapInfoWindow?.setZOrder(1099)
            home.pinBitmapInfoWindow?.show()
            home.pinInfoWindowsShown = true
            home.refitPinsIfIncompleted()
        } else {
            // 기존 InfoWindow 위치 갱신
            home.pinInfoWindow?.moveTo(latLng)
            home.pinInfoWindow?.update()
            home.pinInfoWindow?.setZOrder(1100)
            home.pinBitmapInfoWindow?.moveTo(latLng)
            home.pinBitmapInfoWindow?.update()
            home.pinBitmapInfoWindow?.setZOrder(1099)
        }
        // Checked now and again after every camera move; the listener captures this call's latLng,
        // and the next invoke sets a new one.
        home.checkPinMarkerIsShow(latLng.latitude, latLng.longitude, home.pinMarkers)

        // 카메라 이동이 끝날 때마다 핀 마커 표시 여부 확인
        map.setOnCameraMoveEndListener { _, _, _ ->
            home.checkPinMarkerIsShow(latLng.latitude, latLng.longitude, home.pinMarkers)
        }
    }
}
