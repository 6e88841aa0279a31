/*
 * Three dispatch progress states; DISPATCHING is the compose state's default.
 */
package app.dispatch

enum class DispatchingState {
    DISPATCHING,
    RETRY_DISPATCH,
    DISPATCHING_FAILED
}
