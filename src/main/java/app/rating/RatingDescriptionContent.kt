/*
 * Shows one rating point's description with 16dp side and 10dp vertical padding, colored by
 * whether that point is in the shared selection.
 */
package app.rating

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import taxi.ratings.RatingPoint

internal class RatingDescriptionContent(
    private val item: RatingPoint,
    private val selectedColor: Color,
    private val unselectedColor: Color,
    private val selectedItems: MutableState<ArrayList<RatingPoint>>,
) {
    @Composable
    operator fun invoke() {
        // The color comes from a contains check on the selected list, so it relies on RatingPoint
        // equality. For example, a list holding an equal point gives selectedColor. An empty list
        // always gives unselectedColor.
        Text(
            text = item.description,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 10.dp,
                    end = 16.dp,
                    bottom = 10.dp,
                ),
            color = if (getSelectedItems(selectedItems).contains(item)) selectedColor else unselectedColor,
            fontSize = 14.sp,
        )
    }
}
