/*
 * Declares suspending open and close calls, each keyed by trip, device and phase.
 */
package trip.control

import trip.state.TripPhase

interface TripControl {
    suspend fun open(tripId: Long, deviceId: String, requestType: TripPhase)
    suspend fun close(tripId: Long, deviceId: String, requestType: TripPhase)
}
