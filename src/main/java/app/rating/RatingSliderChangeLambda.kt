/*
 * Slider handler that stores the offset capped at 5 and the offset cut to an int.
 */
package app.rating

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

internal class RatingSliderChangeLambda(
    private val ratingOffset: MutableFloatState,
    private val ratingValue: MutableIntState,
) : (Float) -> Unit {

    override fun invoke(offset: Float) {
        val realOffset = if (offset > 5f) 5f else offset

        setRatingOffset(ratingOffset, realOffset)
        // The int comes from the raw offset: 6.4 stores offset 5 and value 6.
        setRatingValue(ratingValue, offset.toInt())
    }
}
