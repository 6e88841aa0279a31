package push

import app.call.session.LocalActiveCallPrefs
import app.resources3.StringResourceIds
import app.taxi.tiara.EventBus
import util.format
import com.kakao.taxi.model.RemoteMessageModel
import com.kakao.taxi.model.Taxi
import com.kakao.taxi.model.TaxiCall

class ApproachPushHandler constructor(model: RemoteMessageModel) : BasePushHandler() {
    private val model: RemoteMessageModel.ApproachModel = model as RemoteMessageModel.ApproachModel

    override fun handleInFG() {
        // Without a loaded call, nothing is played, posted or shown.
        val call: TaxiCall? = call
        if (call == null) {
            return
        }
        // Compares call.id, not model.callId, with the active call.
        if (call.id == LocalActiveCallPrefs.get()) {
            // The sound plays for the active call even when taxi is null and no event is posted.
            playSound(getNotificationType(PushType2.APPROACH))
            if (call.taxi != null) {
                EventBus.post(ApproachEvent(model.message))
            }
        } else {
            // A call that is not active falls back to the background notification.
            handleInBG()
        }
    }

    override fun handleInCommon() {
        // do nothing
    }

    override fun needCall(): Boolean {
        return true
    }

    override fun getCallId(): String {
        return model.callId
    }

    override fun handleInBG() {
        val call: TaxiCall? = call
        if (call == null) {
            return
        }
        val taxi: Taxi? = call.taxi
        if (taxi == null) {
            return
        }
        // The car_number placeholder is filled with the taxi's number. The payload message is not
        // used.
        showNotification(
            format(getString(StringResourceIds.taxi_push_approach), "car_number" to taxi.number).toString(),
            model.callId,
            type = PushType2.APPROACH
        )
    }
}
