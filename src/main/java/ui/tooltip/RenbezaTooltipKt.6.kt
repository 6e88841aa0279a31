package ui.tooltip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import renbeza.button.RenbezaButtons
import app.geometry.Rect2
import unnamed.RenbezaTheme

@Preview
@Composable
private fun RenbezaBlueTooltipPreview() {
    @Composable
    fun PreviewBlueTooltip(position: TooltipAnchorPosition) {
        Column(
            modifier = Modifier.padding(5.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top
        ) {
            RenbezaBlueTooltip(position) {
                Text("Tooltip body", fontSize = 8.sp)
            }
            Text(position.name, fontSize = 8.sp)
        }
    }

    RenbezaTheme {
        Column {
            // One preview per anchor position, so a new enum value shows up without edits here.
            TooltipAnchorPosition.values().forEach { PreviewBlueTooltip(it) }
        }
    }
}

@Preview
@Composable
private fun RenbezaTooltipPreview() {
    RenbezaTheme {
        Column {
            Row {
            }
        }
    }
}

@Composable
private fun TooltipAnimatedPopupPreview() {
    val popupShown = remember { mutableStateOf(false) }
    // Zero rect until the button's first layout pass reports real bounds.
    val popupBounds = remember { mutableStateOf(Rect2(0f, 0f, 0f, 0f)) }

    RenbezaTheme {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            RenbezaButtons.PrimaryH52(
                onClick = { popupShown.setPopupShown(!popupShown.isPopupShown()) },
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    val bounds = coordinates.boundsInWindow()
                    // Window coordinates, updated on every layout pass, so the popup follows the
                    // button if it moves.
                    popupBounds.setPopupBounds(Rect2(bounds.left, bounds.top, bounds.right, bounds.bottom))
                }.align(Alignment.Center)
            ) {
                Text("“Show me blue tooltip!")
            }
        }
        RenbezaBlueTooltipAnimatedPopup(
            popupShown.isPopupShown(),
            { popupBounds.getPopupBounds() },
            alignment = Alignment.BottomEnd,
            position = TooltipAnchorPosition.TOP_RIGHT
        ) {
            Text("Tooltip uses animated popup internally")
        }
    }
}

/**
 * These helpers apply to any MutableState of the matching type, not just the preview's.
 */
internal fun MutableState<Boolean>.isPopupShown() = value

internal fun MutableState<Boolean>.setPopupShown(newValue: Boolean) {
    value = newValue
}

internal fun MutableState<Rect2>.getPopupBounds() = value

internal fun MutableState<Rect2>.setPopupBounds(newValue: Rect2) {
    value = newValue
}

@Composable
private fun TooltipWithListPreview() {
    val listState = rememberLazyListState()
    // True while the item at index 6 is among the visible list items.
    val isSixthItemVisible = remember { derivedStateOf { listState.layoutInfo.visibleItemsInfo.any { it.index == 6 } } }
    // Zero rect until item 6 is first laid out and reports its bounds.
    val listBounds = remember { mutableStateOf(Rect2(0f, 0f, 0f, 0f)) }

    RenbezaTheme {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = {
                items(20) { index ->
                    Text(
                        text = "Item $index",
                        modifier = if (index == 6) {
                            // Only item 6 reports its window bounds, so the tooltip always anchors
                            // to that item. Its bounds stop updating once it scrolls off, but the
                            // popup is hidden then.
                            Modifier.onGloballyPositioned { coordinates ->
                                val bounds = coordinates.boundsInWindow()
                                listBounds.setListBounds(Rect2(bounds.left, bounds.top, bounds.right, bounds.bottom))
                            }
                        } else {
                            Modifier
                        }
                    )
                }
            }
        )
        // Shown only while item 6 is visible, which keeps the anchor from pointing at stale
        // bounds.
        RenbezaBlueTooltipPopup(
            isSixthItemVisible.isSixthItemVisible(),
            { listBounds.getListBounds() },
            Alignment.BottomCenter,
            TooltipAnchorPosition.TOP_CENTER
        ) {
            Text("This is sixth position and it's visible")
        }
    }
}

private fun State<Boolean>.isSixthItemVisible() = value

internal fun MutableState<Rect2>.getListBounds() = value

internal fun MutableState<Rect2>.setListBounds(newValue: Rect2) {
    value = newValue
}
