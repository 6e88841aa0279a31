/*
 * Turns one JSON frame into a RemoteMessage. It returns null when code or payload is missing or
 * parsing fails, and the read loop emits nothing for that frame.
 */
package app.net.socket

import com.kakao.t.library.core.model.RemoteMessage

import timber.log.Timber

import org.json.JSONObject

object RemoteMessageParser
{
    fun parseRemoteMessage(json: String): RemoteMessage?
    {
        return try
        {
            val jsonObject = JSONObject(json)
            // Example: a frame holding only "code" has no payload, so the result is null.
            if (!jsonObject.has("code") || !jsonObject.has("payload"))
            {
                null
            }
            else
            {
                var code = jsonObject.getString("code")
                if (code == "BLACK")
                {
                    code = "TAXI"
                }
                val payload = jsonObject.getString("payload")
                // id is optional, and a frame without it gives a null id.
                val id = if (jsonObject.has("id")) jsonObject.getString("id") else null
                RemoteMessage(code, payload, id)
            }
        }
        catch (e: Exception)
        {
            Timber.e(e, "Remote Message Converting Fail!")
            null
        }
    }
}
