/*
 * Rating-bar change handler that clears the like flag, the selected items and the block flag, then
 * stores the new offset and int value, raising each to 1 when it is zero.
 */
package app.rating

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import taxi.ratings.RatingPoint

internal class SliderResetLambda(
    private val likeSelected: MutableState<Boolean>,
    private val ratingOffset: MutableFloatState,
    private val selectedItems: MutableState<ArrayList<RatingPoint>>,
    private val blockSelected: MutableState<Boolean>,
    private val ratingValue: MutableIntState,
) : (Float) -> Unit {

    override fun invoke(offset: Float) {
        setLikeSelected(likeSelected, false)

        // A zero rating is raised to 1, anything above 5 is capped at 5
        val realOffset = if (offset == 0f) 1f else if (offset > 5f) 5f else offset
        setRatingOffset(ratingOffset, realOffset)

        // removeAll over a set copy of the same list empties that list in place.
        getSelectedItems(selectedItems)
            .removeAll(getSelectedItems(selectedItems).toSet())
        setBlockSelected(blockSelected, false)

        // Zero is checked after truncation here: 0.4 stores offset 0.4 and value 1, and 3.7 stores
        // 3.7 and 3.
        val realValue = if (offset.toInt() == 0) 1 else offset.toInt()

        setRatingValue(ratingValue, realValue)
    }
}
