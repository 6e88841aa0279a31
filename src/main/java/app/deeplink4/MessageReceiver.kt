/*
 * Contract for receivers that take a string payload and expose a code.
 */
package app.deeplink4

interface MessageReceiver {
    fun receiveMessage(payload: String)
    val code : String
}
