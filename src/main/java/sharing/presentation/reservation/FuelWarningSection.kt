/*
 * Shows a single padded row holding the localized fuel warning message on the theme background,
 * plus a themed preview of it.
 */
package sharing.presentation.reservation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun FuelWarningSection(
  modifier: Modifier = Modifier
) {
  // Padding is applied after background, so the background colour also fills the 20dp/16dp inset;
  // the caller's modifier comes first and sizes the whole box.
  Row(
    modifier = modifier
      .background(RenbezaTheme.colors.bg)
      .padding(horizontal = 20.dp, vertical = 16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // Weight 1f gives the text all of the row's width, so a long message wraps inside the padding.
    RenbezaText(
      modifier = Modifier.weight(1f),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body2,
      text = stringResource(StringIds.sharing_reservation_fuel_warning_message)
    )
  }
}

@Composable
@Preview
private fun previewFuelWarning() {
  RenbezaTheme {
    FuelWarningSection()
  }
}
