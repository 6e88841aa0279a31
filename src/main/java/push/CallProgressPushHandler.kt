/*
 * Forwards a call-progress push as a CallProgressEvent with the model's timeRadius, only when its
 * call id matches LocalActiveCallPrefs; handleInBG and handleInCommon do nothing.
 */
package push

import app.call.session.LocalActiveCallPrefs
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.RemoteMessageModel

class CallProgressPushHandler constructor(model: RemoteMessageModel) : RemoteMessageHandler() {

    /**
     * Any other model subtype makes the constructor throw ClassCastException.
     */
    private val model: RemoteMessageModel.CallProgressModel = model as RemoteMessageModel.CallProgressModel

    override fun handleInFG() {
        if (model.callId == LocalActiveCallPrefs.get()) {
            EventBus.post(CallProgressEvent(model.callId, model.timeRadius))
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
