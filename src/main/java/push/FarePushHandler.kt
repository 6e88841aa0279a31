/*
 * Forwards fare updates to the UI as a FareEvent only in the foreground; background pushes are
 * dropped. Unlike most handlers here, it does not compare callId with the active call, so an
 * update for any call is posted. No call object is needed.
 */
package push

import app.taxi.tiara.EventBus
import com.kakao.taxi.model.RemoteMessageModel

class FarePushHandler(model: RemoteMessageModel): RemoteMessageHandler() {

    /**
     * The cast throws ClassCastException unless the model is a FareModel.
     */
    private val fareModel = model as RemoteMessageModel.FareModel
    override val callId: String get() = fareModel.callId

    override fun handleInCommon() {

    }

    override fun handleInBG() {

    }

    override fun handleInFG() {

        EventBus.post(
            FareEvent(callId,
            fareModel.fare,
            fareModel.multiplier,
            fareModel.extraStatusBoundary,
            fareModel.extraStatusNight)
        )
    }

    override fun needCall(): Boolean {
        return false
    }
}
