/*
 * Renders a home-screen card in which an image sits beside a bold title and a message, with both
 * texts taken from string resources. Tapping anywhere in the row forwards to the caller's onClick
 * through throttledClickable. Shapes, colors and typography are read from RenbezaTheme, so the
 * section has to be composed inside that theme, as the preview shows.
 */
package presentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme
import compose.widget.shadow.cardShadow
import compose.widget.text.RenbezaText

/**
 * Home Screen License Section
 *
 * @param onClick 카드 클릭 이벤트
 * @param modifier 레이아웃 방향별 style
 */
@Composable
fun HomeLicenseSection(
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // Card elevation is 0 dp, and cardShadow is chained after the caller's modifier, so it applies
  // to whatever size and placement the caller sets.
  Card(
    modifier = modifier.cardShadow(),
    shape = RenbezaTheme.shapes.shape12,
    backgroundColor = RenbezaTheme.colors.primary2,
    elevation = 0.dp,
  ) {
    // The clickable comes before the padding, so taps inside the 20 dp inset also reach onClick.
    Row(
      modifier = Modifier
        .throttledClickable(onClick = { onClick() })
        .padding(20.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      RenbezaImage(DrawableResources.img_48_driver_license_blue, null)
      Spacer(modifier = Modifier.width(12.dp))
      // The column takes the width left after the image and the 12 dp spacer, which keeps the
      // texts inside the card's row.
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        RenbezaText(
          text = stringResource(BikeStringIds.bike_home_sheet_license_title),
          color = RenbezaTheme.colors.neutral1,
          style = RenbezaTheme.typography.body1B
        )
        // A 2 dp gap separates the body1B title from the body2 message.
        Spacer(modifier = Modifier.height(2.dp))
        RenbezaText(
          text = stringResource(BikeStringIds.bike_home_sheet_license_message),
          color = RenbezaTheme.colors.neutral2,
          style = RenbezaTheme.typography.body2
        )
      }
    }
  }
}

/**
 * Wrapped in RenbezaTheme because the section reads its shapes, colors and typography from it.
 */
@Preview
@Composable
private fun HomeLicenseSectionPreview() {
  RenbezaTheme {
    HomeLicenseSection(onClick = {}, modifier = Modifier)
  }
}
