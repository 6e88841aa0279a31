/*
 * Draws a fixed-size payment-method card in Compose: a coloured box with a title and a one-line
 * pill badge pinned bottom-left, and an optional remote logo pinned top-right. When the card is
 * disabled, a neutral theme colour replaces the caller's background. The preview shows a black
 * card with no logo.
 */
package paymentmethod2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.previewForeground
import coil.compose.AsyncImage
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
internal fun DefaultPaymentMethodItem(
  cardTitle: String,
  badgeText: String,
  backgroundColor: Color,
  imageUrl: String?,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
) {
  // semantics(true) merges the children into one accessibility node, so the title and badge are
  // read together; zero elevation keeps the card flat.
  Card(modifier.semantics(true) {}, shape = RenbezaTheme.shapes.shape12, elevation = 0.dp) {
    // The size stays 232 by 128 dp whatever the text length, so the content never grows the card.
    Box(
      modifier = Modifier
        .size(232.dp, 128.dp)
        .background(if (enabled) backgroundColor else RenbezaTheme.colors.neutral4),
      contentAlignment = Alignment.TopStart,
    ) {
      // Aligning bottom-start overrides the Box's TopStart default, so the text hugs the lower
      // edge.
      Column(
        modifier = Modifier
          .padding(16.dp)
          .align(Alignment.BottomStart),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        RenbezaText(
          text = cardTitle,
          fontSize = 14.dp.fixedFontSize(),
          style = RenbezaTheme.typography.body2B,
          color = RenbezaTheme.colors.white1,
        )
        Spacer(Modifier.height(4.dp))
        // The background comes before the padding, so the pill colour also fills the padded area
        // around the text.
        RenbezaText(
          text = badgeText,
          modifier = Modifier
            .background(RenbezaTheme.colors.neutral4, RenbezaTheme.shapes.shape12)
            .padding(horizontal = 8.dp, vertical = 4.dp),
          fontSize = 10.dp.fixedFontSize(),
          style = RenbezaTheme.typography.caption2,
          color = RenbezaTheme.colors.white1,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
        )
      }

      // With a null URL nothing is drawn and no space is reserved for the logo.
      if (imageUrl != null) {
        // A null contentDescription marks the logo as decorative.
        AsyncImage(
          imageUrl,
          contentDescription = null,
          modifier = Modifier
            .padding(top = 16.dp, end = 12.dp)
            .size(36.dp, 24.dp)
            .previewForeground()
            .align(Alignment.TopEnd),
        )
      }
    }
  }
}

@Preview
@Composable
private fun DefaultPaymentMethodPreview() {
  // The theme wrapper is needed because the item reads its colours, shapes and typography from
  // RenbezaTheme.
  RenbezaTheme {
    DefaultPaymentMethodItem(
      cardTitle = "테스트카드",
      badgeText = "최대 10% 할인",
      backgroundColor = Color.Black,
      imageUrl = null,
      modifier = Modifier.padding(20.dp),
    )
  }
}
