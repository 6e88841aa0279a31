package app.dispatch.ui

import J0.o0_2
import J0.q0_2

/**
 * 재시도 금액 갱신 콜백. [updateRetryFare]를 `withAnimation = true`로 호출한다.
 */
internal class DispatchWithAnimation(
    private val fare: Int,
    private val retryFare: Int,
    private val fareState: q0_2<Int>,
    private val minFareState: q0_2<Int>,
    private val maxFareState: q0_2<Int>,
    private val expanded: Boolean,
    private val index: Int,
    private val selectedIndex: o0_2,
    private val showMinus: q0_2<Boolean>,
    private val expandedState: q0_2<Boolean>,
) : () -> Unit {
    /**
     * Same captured arguments as DispatchWithoutAnimation except withAnimation = true; a parameter
     * change must be made in both classes.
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
