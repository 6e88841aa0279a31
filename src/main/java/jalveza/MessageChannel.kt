/*
 * Channel contract: connect a MessageReceiver, send JSON strings and disconnect with a code.
 */
package jalveza

import app.deeplink4.MessageReceiver

interface MessageChannel {
    fun connect(handler: MessageReceiver)
    fun sendMessage(json: String)
    fun disconnect(code: String)
}
