/*
 * Keeps route map UI pieces as composable lambda values that callers pass straight into content
 * slots. Each draws one text, or a header view, styled from RenbezaTheme. The LazyItemScope or
 * RowScope receivers limit where a lambda can be placed, while RequestAddressLabel has no receiver
 * and fits anywhere.
 */
package syromex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme

object SyroMexComposables {
    /**
     * The LazyItemScope receiver means this only runs inside a lazy list item block; it adds 20dp
     * of padding on both horizontal sides.
     */
    internal val SyroMexSpacerItem: @Composable LazyItemScope.() -> Unit = {
        SearchHistoryHeaderView(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
        )
    }

    internal val RequestAddressLabel: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            // The padding sits on the Text inside the centering Box, so the Box's size includes
            // the 16dp margins; one line with an ellipsis keeps long strings from wrapping.
            Text(
                text = stringResource(id = LogisticsStringIds.logistics_route_map_request_address),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                color = RenbezaTheme.colors.neutral1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.body2B
            )
        }
    }

    /**
     * No maxLines or overflow is set, so unlike the labels here the tooltip text can wrap over
     * several lines.
     */
    internal val AddressTooltipText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = LogisticsStringIds.logistics_route_map_address_tooltip),
            color = RenbezaTheme.colors.white1,
            style = RenbezaTheme.typography.body2
        )
    }

    /**
     * Same style as DestinationLabel, only the string differs; it uses body2 where the request
     * address label uses the bold body2B.
     */
    internal val DepartureLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = LogisticsStringIds.logistics_route_map_departure),
            color = RenbezaTheme.colors.neutral1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.body2
        )
    }

    internal val DestinationLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = LogisticsStringIds.logistics_route_map_destination),
            color = RenbezaTheme.colors.neutral1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.body2
        )
    }
}
