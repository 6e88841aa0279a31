/*
 * Draws an optional one-line info notice: an icon, a 4 dp gap, then the description text, all in a
 * top-aligned row. The two previews draw it inside TDesignTheme with 20 dp padding and sample
 * text.
 */
package app.parking.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.primary1
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.resources7.DrawableRes

@Composable
@Preview
private fun DescriptionPreview1() {
  TDesignTheme {
    // The padded full-width Box adds margin around the row in the preview, on top of the row's own
    // padding.
    Box(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
      PaymentDescription(showDescription = true ,desc = "description" )
    }
  }
}

@Composable
@Preview
private fun DescriptionPreview2() {
  TDesignTheme {
    Box(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
      PaymentDescription(showDescription = true ,desc = "description" )
    }
  }
}

@Composable
fun PaymentDescription(
  showDescription: Boolean,
  desc: String
) {
// When the flag is false nothing is emitted, so the notice takes no space in the parent layout.
if (showDescription) {
  Row(
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.Start,
    modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 7.dp),
  ) {
    // A null content description means accessibility services skip the icon, and the text alone
    // gives the message.
    Image(painter = painterResource(DrawableRes.navi_ic_16_info_primary1), contentDescription = null)
    Spacer(modifier = Modifier.width(4.dp))
    // With top alignment, the 1 dp top padding shifts the text down slightly relative to the icon.
    Text(text = desc,style = TypographyTokens.body2Regular,modifier = Modifier.padding(top = 1.dp),color = primary1)
  }
}
}
