package ixdador.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds
import unnamed.RenbezaTheme

/**
 * Holds the row content in one object field, so every caller reuses a single lambda instead of
 * creating one per composition.
 */
object ComposableSingletons {

    // Row content showing the "add call" title in the body2 text style
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(LogisticsStringIds.logistics_order_detail_addcall_title),
            style = RenbezaTheme.typography.body2
        )
    }
}
