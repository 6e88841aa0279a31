/*
 * Parses a push payload string with Gson into a base model, converts it with the raw payload into
 * a full push model, and hands that to PushNotifier. A null parse result is dropped, and any
 * exception is only logged.
 */
package app.push

import timber.log.Timber
import app.messaging.MessageReceiver
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.kakao.wheel.domain.model.push.PushModel
import mapper.convertToPushModel

class PushReceiver : MessageReceiver {

    override fun receiveMessage(payload: String, id: String?) {
        try {
            val parsedType = Gson().fromJson(payload, PushModel.BasePushModel::class.java)
            if(parsedType != null){
                val model = parsedType.convertToPushModel(payload)
                PushNotifier.handle(model)
            }
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
