/*
 * Renders one discount card of a lazy row and pads the row's two ends with 15dp spacers.
 */
package parking.home.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import parking7.ParkingLotDetail.VisitDiscount

class DiscountItemsIndexedLambda(
    private val discounts: List<VisitDiscount>,
    private val onClick: (VisitDiscount) -> Unit,
    private val items: List<VisitDiscount>,
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        // Throws if index is outside discounts, while the end spacer is decided by
        // items.lastIndex.
        val discount = discounts[index]
        if (index == 0) {
            Spacer(modifier = Modifier.width(15.dp))
        }
        val modifier = Modifier.padding(horizontal = 5.dp)
        // Keying remember on onClick keeps the same wrapper across recompositions until the
        // callback changes.
        VisitDiscountItemCard(modifier, discount, remember(onClick) {
            DiscountClickForwardLambda(onClick)
        })
        // With a single item, index 0 is also the last, so both spacers are drawn.
        if (index == items.lastIndex) {
            Spacer(modifier = Modifier.width(15.dp))
        }
    }
}
