/*
 * Holds a preview lambda that renders the public traffic card with sample data and an empty click
 * handler.
 */
package app.search.card

import androidx.compose.runtime.Composable
import search3.SearchSamples

object PublicTrafficCardComposables {
  internal val publicTrafficCardPreviewLambda: @Composable () -> Unit = {
    PublicTrafficCard(
      publicTraffic = SearchSamples.publicTraffic,
      onCardClick = {},
    )
  }
}
