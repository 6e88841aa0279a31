/*
 * Renders one parking-time card as a lazy-list item, passing the lot detail and a filter to
 * ParkingHomeTimeItemCard and writing the card's measured size into the caller's shared sizeState.
 */
package parking.home.ui

import app.parking.ui.ObreZa2
import app.text.styled.semanticsMerge
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import parking7.ParkingLotDetail
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope

internal class ParkingTimeItemContents(
    private val isFirst: Boolean,
    private val isLast: Boolean,
    private val filter: ObreZa2.Filter?,
    private val parkingLot: ParkingLotDetail,
    private val sizeState: MutableState<IntSize>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ParkingHomeTimeItemCard(
            modifier = Modifier.onSizeChanged { sizeState.value = it }
                .padding(
                    start = 20.dp,
                    top = if (!isFirst && !isLast) 16.dp else 30.dp,
                    end = 20.dp,
                    bottom = 30.dp
                ).semanticsMerge(),
            filter = filter ?: ObreZa2.Filter(),
            parkingLotDetail = parkingLot
        )
    }
}
