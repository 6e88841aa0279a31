/*
 * Turns a slider position into state writes for the car-type screen. It stores the position and
 * raises the pet flag.
 */
package app.reservation.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

internal class CarTypeSliderHandler(
    private val sliderState: MutableFloatState,
    private val petState: MutableState<Boolean>
) : ((Float) -> Unit) {

    override fun invoke(it: Float) {
        sliderState.floatValue = it
        // Each call sets the flag to true, and nothing here ever sets it back to false.
        petState.value = true
    }
}
