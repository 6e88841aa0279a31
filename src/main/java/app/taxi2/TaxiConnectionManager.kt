/*
 * Connects a message receiver tagged "TAXI" to the plugin's connection channel, and disconnects it
 * by the same tag. The receiver parses each JSON payload with Gson into a base message model. It
 * then hands the model and the raw text to RemoteMessageHandler.
 */
package app.taxi2

import app.deeplink4.MessageReceiver
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RemoteMessageModel
import timber.log.Timber
import push.RemoteMessageHandler

object TaxiConnectionManager {

    fun connect() {
        // Any Throwable from connecting is caught and passed to Timber.w, so connect() never throws.
        try {
            TaxiPlugin.pluginContext.connectionApi.connect(TaxiMessageReceiver())
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }

    fun disconnect() {
        // Uses the same "TAXI" tag as the receiver's code. Unlike connect(), this call is not
        // wrapped, so failures propagate.
        TaxiPlugin.pluginContext.connectionApi.disconnect("TAXI")
    }

    private class TaxiMessageReceiver : MessageReceiver {

        override val code: String = "TAXI"

        override fun receiveMessage(payload: String) {
            try {
                // Gson returns null for an empty payload, which the check below skips.
                val message = Gson().fromJson(payload, RemoteMessageModel.BaseModel::class.java)
                if (message != null) {
                    RemoteMessageHandler.handle(message, payload)
                }
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
            } catch (e: Exception) {
                Timber.e(e, "failed to parse payload: $payload")
            }
        }

    }
}
