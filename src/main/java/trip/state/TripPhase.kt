/*
 * Enumerates trip lifecycle phases, including pause, resume and penalty resume.
 */
package trip.state

enum class TripPhase {
    TRIP_START,
    TRIP_COMPLETE,
    TRIP_FORCED_END,
    TRIP_PAUSE,
    TRIP_RESUME,
    CANCEL_PENALTY_RESUME
}
