/*
 * Handles confirmed cancellations. In the background it always shows a notification with the
 * push's message and type. In the foreground it posts a CallCancelEvent only when the push is for
 * the active call; otherwise it does nothing. The model arrives already typed, so no cast is
 * needed.
 */
package push

import app.call.session.LocalActiveCallPrefs
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.RemoteMessageModel

class CancelConfirmPushHandler(model: RemoteMessageModel.CancelConfirm): RemoteMessageHandler() {

    private val cancelModel = model
    override val callId: String get() = cancelModel.callId

    override fun handleInCommon() {

    }

    override fun handleInBG() {
           showNotification(cancelModel.message, cancelModel.callId, false, cancelModel.type)
    }

    override fun handleInFG() {
        // A foreground cancel for another call is silently ignored.
        if (cancelModel.callId == LocalActiveCallPrefs.get()) {
            EventBus.post(CallCancelEvent(callId))
        }
    }

    override fun needCall(): Boolean {
        return false
    }

}
