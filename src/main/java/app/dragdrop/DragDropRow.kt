package app.dragdrop

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The drag of one item of a horizontal lazy list: a long press picks the item under the finger, dragging
 * it past the middle of a neighbour swaps the two through [onMove], and on release the item glides back
 * into its slot.
 */
class DragDropState(
    private val state: LazyListState,
    private val scope: CoroutineScope,
    private val onMove: (Int, Int) -> Unit,
) {
    var currentIndexOfDraggedItem by mutableStateOf<Int?>(null)
        private set

    var previousIndexOfDraggedItem by mutableStateOf<Int?>(null)
        private set

    // The released item's distance from its slot, animated back to 0.
    val previousItemOffset = Animatable(0f)

    private var draggedDistance by mutableFloatStateOf(0f)

    private var initialOffset = 0

    // How far the dragged item is from the slot it now stands in.
    val draggingItemOffset: Float
        get() = currentIndexOfDraggedItem?.let { state.getVisibleItemInfoFor(it) }
            ?.let { initialOffset + draggedDistance - it.offset } ?: 0f

    fun onDragStart(offset: Offset) {
        state.layoutInfo.visibleItemsInfo.firstOrNull { offset.x.toInt() in it.offset..(it.offset + it.size) }?.also {
            currentIndexOfDraggedItem = it.index
            initialOffset = it.offset
        }
    }

    fun onDrag(offset: Offset) {
        draggedDistance += offset.x
        val current = currentIndexOfDraggedItem ?: return
        val item = state.getVisibleItemInfoFor(current) ?: return
        val middle = (initialOffset + draggedDistance + item.size / 2f).toInt()
        val target = state.layoutInfo.visibleItemsInfo
            .firstOrNull { it.index != current && middle in it.offset..(it.offset + it.size) } ?: return
        onMove(current, target.index)
        currentIndexOfDraggedItem = target.index
    }

    fun onDragInterrupted() {
        currentIndexOfDraggedItem?.let { index ->
            previousIndexOfDraggedItem = index
            val start = draggingItemOffset
            scope.launch {
                previousItemOffset.snapTo(start)
                previousItemOffset.animateTo(0f)
                previousIndexOfDraggedItem = null
            }
        }
        draggedDistance = 0f
        initialOffset = 0
        currentIndexOfDraggedItem = null
    }
}

/** A row of [items] the user reorders by long-pressing one and dragging it; [onMove] gets (from, to). */
@Composable
fun <T> DragDropRow(
    items: List<T>,
    onMove: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    arrangement: Arrangement.Horizontal = Arrangement.Start,
    itemContent: @Composable (T) -> Unit,
) {
    val listState = rememberLazyListState()
    val dragDropState = rememberDragDropState(listState, onMove)
    LazyRow(
        state = listState,
        contentPadding = contentPadding,
        horizontalArrangement = arrangement,
        modifier = modifier.pointerInput(dragDropState) {
            detectDragGesturesAfterLongPress(
                onDragStart = { dragDropState.onDragStart(it) },
                onDrag = { change, offset ->
                    change.consume()
                    dragDropState.onDrag(offset)
                },
                onDragEnd = { dragDropState.onDragInterrupted() },
                onDragCancel = { dragDropState.onDragInterrupted() },
            )
        },
    ) {
        itemsIndexed(items) { index, item ->
            DraggableItem(dragDropState, index) { itemContent(item) }
        }
    }
}
