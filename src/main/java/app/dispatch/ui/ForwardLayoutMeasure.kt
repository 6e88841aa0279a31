package app.dispatch.ui

import androidx.compose.runtime.MutableState

/**
 * 현재 금액([getFareValue])과 함께 받은 세 값을 [onLayout]에 넘기는 콜백.
 */
internal class ForwardLayoutMeasure(
    private val onLayout: (Int, Int, Int, Int) -> Unit,
    private val x: Int,
    private val y: Int,
    private val z: Int,
    private val fareState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        // The fare is read on each call, while x, y and z stay as they were at construction.
        onLayout.invoke(fareState.value, x, y, z)
    }
}
