/*
 * Draws a bordered list of caller-rendered items with a highlight box that slides and resizes
 * behind the selected one. Each item reports its measured bounds into a shared array state. A
 * derived state picks the selected item's bounds from that array. Two Animatables carry the
 * highlight's top and height. The first effect snaps them into place once every item has been
 * measured; after that, the second effect animates them whenever the selection or its bounds
 * change.
 */
package app.address

import com.kakao.taxi.R
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.geometry.Rect
import app.keyboard.pxToDp
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme
import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun <T> SelectableItemList(
    items: List<T>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    itemContent: @Composable (item: T, index: Int, selected: Boolean) -> Unit,
) {
    // Returning here avoids indexing an empty bounds array below; the caller must also keep
    // selectedIndex within items.
    if (items.isEmpty()) return
    val context = LocalContext.current
    var expanded by remember { mutableStateOf(false) }
    // Rect.Zero counts as empty, so each slot stays "unmeasured" until its item reports. Passing
    // items as the key starts a fresh array when the list changes.
    var bounds by remember(items) { mutableStateOf(Array(items.size) { Rect.Zero }) }
    // Reading the bounds state inside derivedStateOf means this value follows new measurements as
    // well as selection changes.
    val selectedBounds by remember(selectedIndex) {
        derivedStateOf { bounds[selectedIndex] }
    }
    // Both Animatables hold pixel values in the list's coordinate space, starting at 0 until the
    // first snap.
    val currentSelectedHeight = remember { Animatable(0f) }
    val currentSelectedTop = remember { Animatable(0f) }
    // Snap the highlight onto the selected item once every item has been measured
    LaunchedEffect(bounds) {
        // The expanded flag limits the snap to one run, so later measurements animate instead of
        // jumping.
        if (!expanded && bounds.none { it.isEmpty }) {
            currentSelectedHeight.snapTo(bounds[selectedIndex].height)
            currentSelectedTop.snapTo(bounds[selectedIndex].top)
            expanded = true
        }
    }
    // The height animation runs to completion before the top starts moving, because animateTo
    // suspends. A new key value cancels the running pair and restarts from the current values.
    LaunchedEffect(selectedIndex, selectedBounds, expanded) {
        if (!expanded) return@LaunchedEffect
        currentSelectedHeight.animateTo(selectedBounds.height)
        currentSelectedTop.animateTo(selectedBounds.top)
    }
    Box(
        modifier
            .border(1.dp, RenbezaTheme.colors.neutral5, RenbezaTheme.shapes.shape4)
            .background(RenbezaTheme.colors.bg2, RenbezaTheme.shapes.shape4),
        contentAlignment = Alignment.TopStart,
    ) {
        // As the first child, this box is drawn beneath the item column. translationY moves it
        // visually without changing layout.
        Box(
            Modifier
                .graphicsLayer {
                    this.translationY = currentSelectedTop.value
                }
                .size(
                    width = context.pxToDp(selectedBounds.size.width.toInt()).dp,
                    height = context.pxToDp(currentSelectedHeight.value.toInt()).dp,
                )
                .border(1.dp, RenbezaTheme.colors.primary1, RenbezaTheme.shapes.shape4)
                .background(RenbezaTheme.colors.primary6, RenbezaTheme.shapes.shape4)
        )
        Column(
                verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            items.forEachIndexed { index, item ->
                key(item) {
                    Column(
                        Modifier.onGloballyPositioned { coordinates ->
                            bounds = bounds.copyOf().also {
                                // The offset is relative to the enclosing Column. For example,
                                // three 80px rows put the third row's top at 160px.
                                it[index] = coordinates.boundsInParent()
                            }
                        },
                            verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        itemContent(item, index, selectedIndex == index)
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        Box(Modifier.padding(20.dp)) {
            // Selection lives here in the caller; SelectableItemList only reads it.
            var selectedIndex by remember { mutableIntStateOf(0) }
            SelectableItemList(
                items = listOf(
                    MyItem("오토바이"),
                    MyItem("소형차"),
                    MyItem("다마스"),
                    MyItem("유모차", isEnabled = false),
                    MyItem("1톤"),
                ),
                selectedIndex = selectedIndex,
                modifier = Modifier.fillMaxWidth(),
            ) { item, index, selected ->
                Row(
                    (if (item.isEnabled) Modifier.clickable { selectedIndex = index } else Modifier)
                        .padding(horizontal = 16.dp, vertical = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The selected row's icon grows to 1.2 times its size. This happens in
                    // graphicsLayer, so it does not change the measured bounds.
                    val scale by animateFloatAsState(
                        targetValue = if (selected) 1.2f else 1f,
                        label = "",
                    )
                    RenbezaImage(
                        R.drawable.ic_56_item_quick,
                        contentDescription = null,
                        modifier = Modifier.graphicsLayer {
                            this.scaleX = scale
                            this.scaleY = scale
                        },
                    )
                    Spacer(Modifier.width(16.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        if (item.isEnabled) {
                            Text(
                                text = item.title,
                                style = if (selected) RenbezaTheme.typography.body1B else RenbezaTheme.typography.body1,
                            )
                            Text(
                                text = "40kg 이하"
                            )
                            // This extra line makes the selected row taller. Its new bounds then
                            // flow through selectedBounds, and the highlight height animates to
                            // match.
                            if (selected) {
                                Text(
                                    text = "라면박스 1개 이하"
                                )
                            }
                        } else {
                            Text(
                                text = item.title,
                                style = RenbezaTheme.typography.body1,
                                color = RenbezaTheme.colors.neutral3,
                            )
                            Text(
                                text = "40kg 이하",
                                color = RenbezaTheme.colors.neutral3,
                            )
                        }
                    }
                    // The weighted spacer takes the leftover width, pushing the price to the row's
                    // end edge.
                    Spacer(Modifier.weight(1f))
                    Text(
                        text = "18,200원"
                    )
                }
            }
        }
    }
}
