/*
 * Writes its fixed Int into the given MutableState each time it is invoked, so Compose readers of
 * that state see the new value.
 */
package booking.ui

import androidx.compose.runtime.MutableState

/** 상태 값 설정자 */
private class StateValueSetter(
    private val mutableState: MutableState<Int>,
    private val value: Int,
) : () -> Unit {
    override fun invoke() {
        mutableState.value = value
    }
}
