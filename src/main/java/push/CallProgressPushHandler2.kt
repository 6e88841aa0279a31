/*
 * Forwards call-progress pushes to the UI as CallProgressEvent2, but only in the foreground and
 * only when the push's callId matches the id stored in LocalActiveCallPrefs. In the background,
 * and for any other call, the push is dropped. No call object is needed.
 */
package push

import app.call.session.LocalActiveCallPrefs
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.RemoteMessageModel

class CallProgressPushHandler2(model: RemoteMessageModel): RemoteMessageHandler() {

    /**
     * The cast throws ClassCastException if the handler is built with any model other than
     * CallProgressModel.
     */
    private val progressModel = model as RemoteMessageModel.CallProgressModel
    override val callId: String get() = progressModel.callId

    override fun handleInCommon() {

    }

    override fun handleInBG() {

    }

    override fun handleInFG() {
        if (progressModel.callId == LocalActiveCallPrefs.get()) {
            EventBus.post(CallProgressEvent2(progressModel.callId, progressModel.pushCount, progressModel.timeRadius))
        }
    }

    override fun needCall(): Boolean {
        return false
    }
}
