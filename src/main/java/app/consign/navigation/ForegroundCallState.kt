/*
 * Works out whether the app is in the foreground and which call is showing, from
 * ConsignBaseActivity's visible-activity counter and current call id, reading both again on every
 * access.
 */
package app.consign.navigation

import com.kakao.consignment.presentation.view.activity.ConsignBaseActivity

object ForegroundCallState {
    val isOnForeground: Boolean
        get() = ConsignBaseActivity.visibleActivityCount.get() > 0
    val isOnBackground: Boolean
        get() = !isOnForeground
    val currentCallId: String?
        get() = ConsignBaseActivity.currentCallId

    fun isCallShowing(callId: String): Boolean {
        return isOnForeground && callId == currentCallId
    }
}
