/*
 * Tells whether the app has any visible activity, and whether the given call id is the current
 * call while the app is visible.
 */
package app.feedback

import com.kakao.wheel.presentation.activity.base.WheelBaseActivity

object ForegroundState {

    val currentCallId
        get() = WheelBaseActivity.currentCallId

    fun isCallShowing(callId: String): Boolean = isOnForeground() && currentCallId == callId

    fun isOnBackground() = !isOnForeground()

    fun isOnForeground() = WheelBaseActivity.visibleActivityCount.get() > 0

}
