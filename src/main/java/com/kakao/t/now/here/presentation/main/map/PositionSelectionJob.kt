/*
 * Marks a ScreenMode.ParentScreenMode position on the map. It clears the destination layer, the
 * polylines and the major POI labels, then shows a focused label at the position under the mode's
 * id. Only when shouldAnimateBottomSheet is set does it recentre the camera there after 500 ms.
 * Cancellation is rethrown and other errors are only logged.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * [ScreenMode.ParentScreenMode]
 */
internal suspend fun PositionSelectionJob(
    fragment: NowHereMapFragment,
    map: KakaoMap,
    mode: ScreenMode,
    logger: Timber.Tree
) {
    try {
        with(fragment) { map.getDestinationLayer() }?.removeAll()
        fragment.clearPolylines()

        // 선택한 위치 표시
        fragment.clearMajorPoiLabels()
        fragment.showFocusedPoiLabel((mode as ScreenMode.ParentScreenMode).position, mode.id)

        if (!mode.shouldAnimateBottomSheet) return

        delay(500)

        // Unlike the other selection jobs, no zoom level is passed here, and the animation runs
        // for 100 ms.
        map.moveCamera(
            CameraUpdateFactory.newCenterPosition((mode as ScreenMode.ParentScreenMode).position),
            CameraAnimation.from(100)
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        logger.w(e)
    }
}
