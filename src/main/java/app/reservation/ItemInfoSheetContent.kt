/*
 * Reads the item's displayAttribute once per composition and lays out its name, then its subtitle
 * and tip only when they are non-empty, inside one column whose modifiers make the whole sheet a
 * single tap target and let its content scroll.
 */
package app.reservation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.kakao.taxi.model.RideItem

/**
 * The reservation home's bottom sheet: the chosen ride item's name, subtitle and tip, scrolling
 * within maxHeightDp. A tap on the sheet calls onShowBottomSheet (the home closes the sheet).
 */
@Composable
fun ItemInfoSheetContent(
    rideItem: RideItem?,
    maxHeightDp: Dp,
    onShowBottomSheet: () -> Unit,
) {
    // Null when no item is chosen or the item has no attribute; then the column shows no text but
    // still takes taps.
    val attribute = rideItem?.displayAttribute
    // Modifier order matters: the height cap comes before verticalScroll, so text taller than
    // maxHeightDp scrolls instead of growing the sheet, and padding sits inside the scroll so it
    // moves with the text. The 1 dp minimum keeps the sheet at least that tall even when it is
    // empty.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 1.dp, max = maxHeightDp)
            .clickable { onShowBottomSheet() }
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 24.dp)
    ) {
        if (attribute != null) {
            Text(text = attribute.name, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // An empty subtitle or tip is skipped entirely, so it leaves no 8 dp gap.
            if (attribute.subTitle.isNotEmpty()) {
                Text(text = attribute.subTitle, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
            }
            if (attribute.tip.isNotEmpty()) {
                Text(text = attribute.tip, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
            }
        }
    }
}
