/*
 * Turns a retry-fare update into a no-argument callback. The plain Int and Boolean arguments are
 * fixed when the object is built. The state holders are passed by reference, so updateRetryFare
 * sees whatever they hold when invoke runs. Animation is always switched on.
 */
package app.dispatch.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * 재시도 금액 갱신 콜백. [updateRetryFare]를 `withAnimation = true`로 호출한다.
 */
internal class DispatchWithAnimation(
    private val fare: Int,
    private val retryFare: Int,
    private val fareState: MutableState<Int>,
    private val minFareState: MutableState<Int>,
    private val maxFareState: MutableState<Int>,
    private val expanded: Boolean,
    private val index: Int,
    private val selectedIndex: MutableIntState,
    private val showMinus: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Can run any number of times. Each call forwards the same captured arguments.
     */
    override fun invoke() {
        updateRetryFare(
            fare = fare,
            retryFare = retryFare,
            fareState = fareState,
            minFareState = minFareState,
            maxFareState = maxFareState,
            expanded = expanded,
            index = index,
            selectedIndex = selectedIndex,
            showMinus = showMinus,
            expandedState = expandedState,
            withAnimation = true,
        )
    }
}
