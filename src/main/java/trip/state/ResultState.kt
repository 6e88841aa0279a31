/*
 * Sealed result outcomes; ResultWithOrigin can wrap another ResultState, so results may nest.
 */
package trip.state

sealed class ResultState {
    object Success : ResultState()
    object Failure : ResultState()
    object Cancel : ResultState()
    object None : ResultState()
    class ResultWithCode(val resultCode: Int?) : ResultState()
    class ResultWithOrigin(val originResult: ResultState? = null) : ResultState()
}
