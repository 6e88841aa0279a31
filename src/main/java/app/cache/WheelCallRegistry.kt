/*
 * Looks up calls by id in WheelCallCache and manages the pending dispatched auto-retry call id
 * stored in CallPrefs.
 */
package app.cache

import com.kakao.wheel.data.dto.api.WheelCallDto
import wheel.call.cache.CallPrefs

class WheelCallRegistry {
    private val calls = WheelCallCache

    fun get(id: String): WheelCallDto? = calls[id]

    fun getPendingDispatchedAutoRetryCallId(): String? {
        return CallPrefs.pendingDispatchedAutoRetryCallId
    }

    fun removePendingDispatchedAutoRetryCallId(callId: String) {
        // Clears only when the stored id matches, so a caller holding an older id cannot wipe one
        // set for another call.
        if (CallPrefs.pendingDispatchedAutoRetryCallId != callId) {
            return
        }
        CallPrefs.pendingDispatchedAutoRetryCallId = null
    }
}
