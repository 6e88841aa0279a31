/*
 * Click handler that flips the block flag and toggles both the item's place in the selected list
 * and its checked field. It then sets the border and color to the checked or unchecked pair.
 */
package app.rating

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.BorderStroke
import taxi.ratings.RatingPoint

internal class ToggleAndUpdateLambda(
    private val item: RatingPoint,
    private val checkedBorder: BorderStroke,
    private val checkedColor: Color,
    private val uncheckedBorder: BorderStroke,
    private val uncheckedColor: Color,
    private val blockSelected: MutableState<Boolean>,
    private val selectedItems: MutableState<ArrayList<RatingPoint>>,
    private val borderStroke: MutableState<BorderStroke>,
    private val color: MutableState<Color>,
) : () -> Unit {

    override fun invoke() {
        setBlockSelected(blockSelected, !isBlockSelected(blockSelected))

        if (getSelectedItems(selectedItems).contains(item)) {
            getSelectedItems(selectedItems).remove(item)

            item.checked = false
        } else {
            getSelectedItems(selectedItems).add(item)
            item.checked = true
        }

        // Styling follows the flipped flag, not membership. If the flag was already true when a
        // new item is added, the unchecked pair is applied.
        if (isBlockSelected(blockSelected)) {
            setBorderStroke(borderStroke, checkedBorder)
            setColor(color, checkedColor)
        } else {
            setBorderStroke(borderStroke, uncheckedBorder)
            setColor(color, uncheckedColor)
        }
    }
}
