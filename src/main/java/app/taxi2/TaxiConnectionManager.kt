package app.taxi2

import app.deeplink4.MessageReceiver
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RemoteMessageModel
import dH.a_2
import push.RemoteMessageHandler

object TaxiConnectionManager {

    fun connect() {
        // Any Throwable from connecting is caught and passed to a_2.w, so connect() never throws.
        try {
            TaxiPlugin.pluginContext.connectionApi.connect(TaxiMessageReceiver())
        } catch (t: Throwable) {
            a_2.w(t)
        }
    }

    fun disconnect() {
        // Same code string as TaxiMessageReceiver.code.
        TaxiPlugin.pluginContext.connectionApi.disconnect("TAXI")
    }

    private class TaxiMessageReceiver : MessageReceiver {

        override val code: String = "TAXI"

        override fun receiveMessage(payload: String) {
            try {
                val message = Gson().fromJson(payload, RemoteMessageModel.BaseModel::class.java)
                // Gson returns null for an empty payload; such messages are dropped.
                if (message != null) {
                    RemoteMessageHandler.handle(message, payload)
                }
            } catch (e: JsonSyntaxException) {
                a_2.e(e)
            } catch (e: Exception) {
                a_2.e(e, "failed to parse payload: $payload")
            }
        }

    }
}
