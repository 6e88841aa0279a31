/*
 * Handles manual-call message pushes. In the background it always notifies. In the foreground it
 * posts a CallMessageEvent for the active call and notifies for any other call. No call object is
 * needed, so these paths run even when call is unavailable.
 */
package push

import app.call.session.LocalActiveCallPrefs
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.RemoteMessageModel

class ManualCallPushHandler(model: RemoteMessageModel): RemoteMessageHandler() {

    /**
     * The cast throws ClassCastException unless the model is a CallMenualModel.
     */
    private val manualModel = model as RemoteMessageModel.CallMenualModel
    override val callId: String get() = manualModel.callId

    override fun handleInCommon() {

    }

    override fun handleInBG() {
        showNotification(manualModel.message, manualModel.callId, false, manualModel.type)
    }

    override fun handleInFG() {
        if (manualModel.callId == LocalActiveCallPrefs.get()) {
            EventBus.post(CallMessageEvent(manualModel.message))
        } else {
            showNotification(manualModel.message, manualModel.callId, false, manualModel.type)
        }
    }

    override fun needCall(): Boolean {
        return false
    }
}
