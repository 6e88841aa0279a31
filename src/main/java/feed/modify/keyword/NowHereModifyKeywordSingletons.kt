package feed.modify.keyword

import androidx.compose.runtime.Composable
import C0.Text
import o0.K_2
import app.resources8.StringIds
import x1.stringResource

internal object NowHereModifyKeywordSingletons {

    /**
     * Shows the localized delete label; the body never uses the K_2 receiver.
     */
    internal val lambda_1: @Composable K_2.() -> Unit = {
        Text(
            text = stringResource(id = StringIds.base_history_delete)
        )
    }

    /**
     * Renders KeywordHistoryRow with fixed arguments: false, a no-op callback and constant text.
     */
    internal val lambda_2: @Composable () -> Unit = {
        KeywordHistoryRow(
            false,
            {},
            "magnis"
        )
    }
}
