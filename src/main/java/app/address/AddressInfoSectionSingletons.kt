/*
 * Keeps one shared composable lambda for the order-detail return tooltip, so every caller reuses
 * the same instance.
 */
package app.address

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds
import androidx.compose.material.Text
import unnamed.RenbezaTheme

internal object AddressInfoSectionSingletons {
    /**
     * The RowScope receiver lets it fill Row-content slots, and the text is set in body2
     * typography.
     */
    val returnTooltip: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                LogisticsStringIds.logistics_conv_order_detail_tooltip_return
            ),
            style = RenbezaTheme.typography.body2
        )
    }
}
