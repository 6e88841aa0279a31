/*
 * Boolean callback that writes each new value into the shared selection state through
 * setLikeSelected.
 */
package app.rating

import androidx.compose.runtime.MutableState

internal class SelectionToggleHandler(
    private val selected: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        setLikeSelected(selected, value)
    }
}
