/*
 * Turns a four-Int callback into a no-argument action, with three arguments fixed and the first
 * one live.
 */
package app.ui.constraints

import androidx.compose.runtime.MutableState

/**
 * 현재 값과 함께 외부 콜백 호출
 */
class InvokeWithValuesAction(
    private val function: (Int, Int, Int, Int) -> Unit,
    private val second: Int,
    private val third: Int,
    private val fourth: Int,
    private val firstState: MutableState<Int>,
) : Function0<Unit> {
    override operator fun invoke() {
        // firstState is read at invoke time, so the callback gets the latest value rather than the
        // value held at construction.
        function(firstState.value, second, third, fourth)
    }
}
