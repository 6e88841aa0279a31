/*
 * Lays out the banner as one rounded primary6 row: the message takes the space that is left, and a
 * close label sits at the end. The row and the label each handle their own clicks.
 */
package common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.typography.body2Regular
import app.design.typography.neutral1
import app.design.typography.neutral3
import app.design.typography.primary6
import app.resource2.StringIds

/**
 * The place detail's coupon banner: its message opens the coupon screen, the close word hides it.
 */
@Composable
fun CouponBanner(modifier: Modifier, text: String, onClick: () -> Unit, onClickClose: () -> Unit) {
    // clickable comes before padding, so the padded area is part of the tap target. The close
    // label's own clickable takes its taps, so closing does not also fire onClick.
    Row(
        modifier = modifier
            .background(primary6, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the message the width the close label leaves, so a long message wraps
        // instead of pushing the label out of the row.
        Text(text = text, modifier = Modifier.weight(1f), style = body2Regular, color = neutral1)
        Text(
            text = stringResource(StringIds.label_close),
            modifier = Modifier.clickable(onClick = onClickClose).padding(start = 12.dp),
            style = body2Regular,
            color = neutral3,
        )
    }
}
