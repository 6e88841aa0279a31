package app.kakaomap3

import app.map7.TrackingMode

/**
 * 트래킹 액션
 */
sealed class TrackingAction {
    /**
     * 트래킹 상태 변경
     */
    data class updateTrackingMode(val trackingMode: TrackingMode) : TrackingAction()
}
