/*
 * Sends each push payload to ParkingManager as a JSON object value.
 */
package push2

import android.content.Context
import app.messaging.MessageReceiver
import app.parking3.ParkingManager

class PushMessageReceiver(private val context: Context) : MessageReceiver {
    override fun receiveMessage(payload: String, id: String?) {
        // The payload goes in unquoted, and id is unused.
        ParkingManager.processPushMessage(context, """{"payload":${payload}}""", false)
    }
}
