/*
 * Holds two composable lambdas as singletons. The first lays out one row of card info inside a
 * RowScope: an optional leading icon, a one-line highlighted title, then an optional trailing
 * icon. The second renders a LeisureCard from sample leisure data with a no-op click handler.
 */
package app.search.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.ride.RideProduct
import search3.SearchSamples
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

internal object LeisureCardSingletons {
    val lambda1: @Composable RowScope.(RideProduct.AdditionalCardInfo) -> Unit = {
        it.prefixIconUrl?.let { iconUrl ->
            AsyncImage(
                model = iconUrl,
                contentDescription = null
            )
            // Each 4 dp spacer is emitted only when its icon URL is non-null, so a missing icon
            // leaves no stray gap beside the title.
            Spacer(Modifier.width(4.dp))
        }
        RenbezaText(
            text = it.title.toStyledText(StyleDecorator.ColorHighlight),
            modifier = Modifier.weight(1f, fill = false).padding(bottom = 2.dp),
            color = RenbezaTheme.colors.neutral1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.body2
        )
        it.suffixIconUrl?.let { iconUrl ->
            Spacer(Modifier.width(4.dp))
            AsyncImage(
                model = iconUrl,
                contentDescription = null
            )
        }
    }

    val lambda2: @Composable () -> Unit = {
        LeisureCard(leisure = SearchSamples.leisure, null, onCardClick = {})
    }
}
