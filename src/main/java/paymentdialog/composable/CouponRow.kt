/*
 * Draws one coupon as a rounded, bordered card whose look follows two flags. isSelected picks the
 * border colour and sets the selected semantics, and coupon.isUsable turns the click on or off and
 * dims the name. The row holds no selection state of its own; it only reports a tap through
 * onSelect, so the caller decides which coupon is selected.
 */
package paymentdialog.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import compose.widget.text.RenbezaText
import payment4.Coupon2
import unnamed.RenbezaTheme

/**
 * One coupon of the coupon box: name, description and the optional sub description; the selected
 * coupon gets the primary border, a coupon that can't be used is not clickable.
 */
@Composable
internal fun CouponRow(
    coupon: Coupon2,
    onSelect: () -> Unit,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    // One shape is used for both the background and the border, so the fill and the outline share
    // the same 8dp corners.
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.bg, shape)
            .border(1.dp, if (isSelected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral6, shape)
            .clickable(enabled = coupon.isUsable, onClick = onSelect)
            .semantics { selected = isSelected }
            .padding(16.dp),
    ) {
        RenbezaText(
            text = coupon.name,
            color = if (coupon.isUsable) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body1,
        )
        RenbezaText(
            text = coupon.description,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
        // The third line appears only when the coupon has a sub description; null adds no text row
        // at all.
        coupon.subDescription?.let {
            RenbezaText(text = it, color = RenbezaTheme.colors.neutral3, style = RenbezaTheme.typography.body2)
        }
    }
}
