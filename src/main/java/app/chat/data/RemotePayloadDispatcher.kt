/*
 * Parses incoming remote payload JSON with Gson and passes "CHAT" payloads to registered consumers
 * in registration order, stopping at the first one that accepts. If no consumer accepts, LanriRio
 * receives an external-use mapping of the payload instead. Consumers are held in a plain list, so
 * registering the same consumer twice lists it twice, and one remove call drops only one entry.
 */
package app.chat.data

import app.chat.mapper.toEntity
import app.chat.mapper.toEntityForExternalUse
import app.chat3.ChannelMessageBus
import chat.dto.ChatRemotePayloadDto
import lanririo.LanriRio
import com.google.gson.Gson
import com.google.gson.JsonParseException
import timber.log.Timber
import java.util.Locale

class RemotePayloadDispatcher(private val gson: Gson) : ChannelMessageBus {
    private val consumers: MutableList<ChannelMessageBus.RemotePayloadConsumer> = mutableListOf()

    override fun registerConsumer(consumer: ChannelMessageBus.RemotePayloadConsumer) {
        consumers.add(consumer)
    }

    override fun unregisterConsumer(consumer: ChannelMessageBus.RemotePayloadConsumer) {
        consumers.remove(consumer)
    }

    /**
     * Returns false for unparseable JSON, for a missing platformType or platformPayload, and for
     * any type other than CHAT, which is compared case-insensitively, so "chat" matches but "call"
     * does not.
     */
    override fun consume(payload: String) : Boolean {
        try {
            val remotePayloadDto = gson.fromJson(payload, ChatRemotePayloadDto::class.java)
            val serviceType = remotePayloadDto.platformType
            val servicePayload = remotePayloadDto.platformPayload
            if (serviceType == null || servicePayload == null) {
                return false
            }

            when (serviceType.uppercase(Locale.getDefault())) {
                "CHAT" -> {
                    // any stops at the first consumer that returns true, and toEntity runs again
                    // for each consumer that is asked.
                    val consumed = consumers.any { it.consumeRemotePayload(servicePayload.toEntity()) }
                    if (consumed.not()) {
                        LanriRio.onUnhandledRemotePayload(servicePayload.toEntityForExternalUse())
                    }
                    // True even when LanriRio receives it, because the payload was still handled.
                    return true
                }
            }
        } catch (exception: NullPointerException) {
            Timber.e(exception)
        } catch (exception: JsonParseException) {
            Timber.e(exception)
        }

        return false
    }
}
