/*
 * Turns JSON payloads from a message channel into LogisticsConnectionMessage callbacks: connect
 * stores the listener and registers a receiver under the code "LOGISTICS", and disconnect clears
 * the listener before releasing that same code.
 */
package logistics

import app.deeplink4.MessageReceiver
import jalveza.MessageChannel
import kotlinx.serialization.json.Json
import timber.log.Timber

class LogisticsConnectionManager(
  private val connectionApi: MessageChannel,
  private val json: Json,
) {
  private var listener: ((LogisticsConnectionMessage) -> Unit)? = null

  /**
   * Any decoding error is logged with the raw payload and yields null, so bad input is skipped
   * rather than thrown.
   */
  private fun parseMessage(payload: String): LogisticsConnectionMessage? {
    return try {
      val message = json.decodeFromString(LogisticsConnectionMessage.serializer(), payload)
      message
    } catch (e: Exception) {
      Timber.e(e, "failed to parse payload: $payload")
      null
    }
  }

  fun connect(listener: (LogisticsConnectionMessage) -> Unit) {
    this.listener = listener
    connectionApi.connect(
      object : MessageReceiver {
        override val code: String
          get() = "LOGISTICS"

        override fun receiveMessage(payload: String) {
          Timber.d("Logistics ConnectionManager receiveMessage : $payload")
          val message = parseMessage(payload)
          if (message != null) {
            // Reads the current field at delivery time, so messages arriving after disconnect
            // reach no listener.
            this@LogisticsConnectionManager.listener?.invoke(
              message,
            )
          }
        }
      },
    )
  }

  fun disconnect() {
    this.listener = null
    connectionApi.disconnect("LOGISTICS")
  }
}
