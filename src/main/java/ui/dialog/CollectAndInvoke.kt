package ui.dialog

import J0.A1_2

private suspend fun collectAndInvoke(state: A1_2<(Any?) -> Unit>, it: Any?) {
    // Reads the state at call time, so the latest lambda is used.
    state.value.invoke(it)
}
