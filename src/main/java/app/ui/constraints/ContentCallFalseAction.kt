/*
 * Wraps two fares and seven state holders so that a no-argument click handler can call
 * updateFareState with false as the last argument.
 */
package app.ui.constraints

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class ContentCallFalseAction(
    private val fareFirst: Int,
    private val fareSecond: Int,
    private val fare1: MutableState<Int>,
    private val fare2: MutableState<Int>,
    private val fare3: MutableState<Int>,
    private val intState: MutableIntState,
    private val flag1: MutableState<Boolean>,
    private val flag2: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        // The argument order must match updateFareState's parameters, and the holders are passed
        // as shared objects rather than copies of their values.
        updateFareState(fareFirst, fareSecond, fare1, fare2, fare3, intState, flag1, flag2, false)
    }
}
