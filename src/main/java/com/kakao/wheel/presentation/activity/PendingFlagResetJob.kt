package com.kakao.wheel.presentation.activity

/**
 * [WheelHomeActivity]의 대기 플래그 중 하나만 해제한다.
 * [WheelHomeActivity.isFirstResume]이 설정되어 있으면 그것을, 아니면 [WheelHomeActivity.wasInBackground]를 해제한다.
 */
internal class PendingFlagResetJob(private val activity: WheelHomeActivity) {

    operator fun invoke() {
        // At most one flag is cleared per call, so wasInBackground stays set while isFirstResume
        // is still true.
        if (activity.isFirstResume) {
            activity.isFirstResume = false
        } else if (activity.wasInBackground) {
            activity.wasInBackground = false
        }
    }
}
