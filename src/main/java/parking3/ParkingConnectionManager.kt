/*
 * Registers a receiver under the code "PARKING" on a message channel and hands each payload,
 * wrapped as "{payload=...}", to ParkingManager as a push message; disconnect removes the receiver
 * by that same code.
 */
package parking3

import android.content.Context
import app.deeplink4.MessageReceiver
import app.parking3.ParkingManager
import jalveza.MessageChannel
import timber.log.Timber

class ParkingConnectionManager(
    private val context: Context,
    private val connectionApi: MessageChannel
) {

    fun connect() {
        // Exceptions from connecting are only logged, so callers get no signal that the receiver
        // was not registered.
        try {
            connectionApi.connect(object : MessageReceiver {
                override val code = "PARKING"

                override fun receiveMessage(payload: String) {
                    Timber.w("Parking ConnectionManager receiveMessage : $payload")
                    ParkingManager.processPushMessage(context, "{payload=$payload}", true)
                }
            })
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    fun disconnect() {
        connectionApi.disconnect("PARKING")
    }
}
