/*
 * Two composable row-scope content lambdas, each drawing a single body1 Text from a string
 * resource; they differ only in the resource shown (base_network_retry or base_more_no_blank) and
 * in the theme colour.
 */
package error.compose

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import app.resources8.StringIds
import androidx.compose.foundation.layout.RowScope
import unnamed.RenbezaTheme
import androidx.compose.ui.res.stringResource

object ServiceFailureComposables {
    /**
     * Shows base_network_retry in theme colour neutral1.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.base_network_retry),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
    }

    /**
     * Shows base_more_no_blank in theme colour white1.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.base_more_no_blank),
            color = RenbezaTheme.colors.white1,
            style = RenbezaTheme.typography.body1
        )
    }
}
