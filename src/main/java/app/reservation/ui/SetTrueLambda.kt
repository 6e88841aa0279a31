/*
 * Int handler that sets the held Boolean state to true and ignores the index it receives.
 */
package app.reservation.ui

import androidx.compose.runtime.MutableState

private class SetTrueLambda(
    private val state: MutableState<Boolean>,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        state.value = true
    }
}
