/*
 * Looks up a popup for a call id through the injected PopupApi and returns it unchanged, possibly
 * null.
 */
package app.call.repository2

import app.taxi.call2.PopupApi
import com.kakao.taxi.model.Popup

class PopupRepository(
    private val popupDataSourse: PopupApi,
) {
    suspend fun getPopup(
        callId: String,
    ): Popup? {
        return popupDataSourse.getPopup(
            callId,
        )
    }
}
