/*
 * Groups Compose lambdas used by the search cards. Five of them are previews that render parking
 * composables with `SearchSamples.parking` or fixed strings, and with empty click handlers. The
 * header lambda lays out one additional info entry as a row: an optional prefix icon, a
 * single-line title, then an optional suffix icon.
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
import designsystem.toStyledText
import search3.SearchSamples
import app.ride.RideProduct.AdditionalCardInfo
import unnamed.RenbezaTheme

object ParkingCardComposables {
  /**
   * Renders with a null modifier and an empty click handler, so the card can be seen without any
   * navigation.
   */
  internal val parkingCardPreviewLambda: @Composable () -> Unit = {
    ParkingCard(
      ParkingCard = SearchSamples.parking,
      modifier = null,
      onClick = {},
    )
  }

  /**
   * The action callback takes the ride and ignores it.
   */
  internal val parkingCardActionPreviewLambda: @Composable () -> Unit = {
    ParkingDetailCard(
      item = SearchSamples.parking,
      onClickAction = { ride -> },
    )
  }

  /**
   * The two entries differ in length, so the list shows both a long line and a short line.
   */
  internal val parkingCardListPreviewLambda: @Composable () -> Unit = {
    ParkingDetailContentList(
      textDetails =
      listOf(
        "근처 저렴한 주차장인데 더 긴 문장을 만들기 위해 글을 길게 쓰고 있어요{{LOWEST_PRICE}}",
        "목적지까지 도보 3분{{SHORTEST_DISTANCE}}",
      ),
    )
  }

  internal val parkingCardLowestPricePreviewLambda: @Composable () -> Unit = {
    ParkingDetailContent(
      text = "근처 저렴한 주차장{{LOWEST_PRICE}}",
    )
  }

  /**
   * Shows the badge on its own, outside any text.
   */
  internal val parkingCardDistancePreviewLambda: @Composable () -> Unit = {
    ParkingDetailContentBadge(
      badgeType = BadgeType.SHORTEST_DISTANCE,
    )
  }

  // Row content of an additional info entry: the title between its optional icons
  internal val parkingCardHeaderLambda: @Composable RowScope.(AdditionalCardInfo) -> Unit = { additionalCardInfo ->
    additionalCardInfo.prefixIconUrl?.let { prefixIconUrl ->
      AsyncImage(
        model = prefixIconUrl,
        modifier =
        Modifier
          .heightIn(max = 20.dp),
        contentDescription = null,
      )
      // The spacer is inside `let`, so the 4dp gap only appears when there is a prefix icon.
      Spacer(modifier = Modifier.width(4.dp))
    }

    RenbezaText(
      text = additionalCardInfo.title.toStyledText(StyleDecorator.ColorHighlight),
      style = RenbezaTheme.typography.body2,
      color = RenbezaTheme.colors.neutral1,
      softWrap = false,
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      modifier =
      Modifier
        .weight(1f, fill = false)
        .padding(bottom = 2.dp),
    )

    additionalCardInfo.suffixIconUrl?.let { suffixIconUrl ->
      Spacer(modifier = Modifier.width(4.dp))
      // Both icons are capped at 20dp high. The title's `weight(1f, fill = false)` lets it shrink
      // and show an ellipsis, which keeps this icon in view without stretching the title.
      AsyncImage(
        model = suffixIconUrl,
        modifier =
        Modifier
          .heightIn(max = 20.dp),
        contentDescription = null,
      )
    }
  }
}
