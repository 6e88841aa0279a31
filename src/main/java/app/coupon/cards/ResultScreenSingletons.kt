/*
 * Holds composable lambdas for the result screen as object properties, so each lambda is created
 * once and shared. One is the search-again button label, styled with the theme's body1 typography
 * and neutral1 color. The others render single result-screen parts with sample data and no-op
 * callbacks, for previews.
 */
package app.coupon.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.home.items.DepartureTime
import app.resources8.StringIds
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import java.time.ZonedDateTime
import search3.SearchSamples

/**
 * ResultScreen.kt の composable lambdas をシングルトン化します。
 */
internal object ResultScreenSingletons {
    /**
     * 再検索ボタンのコンテンツ
     * RowScope を受け取りますが、実装では使用しないためシングルトン化可能です
     */
    val searchAgainButtonContent: @Composable RowScope.() -> Unit = {
        RenbezaText(
            stringResource(StringIds.integrated_search_result_search_again),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1,
        )
    }

    /**
     * Disabled header built from the sample from/to pair.
     */
    val fromToPreviewContent: @Composable () -> Unit = {
        FromToHeader(
            fromTo = SearchSamples.fromTo,
            isEnabled = false,
            onTargetClick = {},
            onSwapClick = {},
        )
    }

    /**
     * The time is read when this lambda runs, so the displayed departure time follows the clock at
     * composition rather than being fixed.
     */
    val timestampPreviewContent: @Composable () -> Unit = {
        val time = ZonedDateTime.now()
        SearchStandardTime(
            standardTime = DepartureTime.FutureTime(time),
            onTimeClick = {},
            onClearClick = {},
        )
    }

    /**
     * Shows the return-to-original-route button for the same sample pair used by the header
     * preview.
     */
    val fromToSectionPreview: @Composable () -> Unit = {
        ReturnOriginalRouteButton(
            originalRoute = SearchSamples.fromTo,
            onClick = { /* プレビューでは何もしない */ },
        )
    }

    /**
     * Renders the loading state.
     */
    val emptyStatePreview: @Composable () -> Unit = {
        LoadingState()
    }

    /**
     * Renders the empty-result state.
     */
    val placeholderPreview: @Composable () -> Unit = {
        EmptyResultState()
    }

    /**
     * Failure view whose retry does nothing.
     */
    val errorPreview: @Composable () -> Unit = {
        SearchFailState(
            onRetryClick = {},
        )
    }
}
