/*
 * Turns an alternative-call push into an AlternativeCallEvent on the EventBus, but only when its
 * call id matches the one held by LocalActiveCallPrefs; the other handler methods do nothing.
 */
package push

import app.call.session.LocalActiveCallPrefs
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.RemoteMessageModel

class AlternativeCallPushHandler constructor(model: RemoteMessageModel) : RemoteMessageHandler() {

    /**
     * Throws ClassCastException if given any other model type.
     */
    private val model: RemoteMessageModel.AlternativeModel = model as RemoteMessageModel.AlternativeModel

    override fun handleInFG() {
        if (model.callId == LocalActiveCallPrefs.get()) {
            EventBus.post(AlternativeCallEvent(model.callId, model.type))
        }
    }

    override fun handleInCommon() {

    }

    override fun needCall(): Boolean {
        return false
    }

    override val callId: String
        get() = model.callId

    override fun handleInBG() {
    }
}
