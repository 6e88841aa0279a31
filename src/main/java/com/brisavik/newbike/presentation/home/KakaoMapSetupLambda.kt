/*
 * Sets up a visible KakaoMap once. It fixes the center for zoom, rotate and double-tap gestures,
 * flattens buildings and dims the map layer. It then registers camera, click and viewport
 * listeners that send the visible bounds, the focused Device and whether a gesture moved the
 * camera to the controller's listener. After that it suspends until the controller reports the map
 * ready and sends the first bounds through onKakaoMapReady. A failed screen-to-map conversion or a
 * missing listener drops the report without any error.
 */
package com.brisavik.newbike.presentation.home

import app.attribution.getBottomRightLocation
import app.attribution.getTopLeftLocation
import app.attribution.toLocation
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.shape.DimScreenCover
import com.brisavik.newbike.domain.model.Device
import presentation.home.LatestLocationBounds

class KakaoMapSetupLambda(
    private val map: KakaoMap,
    private val controller: MapLabelController
) {
    suspend operator fun invoke() {
        // Returning here skips all setup, so a hidden map never gets these listeners or the ready
        // report.
        if (!map.isVisible) return
        map.compass?.show()
        map.setOnLabelClickListener(controller)

        map.setFixedCenter(
            true,
            GestureType.Zoom,
            GestureType.Rotate,
            GestureType.OneFingerDoubleTap
        )
        map.setBuildingHeightScale(0f)
        map.dimScreenManager?.dimScreenLayer?.setDimScreenCover(DimScreenCover.Map)

        // A camera move counts as byUser for any gesture type other than Unknown, so moves made by
        // code report false. The corners come from screen point (0, 0) and the viewport's right
        // and bottom edges.
        map.setOnCameraMoveStartListener { kakaoMap, gestureType ->
            val topLeft = map.fromScreenPoint(0, 0) ?: return@setOnCameraMoveStartListener
            val bottomRight = map.fromScreenPoint(
                map.viewport.right, map.viewport.bottom
            ) ?: return@setOnCameraMoveStartListener
            val center = map.fromScreenPoint(
                map.viewport.centerX(), map.viewport.centerY()
            ) ?: return@setOnCameraMoveStartListener

            controller.listener?.onCameraMoveStarted(
                topLeft = topLeft.toLocation(),
                bottomRight = bottomRight.toLocation(),
                center = center.toLocation(),
                byUser = gestureType != GestureType.Unknown
            )
        }
        map.setOnCameraMoveEndListener { kakaoMap, cameraPosition, gestureType ->
            val center = map.fromScreenPoint(
                map.viewport.centerX(), map.viewport.centerY()
            )
            // The compass is only shown while the map is rotated or tilted
            map.compass?.let {
                if (cameraPosition.rotationAngle != 0.0 || cameraPosition.tiltAngle != 0.0) it.show() else it.hide()
            }
            // The compass update above runs before these early returns, so it still follows
            // rotation and tilt when no listener is set or a conversion fails.
            val listener = controller.listener ?: return@setOnCameraMoveEndListener
            val latestLocation = center?.toLocation() ?: return@setOnCameraMoveEndListener
            val topLeft = map.getTopLeftLocation() ?: return@setOnCameraMoveEndListener
            val bottomRight = map.getBottomRightLocation() ?: return@setOnCameraMoveEndListener
            listener.onCameraMoveEnded(
                LatestLocationBounds(latestLocation, topLeft, bottomRight),
                controller.focusedLabel?.tag as? Device,
                gestureType != GestureType.Unknown
            )
        }

        // Clicking a POI only clears focus; unlike a plain map click, it does not call
        // onMapClicked.
        map.setOnPoiClickListener { kakaoMap, latLng, _, _ ->
            if (!controller.interactionEnabled) return@setOnPoiClickListener
            controller.clearFocus()
        }

        map.setOnMapClickListener { kakaoMap, latLng, _, _ ->
            if (!controller.interactionEnabled) return@setOnMapClickListener
            controller.clearFocus()
            controller.listener?.onMapClicked()
        }

        map.setOnViewportChangeListener { kakaoMap, rect ->
            if (!controller.isMapReady) return@setOnViewportChangeListener
            controller.listener?.onViewPortChanged()
        }

        map.compass?.hide()

        // The listeners above are already live while this call waits, so camera and click
        // callbacks can fire before onKakaoMapReady.
        controller.awaitMapReady()
        val listener = controller.listener ?: return
        val center = map.fromScreenPoint(
            map.viewport.centerX(), map.viewport.centerY()
        ) ?: return
        val latestLocation = center.toLocation() ?: return
        val topLeft = map.getTopLeftLocation() ?: return
        val bottomRight = map.getBottomRightLocation() ?: return
        listener.onKakaoMapReady(
            LatestLocationBounds(latestLocation, topLeft, bottomRight)
        )
    }
}
