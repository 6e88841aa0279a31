/*
 * Handles an approach push using the call object from the base handler. For the call held by
 * LocalActiveCallPrefs it plays the approach sound and posts an ApproachEvent. For any other call
 * it shows a notification that names the taxi's number. Nothing happens while the call is null,
 * and no notification is shown while its taxi is null.
 */
package push

import app.util.getString

import app.call.session.LocalActiveCallPrefs
import app.resources3.StringResourceIds
import app.taxi.tiara.EventBus
import app.ui.util.format
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RemoteMessageModel
import com.kakao.taxi.model.Taxi
import com.kakao.taxi.model.TaxiCall

class ApproachPushHandler constructor(model: RemoteMessageModel) : RemoteMessageHandler() {
    private val model: RemoteMessageModel.ApproachModel = model as RemoteMessageModel.ApproachModel

    override fun handleInFG() {
        val call: TaxiCall? = call
        if (call == null) {
            return
        }
        // Compares the loaded call's id, not model.callId, with the stored id.
        if (call.id == LocalActiveCallPrefs.get()) {
            playSound(getNotificationType(PushType2.APPROACH))
            if (call.taxi != null) {
                EventBus.post(ApproachEvent(model.message))
            }
        } else {
            // Any other call falls back to the notification path.
            handleInBG()
        }
    }

    override fun handleInCommon() {
        // do nothing
    }

    override fun needCall(): Boolean {
        return true
    }

    override val callId: String
        get() = model.callId

    override fun handleInBG() {
        val call: TaxiCall? = call
        if (call == null) {
            return
        }
        val taxi: Taxi? = call.taxi
        if (taxi == null) {
            return
        }
        showNotification(
            format(StringResourceIds.taxi_push_approach, TaxiPlugin.applicationContext, "car_number" to taxi.number).toString(),
            model.callId,
            remoteType = PushType2.APPROACH
        )
    }
}
