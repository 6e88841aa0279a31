/*
 * Passes each payload the push flow emits to the notifier's showNotification.
 */
package app.flight.notification

import app.push.payload.PushPayload
import kotlinx.coroutines.flow.FlowCollector

internal class PushCollector(
    private val notifier: FlightPushNotifier
) : FlowCollector<PushPayload> {
    override suspend fun emit(value: PushPayload) {
        notifier.showNotification(value)
    }
}
