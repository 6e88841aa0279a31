package trip.connection

import app.deeplink4.MessageReceiver
import jalveza.MessageChannel
import lanririo.LanriRio
import connection.Connectable
import push4.PayloadDispatcher

class TripSocketConnector(
    private val connectionApi: MessageChannel,
    private val postPayload: PayloadDispatcher,
) : Connectable {
    override fun connect() {
        connectionApi.connect(object : MessageReceiver {
            override val code: String = "G_TRIP"
            override fun receiveMessage(payload: String) {
                // LanriRio consumes each payload before the dispatcher receives it.
                LanriRio.consumeRemotePayload(payload)
                postPayload.invoke(payload)
            }
        })
    }

    override fun disconnect() {
        // Uses the same "G_TRIP" code the receiver reports as code, so keep both strings in
        // step.
        connectionApi.disconnect("G_TRIP")
    }
}
