/*
 * Holds two composable lambdas in one object, so each lambda is built once and then shared by
 * every place that uses it.
 */
package feed.modify.keyword

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import app.resources8.StringIds
import androidx.compose.ui.res.stringResource

internal object NowHereModifyKeywordSingletons {

    /**
     * Shows the localized delete label; the body never uses the RowScope receiver.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = StringIds.base_history_delete)
        )
    }

    /**
     * Renders one KeywordHistoryRow with false, an empty callback and a fixed text, so it has no
     * behaviour of its own.
     */
    internal val lambda_2: @Composable () -> Unit = {
        KeywordHistoryRow(
            false,
            {},
            "magnis"
        )
    }
}
