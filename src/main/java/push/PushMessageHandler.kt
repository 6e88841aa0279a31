/*
 * Receives raw push payloads, parses the JSON into a BaseModel with Gson and passes both the model
 * and the original string to RemoteMessageHandler.handle.
 */
package push

import app.messaging.MessageReceiver
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.kakao.taxi.model.RemoteMessageModel
import timber.log.Timber

class PushMessageHandler : MessageReceiver {
    override fun receiveMessage(payload: String, id: String?) {
        try {
            Timber.w("receiveMessage : $payload")
            val model = Gson().fromJson(payload, RemoteMessageModel.BaseModel::class.java)
            // fromJson may return null, in which case the payload is dropped.
            if (model != null) {
                RemoteMessageHandler.handle(model, payload)
            }
        } catch (se: JsonSyntaxException) {
            Timber.e(se)
        } catch (e: Exception) {
            Timber.e(e, "taxi push handler error with: $payload")
        }
    }
}
