/*
 * Holds reusable composable lambdas for the quick search history screen. Two of them render
 * one-line departure and destination labels inside a row. Two of them preview the history section
 * and a single history item. Storing them as vals keeps one lambda instance per label and preview.
 */
package order.quicksection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.logistics.strings.LogisticsStringIds
import unnamed.RenbezaTheme

object QuickSearchHistoryComposables {
    /**
     * The label is truncated with an ellipsis so that it never wraps past one line.
     */
    internal val departureLabelComposable: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(LogisticsStringIds.logistics_route_map_departure),
            style = RenbezaTheme.typography.body2,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
    internal val destinationLabelComposable: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(LogisticsStringIds.logistics_route_map_destination),
            style = RenbezaTheme.typography.body2,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
    /**
     * Previews five identical default entries with only the primary action enabled.
     */
    internal val historySectionPreview: @Composable() (() -> Unit) = {
        QuickSearchHistorySection(
            searchHistories = listOf(
                getDefaultHistory(),
                getDefaultHistory(),
                getDefaultHistory(),
                getDefaultHistory(),
                getDefaultHistory(),
            ),
            isPrimaryEnabled = true,
            isSecondaryEnabled = false,
        )
    }
    /**
     * Previews one entry with both actions enabled.
     */
    internal val singleHistorySectionPreview: @Composable() (() -> Unit) = {
        SearchHistoryView(
            history = getDefaultHistory(),
            isPrimaryEnabled = true,
            isSecondaryEnabled = true,
        )
    }
}
