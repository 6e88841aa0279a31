package app.ui.compose2

import J0.q0_2

class ToggleAction(private val state: q0_2<Boolean>) : () -> Unit {
    override fun invoke() {
        // Each call flips the stored Boolean to its opposite.
        state.setVisibleState(!state.getVisibleState())
    }
}
