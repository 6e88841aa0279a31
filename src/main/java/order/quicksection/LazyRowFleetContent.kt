/*
 * Fills a lazy row with one selectable fleet icon per entry, each followed by a fixed-width
 * spacer. The class acts as the row's content lambda. It is invoked with the LazyListScope and
 * reads shared state that the caller owns: the list state, the coroutine scope and the alpha
 * scale. A click both scrolls the row to the tapped entry and reports that entry's DisplayFleet
 * upward.
 */
package order.quicksection

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.compose2.toPx
import com.kakao.logistics.domain.model.item.DisplayFleet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import quick.vo.QuickFleetItemVo

/**
 * Widths are plain floats in dp units. Alpha is a shared state whose current value scales every
 * icon.
 */
internal class LazyRowFleetContent(
    private val fleets: List<QuickFleetItemVo>,
    private val selectedFleet: QuickFleetItemVo,
    private val itemWidth: Float,
    private val spacerWidth: Float,
    private val alpha: MutableFloatState,
    private val scope: CoroutineScope,
    private val onFleetSelected: (DisplayFleet) -> Unit,
    private val listState: LazyListState,
    private val density: Density,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // The index is captured per entry so that a click can scroll to that exact position.
        lazyListScope.itemsIndexed(fleets) { index, fleet ->
            val name = stringResource(fleet.name)
            val desc = stringResource(fleet.desc)
            // Selection is decided by equals against selectedFleet, so at most the matching
            // entries are highlighted. Size is itemWidth times alpha, for example 64 × 0.5 gives
            // 32.dp.
            QuickDeliveryOptionFleetItem(
                iconOn = fleet.selectedResId,
                iconOff = fleet.unSelectedResId,
                selected = fleet == selectedFleet,
                modifier = Modifier.clearAndSetSemantics {
                    // clearAndSetSemantics drops the child semantics, so screen readers see one
                    // button per fleet.
                    role = Role.Button
                    // The name and the description are joined by a newline into a single spoken
                    // label.
                    contentDescription = "$name\n$desc"
                },
                size = (itemWidth * alpha.floatValue).dp,
                onClick = {
                    // 클릭 시 해당 아이템으로 스크롤
                    scope.launch {
                        // The negative offset of half an item width places the item that much past
                        // the row start. With itemWidth 64, that is -32dp converted to pixels. The
                        // scroll runs in a coroutine, so onFleetSelected fires without waiting for
                        // it.
                        listState.animateScrollToItem(
                            index = index,
                            scrollOffset = -(itemWidth / 2).dp.toPx(density).toInt()
                        )
                    }
                    onFleetSelected(fleet.displayFleet)
                },
            )
            // The spacer follows every entry, including the last one.
            Spacer(Modifier.width(spacerWidth.dp))
        }
    }
}
