package app.links2

import app.koin.AppKoinComponent
import app.messaging.MessageReceiver

class NoOpMessageReceiver : MessageReceiver, AppKoinComponent {
    override fun receiveMessage(payload: String, id: String?) {
        // Incoming messages are ignored.
    }
}
