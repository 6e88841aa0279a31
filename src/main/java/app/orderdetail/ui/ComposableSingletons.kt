/*
 * Holds row content, kept as one shared lambda, that shows the
 * logistics_order_detail_addcall_title string in the theme's body2 style.
 */
package app.orderdetail.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.logistics.strings.LogisticsStringIds
import androidx.compose.foundation.layout.RowScope
import unnamed.RenbezaTheme
import androidx.compose.ui.res.stringResource

internal object ComposableSingletons {
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(LogisticsStringIds.logistics_order_detail_addcall_title),
            style = RenbezaTheme.typography.body2,
        )
    }
}
