/*
 * Declares closing a trip by id and device, with the outcome delivered to the onResult callback
 * rather than returned.
 */
package app.ble

import trip.state.CompletionState
import trip.state.TripPhase

/**
 * 트립 종료 인터페이스
 */
interface TripCloser {
    fun close(
        tripId: Long,
        deviceId: String,
        requestType: TripPhase,
        useLteOnly: Boolean,
        onResult: (CompletionState) -> Unit,
    )
}
