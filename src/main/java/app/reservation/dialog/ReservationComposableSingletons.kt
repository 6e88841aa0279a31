/*
 * Holds fixed composable lambdas for the reservation dialog: standalone icons, an icon-and-label
 * row, two text labels and a preview that renders ReservationView with sample data. Each lambda is
 * built once as a property of a singleton object, so the same instance is reused on every
 * recomposition rather than recreated. Four take no receiver and two run with a RowScope receiver,
 * so those two can only be called from Row-style content. Strings and drawables are looked up from
 * resource IDs when each lambda is composed.
 */
package app.reservation.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Uninitialized
import app.resources8.DrawableResources
import app.bike.res.BikeStringIds
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

object ReservationComposableSingletons {
    /**
     * ContentScale.Inside draws the icon at its own size and shrinks it only if it exceeds the
     * padded bounds; it never enlarges it.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        androidx.compose.foundation.Image(
            painter = androidx.compose.ui.res.painterResource(DrawableResources.ic_24_home),
            contentDescription = "홈",
            modifier = androidx.compose.ui.Modifier.padding(8.dp),
            contentScale = androidx.compose.ui.layout.ContentScale.Inside
        )
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        androidx.compose.foundation.layout.Row(
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The null description marks the icon as decorative for accessibility, leaving the
            // adjacent text to carry the meaning.
            androidx.compose.foundation.Image(
                painter = androidx.compose.ui.res.painterResource(DrawableResources.ic_24_counsel_line_red),
                contentDescription = null
            )
            // The 8dp spacer keeps the icon and label apart within the centred row.
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(8.dp))
            RenbezaText(
                text = androidx.compose.ui.res.stringResource(BikeStringIds.bike_reservation_complain),
                color = RenbezaTheme.colors.primary5,
                style = RenbezaTheme.typography.body2,
            )
        }
    }

    /**
     * This icon also has no content description, with 14dp padding on every side.
     */
    internal val `lambda-3`: @Composable () -> Unit = {
        androidx.compose.foundation.Image(
            painter = androidx.compose.ui.res.painterResource(DrawableResources.ic_24_route_black),
            contentDescription = null,
            modifier = Modifier.padding(14.dp)
        )
    }

    /**
     * The RowScope receiver restricts this lambda to Row-style content slots.
     */
    internal val `lambda-4`: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        RenbezaText(
            text = androidx.compose.ui.res.stringResource(BikeStringIds.bike_reservation_start_trip_tooltip_message).toStyledText(
                StyleDecorator.ColorHighlight,
                StyleDecorator.Bold
            ),
            style = RenbezaTheme.typography.body2,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp)
        )
    }

    /**
     * No style or color is given, so RenbezaText's defaults apply.
     */
    internal val `lambda-5`: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        RenbezaText(
            text = androidx.compose.ui.res.stringResource(BikeStringIds.bike_reservation_cancel),
        )
    }

    // Preview content: sample data with no-op callbacks
    internal val `lambda-6`: @Composable () -> Unit = {
        ReservationView(
            previewReservation(),
            previewLocation(),
            null,
            false,
            true,
            null,
            null,
            null,
            Uninitialized,
            { _, _ -> },
            { },
            { _, _ -> },
            { },
            { },
            { _, _ -> },
            { },
            { },
            { },
        )
    }
}
