/*
 * Sealed flow state with two singleton cases, Idle and Driving2.
 */
package trip.state

sealed class TripFlowState {
    object Idle : TripFlowState()
    object Driving2 : TripFlowState()
}
