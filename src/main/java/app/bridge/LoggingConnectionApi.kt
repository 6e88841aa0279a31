/*
 * Implements the message channel as a no-op: connect, disconnect and send only write a warning log
 * with the handler, code or JSON, and never open a connection or deliver anything.
 */
package app.bridge

import app.deeplink4.MessageReceiver
import jalveza.MessageChannel
import timber.log.Timber

class LoggingConnectionApi : MessageChannel {
    override fun connect(handler: MessageReceiver) {
        Timber.w("ConnectionApi.connect called. But I'll do nothing! handler:$handler")
    }

    override fun disconnect(code: String) {
        Timber.w("ConnectionApi.disconnect called. But I'll do nothing! code:$code")
    }

    override fun sendMessage(json: String) {
        Timber.w("ConnectionApi.sendMessage called. But I'll do nothing! json:$json")
    }
}
