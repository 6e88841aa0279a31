/*
 * Handles a safe-return-failure push. For the call held by LocalActiveCallPrefs, handleInFG posts
 * a SafeReturnFailEvent. In every other case, including each handleInBG call, it shows a
 * notification.
 */
package push

import app.call.session.LocalActiveCallPrefs
import app.resources3.StringResourceIds
import app.taxi.tiara.EventBus
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RemoteMessageModel

class SafeReturnFailPushHandler constructor(model: RemoteMessageModel) : RemoteMessageHandler() {

    private val model: RemoteMessageModel.SafeReturnFailModel = model as RemoteMessageModel.SafeReturnFailModel

    override fun handleInFG() {
        if (model.callId == LocalActiveCallPrefs.get()) {
            EventBus.post(SafeReturnFailEvent())
        } else {
            showSafeReturnNotification()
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
        showSafeReturnNotification()
    }

    /**
     * The text always comes from the taxi_safe_return_push_message string resource, not from the
     * push payload; only the call id and type come from the model.
     */
    private fun showSafeReturnNotification() {
        showNotification(
                TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_safe_return_push_message),
                model.callId,
                remoteType = model.type
        )
    }
}
