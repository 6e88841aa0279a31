/*
 * Converts driver location pushes into an AdvanceLocation, with callId, coordinates, speed,
 * bearing and remaining time, and posts it as an AdvanceLocationEvent. This happens only in the
 * foreground and only for the active call. Other pushes are dropped without a notification, and no
 * call object is needed.
 */
package push

import app.call.session.LocalActiveCallPrefs
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.AdvanceLocation
import com.kakao.taxi.model.RemoteMessageModel

class LocationPushHandler(model: RemoteMessageModel): RemoteMessageHandler() {

    /**
     * The cast throws ClassCastException unless the model is a LocationModel.
     */
    private val locationModel = model as RemoteMessageModel.LocationModel
    override val callId: String get() = locationModel.callId

    override fun handleInCommon() {

    }

    override fun handleInBG() {

    }

    override fun handleInFG() {
        if (locationModel.callId == LocalActiveCallPrefs.get()) {
            EventBus.post(AdvanceLocationEvent(
                AdvanceLocation(locationModel.callId,
                locationModel.lat,
                locationModel.lng,
                locationModel.speed,
                locationModel.bearing,
                locationModel.remainTime)
            ))
        }
    }

    override fun needCall(): Boolean {
        return false
    }
}
