/*
 * When invoked, sets expandedState to true and only then calls onSuccess, so the callback already
 * sees the expanded state.
 */
package app.home.info

import androidx.compose.runtime.MutableState

internal class LoadSuccessAction(
    private val addSearchHistoryUseCase: ActionCallback,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedState.value = true
        addSearchHistoryUseCase.onSuccess()
    }
}
