/*
 * Decides whether an incoming popup may be shown and, if so, opens the activity dialog that
 * matches its popupType. A null popup, no current call, or an unavailable popup all stop early.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.model.Popup
import com.kakao.taxi.presentation.waiting.WaitingViewModel
import app.call.session.LocalUserPrefs
internal class PopupHandler(
    private val model: WaitingViewModel,
    private val activity: WaitingActivity,
) : (Popup?) -> Unit {
    override fun invoke(popup: Popup?) {
        popup?.let { pop ->
            val call = model.currentCall.value ?: return@let
            if (!pop.available) return@let
            // currentCall is read again here instead of reusing call. The result is true only when
            // ride item, display attribute and noticeAvailable are all non-null and
            // noticeAvailable is true.
            val noticeAvailable =
                model.currentCall.value?.rideItem?.displayAttribute?.noticeAvailable == true
            // With a riding caution notice, the popup only shows if the notice popup is still due
            val showPopup = if (noticeAvailable) {
                // A per-call preference, keyed by the call id.
                LocalUserPrefs.getShowRidingCautionNoticePopup(call.id)
            } else {
                true
            }
            if (!showPopup) return@let
            // Any popupType other than these three matches no branch, so nothing is shown.
            when (pop.popupType) {
                "SILENT_DRIVER" -> activity.showSilentDriverDialog()
                "BLUE_APP_METER" -> activity.showDaDialogOnce()
                "OTHER_FRANCHISEE_TAXI" -> activity.showOtherFranchiseeDialog()
            }
        }
    }
}
