/*
 * Defines reusable composable lambdas for the all-bus-stop list: a thick divider band and a return
 * row, both typed with a LazyItemScope receiver so they can be passed straight to a lazy list's
 * item slot, and a map button label typed with a RowScope receiver for Row-scoped content such as
 * a Material Button's content slot. Colors and typography are read from RenbezaTheme at
 * composition time.
 */
package app.busstop

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * The 8dp height filled with the theme's bg color makes this a spacing band between sections
 * rather than a thin rule.
 */
internal val allBusStopDivider: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            color = RenbezaTheme.colors.bg,
        )
    }

/**
 * The row is full width on a neutral6 background, laid out start to end as a 19dp inset, the
 * return icon, a 9dp gap and the label, all top-aligned.
 */
internal val allBusStopReturnRow: @Composable LazyItemScope.() -> Unit =
    {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.neutral6)
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(19.dp))
            // A null contentDescription marks the icon as decorative, leaving the text beside it
            // to carry the meaning for accessibility.
            Image(
                painter = painterResource(DrawableResources.ic_24_return_main),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(9.dp))
            Text(
                text = stringResource(StringIds.mdrt_all_bus_stop_return),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1
            )
        }
    }

/**
 * The RowScope receiver matches the content slot of a Material Button, so this lambda can be given
 * as the button's content as is.
 */
internal val allBusStopMapButtonLabel: @Composable RowScope.() -> Unit =
    {
        Text(text = stringResource(StringIds.mdrt_all_bus_stop_map_btn))
    }
