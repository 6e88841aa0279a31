/*
 * Registers a message receiver with the plugin connection API under the service id. It parses each
 * payload with Gson, converts it using the raw payload, and passes the result to PushNotifier.
 * Exceptions during handling are logged, not thrown. The disconnect call uses the same id, and
 * send serializes any object to JSON.
 */
package wheel

import com.google.gson.Gson
import com.kakao.wheel.domain.model.push.PushModel
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.constants.AppConstants
import mapper.convertToPushModel
import app.deeplink4.MessageReceiver
import app.push.PushNotifier
import timber.log.Timber

object WheelConnectionManager {
    /**
     * This is read when the object is first initialized, so the plugin context must be available
     * before first use.
     */
    private val connectionApi = WheelPlugin.pluginContext.connectionApi
    private val gson = Gson()

    fun connect() {
        connectionApi.connect(object : MessageReceiver {
            override val code = AppConstants.SERVICE_ID

            override fun receiveMessage(payload: String) {
                try {
                    // A null parse result skips notification through let.
                    gson.fromJson(payload, PushModel.BasePushModel::class.java)?.let { basePushModel ->
                        PushNotifier.handle(basePushModel.convertToPushModel(payload))
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        })
    }

    fun disconnect() {
        connectionApi.disconnect(AppConstants.SERVICE_ID)
    }

    fun send(message: Any) {
        connectionApi.sendMessage(gson.toJson(message))
    }
}
