/*
 * Keeps three composable lambdas in one object. The first lays out an AdditionalCardInfo inside a
 * row as an optional prefix icon, a one-line title and an optional suffix icon. The other two draw
 * EVChargingCard and ChargerUsageState with fixed sample data.
 */
package app.search.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ride.RideProduct
import coil.compose.AsyncImage
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import search3.SearchSamples
import unnamed.RenbezaTheme

internal object EVChargingCardSingletons {
    @JvmField
    val lambda1: @Composable RowScope.(RideProduct.AdditionalCardInfo) -> Unit = { info ->
        if (info.prefixIconUrl != null) {
            AsyncImage(
                model = info.prefixIconUrl,
                contentDescription = null,
                modifier = Modifier.heightIn(max = 20.dp),
            )
            // The 4dp gap is added only with the prefix icon, so a missing icon leaves no leading
            // space.
            Spacer(Modifier.width(4.dp))
        }

        RenbezaText(
            modifier = Modifier.weight(1f, false).padding(bottom = 2.dp),
            text = info.title.toStyledText(StyleDecorator.ColorHighlight),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        if (info.suffixIconUrl != null) {
            // weight(1f, false) lets the title shrink and end in an ellipsis to make room for this
            // icon without stretching to fill the row, and this gap, too, appears only when the
            // icon does.
            Spacer(Modifier.width(4.dp))
            AsyncImage(
                model = info.suffixIconUrl,
                contentDescription = null,
                modifier = Modifier.heightIn(max = 20.dp),
            )
        }
    }

    /**
     * Passes the EV charging sample, null and an empty callback by position.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        EVChargingCard(
            SearchSamples.evCharging,
            null,
            {},
        )
    }

    /**
     * Fixed counts: 31 available out of a total of 100.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        ChargerUsageState(
            typeString = "테",
            available = 31,
            total = 100,
        )
    }
}
