/*
 * Renders one entry of the recommended-places list as a QuickOriginDestItem followed by an 8 dp
 * horizontal gap. A tap logs one of two analytics events, chosen by isOrigin, with the item's
 * index, and then calls onFareTap with isOrigin, true and the place.
 */
package app.consign.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.consignment.analytics.ConsignHomeTiaraLogger
import app.ui.common.HorizontalSpace
import com.kakao.consignment.domain.model.api.RecommendedPlace

internal class RecommendedPlaceItemContent(
    private val list: List<RecommendedPlace>,
    private val isOrigin: Boolean,
    private val onFareTap: (Boolean, Boolean, RecommendedPlace) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within list bounds, or the list access throws
        // IndexOutOfBoundsException.
        val item = list[index]
        QuickOriginDestItem(
            item = item,
            onClick = {
                when (isOrigin) {
                    // The event is logged before onFareTap runs, so it is recorded even if the
                    // callback fails. The third item, for example, logs index 2.
                    true -> ConsignHomeTiaraLogger.탁송_접수전_탁송접수_출발숏컷(index)
                    false -> ConsignHomeTiaraLogger.탁송_접수전_탁송접수_도착숏컷(index)
                }
                onFareTap(isOrigin, true, item)
            },
        )
        HorizontalSpace(width = 8.dp)
    }
}
