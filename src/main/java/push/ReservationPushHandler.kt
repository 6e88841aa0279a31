/*
 * Handles reservation-related pushes by showing a notification with the push message and type. In
 * handleInFG, for the call held by LocalActiveCallPrefs, it also posts a ReservationEvent.
 */
package push

import app.call.session.LocalActiveCallPrefs
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.RemoteMessageModel

class ReservationPushHandler(model: RemoteMessageModel) : RemoteMessageHandler() {
    private val model: RemoteMessageModel.ReservationModel

    init {
        this.model = model as RemoteMessageModel.ReservationModel
    }

    override fun handleInFG() {
        // PASS_BY pushes get no notification here or in handleInBG, yet they still reach
        // subscribers through the event below.
        if (model.type != PushType2.PASS_BY) {
            showNotification(model.message, model.callId, remoteType = model.type)
        }
        if (model.callId == LocalActiveCallPrefs.get()) {
            EventBus.post(ReservationEvent(callId, model.message, model.type))
        }
    }

    override fun handleInCommon() {
        // do nothing
    }

    override fun needCall(): Boolean {
        return false
    }

    override val callId: String
        get() = model.callId

    override fun handleInBG() {
        if (model.type != PushType2.PASS_BY) {
            showNotification(model.message, model.callId, remoteType = model.type)
        }
    }
}
