/*
 * Handles approaching-destination pushes under the MESSAGE push type, with a null message treated
 * as "". In the background it always notifies, without checking call. In the foreground it needs a
 * non-null call. For the active call it plays a sound and posts a DestinationMessageEvent; for
 * another call it falls back to the background notification.
 */
package push

import app.call.session.LocalActiveCallPrefs
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.RemoteMessageModel

class DestinationApproachPushHandler(model: RemoteMessageModel): RemoteMessageHandler() {
    private val approachModel = model as RemoteMessageModel.DestinationApproachModel

    override val callId: String get() = approachModel.callId

    override fun handleInCommon() {

    }

    override fun handleInBG() {
        showNotification(approachModel.message ?: "", approachModel.callId, false, PushType2.MESSAGE)
    }

    override fun handleInFG() {
        // When call is null, the foreground path does nothing at all, not even a notification.
        if (call != null) {
            if (approachModel.callId == LocalActiveCallPrefs.get()) {
                playSound(getNotificationType(PushType2.MESSAGE))
                EventBus.post(
                    DestinationMessageEvent(
                        approachModel.message ?: ""
                    )
                )
            } else {
                // Reuses the background path, so other calls get the same notification either way.
                handleInBG()
            }
        }
    }

    override fun needCall(): Boolean {
        return true
    }
}
