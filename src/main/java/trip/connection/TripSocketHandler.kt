package trip.connection

import app.deeplink4.MessageReceiver
import jalveza.MessageChannel
import lanririo.LanriRio
import push4.PayloadDispatcher

class TripSocketHandler(
    private val connectionApi: MessageChannel,
    private val postPayload: PayloadDispatcher,
) {
    fun connect() {
        connectionApi.connect(object : MessageReceiver {
            override val code: String = "G_TRIP"

            override fun receiveMessage(payload: String) {
                // LanriRio consumes each payload before the dispatcher does.
                LanriRio.consumeRemotePayload(payload)
                postPayload.invoke(payload)
            }
        })
    }

    fun disconnect() {
        // Same "G_TRIP" code as the receiver in connect, so change both together.
        connectionApi.disconnect("G_TRIP")
    }
}
