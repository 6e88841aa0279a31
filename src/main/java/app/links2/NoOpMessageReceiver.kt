/*
 * Satisfies MessageReceiver while dropping every payload and id, so receiving a message has no
 * effect.
 */
package app.links2

import rentcar.koin.GRentCarKoinComponent
import app.messaging.MessageReceiver

class NoOpMessageReceiver : MessageReceiver, GRentCarKoinComponent {
    override fun receiveMessage(payload: String, id: String?) {
        // Incoming messages are ignored.
    }
}
