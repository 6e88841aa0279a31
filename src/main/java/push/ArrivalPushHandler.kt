/*
 * Handles an arrival push. handleInFG plays the arrival sound for any loaded call and posts
 * CallArrivedEvent only for the call held by LocalActiveCallPrefs, while handleInBG always shows a
 * notification.
 */
package push

import app.util.getString

import app.call.session.LocalActiveCallPrefs
import app.resources3.StringResourceIds
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.RemoteMessageModel
import com.kakao.taxi.model.TaxiCall

class ArrivalPushHandler constructor(model: RemoteMessageModel) : RemoteMessageHandler() {

    private val model: RemoteMessageModel.ArrivalModel = model as RemoteMessageModel.ArrivalModel
    /**
     * Fixed at construction; falls back to the taxi_push_arrived string when the push has no
     * message.
     */
    val message: String = this.model.message ?: getString(StringResourceIds.taxi_push_arrived)

    override fun handleInFG() {
        val call: TaxiCall? = call
        if (call != null) {
            // Plays before the id check below and does not depend on it.
            playSound(getNotificationType(PushType2.ARRIVAL))
            if (model.callId == LocalActiveCallPrefs.get()) {
                EventBus.post(CallArrivedEvent(call))
            }
        }
    }

    override fun handleInCommon() {
    }

    override fun needCall(): Boolean {
        return true
    }

    override val callId: String
        get() = model.callId

    override fun handleInBG() {
        showNotification(message, model.callId, remoteType = PushType2.ARRIVAL)
    }
}
