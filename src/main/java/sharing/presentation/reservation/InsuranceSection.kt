/*
 * Builds the insurance block of the reservation screen: a header row with the title on the left
 * and a tappable guide link on the right, then a message that states the fee. The fee is formatted
 * by toInsuranceFareString, put into the localized template under the key "fee", and then turned
 * into styled text with the colour-highlight decorator. Tapping the link only calls
 * gotoInsuranceGuide, which does nothing by default.
 */
package sharing.presentation.reservation

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.format.toInsuranceFareString
import app.resources6.StringIds
import app.resources8.DrawableResources
import app.ui.util.format
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

@Composable
fun InsuranceSection(
  fee: Int,
  modifier: Modifier = Modifier,
  gotoInsuranceGuide: () -> Unit = {}
) {
  Column(
    modifier = modifier.padding(20.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier.wrapContentSize(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      // Weight 1f lets the title take whatever width the guide link leaves, which pushes the link
      // to the end of the row.
      TitleSection(
        stringResource(StringIds.sharing_reservation_insurance),
        null,
        Modifier.weight(1f)
      )

      // The interaction source is remembered so the same instance survives recomposition; with
      // indication = null below, taps show no visual feedback.
      val interactionSource = remember { MutableInteractionSource() }
      // The text and the arrow together form the tap target.
      Row(
        modifier = Modifier.throttledClickable(
          interactionSource = interactionSource,
          indication = null,
          onClick = gotoInsuranceGuide
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
        RenbezaText(
          text = stringResource(StringIds.sharing_reservation_insurance_guide),
          color = RenbezaTheme.colors.neutral2,
          style = RenbezaTheme.typography.body2
        )

        Spacer(modifier = Modifier.width(4.dp))

        // The arrow is decorative; a null contentDescription keeps it from being announced apart
        // from the guide text.
        Image(
          painter = painterResource(DrawableResources.ic_16_arrow_right),
          contentDescription = null,
        )
      }
    }

    Spacer(modifier = Modifier.height(16.dp))

    // The fee is substituted before toStyledText runs, so the inserted amount is already part of
    // the string that the highlight decorator processes.
    RenbezaText(
      text = stringResource(StringIds.sharing_reservation_insurance_message).format(
        "fee" to fee.toInsuranceFareString()
      ).toStyledText(
        StyleDecorator.ColorHighlight
      ),
      color = RenbezaTheme.colors.neutral1,
      style = RenbezaTheme.typography.body1
    )
  }
}

@Composable
@Preview
private fun previewInsurance() {
  RenbezaTheme {
    // Preview with a sample fee of 20_000 and the default no-op guide callback.
    InsuranceSection(fee = 20_000)
  }
}
