/*
 * Draws list items that follow a drag: the dragged item and the previously dragged item are raised
 * and shifted by a damped, animated share of the offsets held in DragDropState, while all other
 * items animate into their new slots. A helper turns an absolute list index into visible-item
 * info, and rememberDragDropState keeps one DragDropState per LazyListState, tied to the
 * composition's coroutine scope and the swap callback.
 */
package app.dragdrop

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.graphicsLayer

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyItemScope.DraggableItem(
    dragDropState: DragDropState,
    index: Int,
    modifier: Modifier = Modifier,
    orientation: Orientation = Orientation.Horizontal,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit
) {
    // Share of the drag offset that is applied to the item's translation
    val draggingT = 0.67f
    // Both offsets are scaled before animating, so a 30 px drag shifts the item about 20 px.
    val draggingOffset by animateFloatAsState(dragDropState.draggingItemOffset * draggingT)
    val previousOffset by animateFloatAsState(dragDropState.previousItemOffset.value * draggingT)
    val dragging = index == dragDropState.currentIndexOfDraggedItem

    val draggingModifier = if (dragging) {
        Modifier
            .zIndex(1f)
            .graphicsLayer {
                when (orientation) {
                    Orientation.Vertical -> translationY = draggingOffset

                    Orientation.Horizontal -> translationX = draggingOffset
                }
            }
    } else if (index == dragDropState.previousIndexOfDraggedItem) {
        Modifier
            .zIndex(1f)
            .graphicsLayer {
                when (orientation) {
                    Orientation.Vertical -> translationY = previousOffset

                    Orientation.Horizontal -> translationX = previousOffset
                }
            }
    } else {
        // Only items without a manual translation animate placement, so swaps slide neighbours
        // smoothly.
        Modifier.animateItemPlacement(tween(easing = FastOutLinearInEasing))
    }

    Column(
        modifier = modifier.then(draggingModifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content(dragging)
    }
}

fun LazyListState.getVisibleItemInfoFor(absoluteIndex: Int): LazyListItemInfo? {
    // Subtracts the first visible item's index, e.g. absolute 7 with first visible 5 gives
    // position 2; out-of-range positions yield null, and first() throws when nothing is visible.
    return layoutInfo.visibleItemsInfo.getOrNull(absoluteIndex - layoutInfo.visibleItemsInfo.first().index)
}

@Composable
fun rememberDragDropState(lazyListState: LazyListState, onSwap: (Int, Int) -> Unit): DragDropState {
    val scope = rememberCoroutineScope()
    // Keyed on lazyListState only, so the same DragDropState survives recompositions of that list.
    val dragDropState = remember(lazyListState) {
        DragDropState(state = lazyListState, scope = scope, onMove = onSwap)
    }
    return dragDropState
}
