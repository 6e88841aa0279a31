/*
 * Stores each received Float into the held Compose float state, so readers of that state
 * recompose.
 */
package app.reservation.ui

import androidx.compose.runtime.MutableFloatState

private class SetFloatValueLambda(
    private val state: MutableFloatState,
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        state.floatValue = value
    }
}
