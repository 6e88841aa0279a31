/*
 * Renders one lazy-list row: a full-width 60 dp box with 6 dp padding, a themed background and
 * text showing its index. A layout callback on the box reports the row's window bounds to shared
 * state, which only happens when the row's index equals the selected index.
 */
package ui.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

// Extracted lambda from TooltipWithListPreview
internal class TooltipListItemContent(
    private val selectedIndex: Int,
    private val listBounds: MutableState<Rect>,
) : @Composable ((LazyItemScope, Int) -> Unit) {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // onGloballyPositioned comes first in the chain, so the reported bounds cover the whole 60
        // dp slot, padding included, while the background is drawn only inside the 6 dp padding.
        Box(
            modifier = Modifier
                .onGloballyPositioned(
                    onGloballyPositioned = remember(index) {
                        ItemBoundsCallback(
                            itemIndex = index,
                            selectedIndex = selectedIndex,
                            listBounds = listBounds,
                        )
                    },
                )
                .fillMaxWidth()
                .height(60.dp)
                .padding(6.dp)
                .background(RenbezaTheme.colors.primary4),
            contentAlignment = Alignment.Center,
        ) {
            // The text fills the box's width, so Alignment.Center only centres it vertically, and
            // its start-aligned text begins at the left edge.
            Text(
                text = "test String with index: $index",
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
