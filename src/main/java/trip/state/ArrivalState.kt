/*
 * Sealed set of four singleton arrival states for a trip.
 */
package trip.state

sealed class ArrivalState {
    object Arrived : ArrivalState()
    object Waiting : ArrivalState()
    object Departed : ArrivalState()
    object ConnectionReceive : ArrivalState()
}
