/*
 * Declares a bus on which payload consumers register and unregister, while raw string payloads are
 * offered through consume, which reports a Boolean.
 */
package app.chat3

import app.channel.RemotePayload

interface ChannelMessageBus {
    fun registerConsumer(consumer: RemotePayloadConsumer)
    fun consume(payload: String): Boolean
    fun unregisterConsumer(consumer: RemotePayloadConsumer)

    interface RemotePayloadConsumer {
        fun consumeRemotePayload(payload: RemotePayload): Boolean
    }
}
