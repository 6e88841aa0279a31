/*
 * Provides two composable lambdas for the bike and kickboard card. The first lays out one
 * additional-info entry inside a caller's Row. The second renders BikeKickBoardCard with
 * SearchSamples.bike, a null second argument and an empty callback. Both live in an object, so
 * each lambda is built once and shared by every caller.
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
import coil.compose.AsyncImage
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import search3.SearchSamples
import app.ride.RideProduct
import unnamed.RenbezaTheme

/**
 * Members are internal, so only code in the same module can use these lambdas.
 */
object BikeKickBoardCardSingletons {

    /**
     * Row content for one additional info entry: optional prefix icon, single-line title, optional suffix icon.
     */
    internal val lambda1: @Composable RowScope.(RideProduct.AdditionalCardInfo) -> Unit =
        { additionalInfo ->
            val prefixIconUrl = additionalInfo.prefixIconUrl
            if (prefixIconUrl != null) {
                // Height is capped at 20 dp rather than fixed, so a smaller image keeps its own
                // size, and the null content description leaves the icon out of accessibility
                // output.
                AsyncImage(
                    model = prefixIconUrl,
                    contentDescription = null,
                    modifier = Modifier.heightIn(max = 20.dp)
                )
                // This gap exists only when the prefix icon is drawn, so an entry with no prefix
                // starts its title flush with the row's start.
                Spacer(modifier = Modifier.width(4.dp))
            }

            RenbezaText(
                additionalInfo.title.toStyledText(StyleDecorator.ColorHighlight),
                Modifier
                    .weight(1.0f, false)
                    .padding(bottom = 2.dp),
                RenbezaTheme.colors.neutral1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.body2
            )

            val suffixIconUrl = additionalInfo.suffixIconUrl
            if (suffixIconUrl != null) {
                // The title's weight of 1 with fill set to false lets it shrink and ellipsize,
                // which keeps this gap and the suffix icon on screen instead of pushing them out.
                Spacer(modifier = Modifier.width(4.dp))
                AsyncImage(
                    model = suffixIconUrl,
                    contentDescription = null,
                    modifier = Modifier.heightIn(max = 20.dp)
                )
            }
        }

    /**
     * Card rendered with the sample bike data.
     */
    internal val lambda2: @Composable () -> Unit = {
        BikeKickBoardCard(
            SearchSamples.bike,
            null,
            {}
        )
    }
}
