/*
 * Handles a rating push. When its call id matches LocalActiveCallPrefs, handleInFG posts a
 * CallIdEvent. Otherwise, as in every handleInBG call, it shows a notification with the push
 * message and type.
 */
package push

import app.call.session.LocalActiveCallPrefs
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.RemoteMessageModel

class RatingPushHandler(model: RemoteMessageModel) : RemoteMessageHandler() {
    private val model: RemoteMessageModel.RatingModel = model as RemoteMessageModel.RatingModel

    override fun handleInFG() {
        if (model.callId != LocalActiveCallPrefs.get()) {
            showNotification(model.message, model.callId, true, model.type)
        } else {
            EventBus.post(CallIdEvent(callId))
        }
    }

    override fun handleInCommon() {
        // nothing to do here.
    }

    override fun needCall(): Boolean {
        return false
    }

    override val callId: String
        get() = model.callId

    override fun handleInBG() {
        showNotification(model.message, model.callId, true, model.type)
    }
}
