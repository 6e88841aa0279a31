package app.ui.compose2

import A1.J_2

object IgnoreItem : (J_2) -> Unit {
    /**
     * Discards every item passed in; calling it has no effect.
     */
    override fun invoke(item: J_2) {
    }
}
