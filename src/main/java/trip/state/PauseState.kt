/*
 * Sealed pair of singleton states for pausing and resuming.
 */
package trip.state

sealed class PauseState {
    object Paused : PauseState()
    object Resumed : PauseState()
}
