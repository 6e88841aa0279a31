/*
 * Draws the tappable cancel label in a row, using the localized cancel string in the theme's
 * neutral1 colour and body2 style, and calls onCancel when it is tapped.
 */
package app.temporder

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds
import unnamed.RenbezaTheme

/**
 * 取消文字按钮的渲染器。
 */
@Composable
internal fun RowScope.CancelTextContent(
    onCancel: () -> Unit,
) {
    run {
        // clickable is applied before padding, so the 18dp by 8dp padding counts as part of the
        // tap area and not just the text itself.
        Text(
            text = stringResource(LogisticsStringIds.logistics_temp_order_detail_cancel),
            modifier =
                Modifier
                    .clickable { onCancel() }
                    .padding(horizontal = 18.dp, vertical = 8.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }
}
