/*
 * Click handler that flips the block flag and toggles the item's place in the selected list
 * together with its checked field.
 */
package app.rating

import androidx.compose.runtime.MutableState
import taxi.ratings.RatingPoint

internal class ToggleSelectionLambda(
    private val item: RatingPoint,
    private val blockSelected: MutableState<Boolean>,
    private val selectedItems: MutableState<ArrayList<RatingPoint>>,
) : () -> Unit {

    override fun invoke() {
        setBlockSelected(blockSelected, !isBlockSelected(blockSelected))

        if (getSelectedItems(selectedItems).contains(item)) {
            getSelectedItems(selectedItems).remove(item)
            // Removing the last item sets the flag to false, whatever the flip above just set.
            if (getSelectedItems(selectedItems).size == 0) {
                setBlockSelected(blockSelected, false)
            }
            item.checked = false
        } else {
            getSelectedItems(selectedItems).add(item)
            item.checked = true
        }
    }
}
