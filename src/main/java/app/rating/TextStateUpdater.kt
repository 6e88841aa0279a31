/*
 * String callback that stores each new value into the feedback state through setFeedbackText.
 */
package app.rating

import androidx.compose.runtime.MutableState

internal class TextStateUpdater(
    private val state: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        setFeedbackText(state, value)
    }
}
