/*
 * Sealed trip completion outcomes; every case is a singleton except ErrorWithCode, whose optional
 * code defaults to null.
 */
package trip.state

sealed class CompletionState {
    object Completed : CompletionState()
    object Cancelled : CompletionState()
    object Forced : CompletionState()
    object Failed : CompletionState()
    object Pending : CompletionState()
    class ErrorWithCode(val code: Int? = null) : CompletionState()
    object Unknown : CompletionState()
    object Retry : CompletionState()
    object AlreadyLocked : CompletionState()
}
