/*
 * Accepts a message payload with an optional identifier, defaulting to null.
 */
package app.messaging

interface MessageReceiver {
    fun receiveMessage(payload: String, id: String? = null)
}
