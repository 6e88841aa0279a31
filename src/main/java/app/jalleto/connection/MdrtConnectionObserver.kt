/*
 * Ties a message-channel subscription to a lifecycle owner. register adds an observer that
 * connects under the MDRT code on resume and disconnects it on pause, so incoming payloads reach
 * the connection repository only while the owner is resumed.
 */
package app.jalleto.connection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.booking.repository.ConnectionRepository
import app.deeplink4.MessageReceiver
import jalveza.MessageChannel

class MdrtConnectionObserver(
    private val connectionApi: MessageChannel,
    private val connectionRepository: ConnectionRepository,
) {
    private fun connectMdrt() {
        connectionApi.connect(
            object : MessageReceiver {
                // The same code string is passed to disconnect, so the two values must stay equal
                // for the subscription to be removed.
                override val code: String
                    get() = "MDRT"

                override fun receiveMessage(payload: String) {
                    connectionRepository.receivePayload(payload)
                }
            },
        )
    }

    private fun disconnectMdrt() {
        connectionApi.disconnect("MDRT")
    }

    fun register(owner: LifecycleOwner) {
        // Returns without observing when the owner is already destroyed, so no connection is ever
        // opened for it.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return

        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> connectMdrt()
                    Lifecycle.Event.ON_PAUSE -> disconnectMdrt()
                    Lifecycle.Event.ON_DESTROY -> owner.lifecycle.removeObserver(this)
                    else -> {}
                }
            }
        })
    }
}
