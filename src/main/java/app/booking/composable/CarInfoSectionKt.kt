/*
 * Shows a driver's car number, first name and model in a text column beside a circular profile
 * photo. CarInfoSection reads every text and the image source from one BookingDriver, and Coil's
 * AsyncImage loads the photo asynchronously. The preview renders the sample lambda from
 * CarInfoSectionLambdas inside RenbezaTheme.
 */
package app.booking.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme
import booking.BookingDriver
import coil.compose.AsyncImage

@Composable
public fun CarInfoSection(driver: BookingDriver, modifier: Modifier = Modifier) {
  Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically) {
    // weight(1f) gives the text column all width left over, keeping the 56dp photo pinned at the
    // row's end.
    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment =
        Alignment.Start) {
      Text(text = driver.carNumber, color = RenbezaTheme.colors.neutral1,
          style = RenbezaTheme.typography.headlineB)
      // The cut applies only above 14 characters: a 14-character name shows unchanged, while a
      // 15-character name becomes 13 characters plus "..", 15 in total.
      Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Long first names are shortened to 13 characters followed by "..".
        Text(text = if (driver.firstName.length > 14) driver.firstName.substring(0, 13) + ".." else
            driver.firstName, color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2)
        // The 1dp by 12dp divider acts as a vertical bar between name and model.
        Divider(modifier = Modifier.width(1.dp).height(12.dp),
            color = RenbezaTheme.colors.neutral5)
        Text(text = driver.model, color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2)
      }
    }
    // A null contentDescription leaves the photo unlabeled for accessibility services, and Crop
    // fills the circle without letterboxing.
    AsyncImage(model = driver.profilePicture, contentDescription = null,
        modifier = Modifier.size(56.dp).clip(CircleShape), contentScale = ContentScale.Crop)
  }
}

@Preview
@Composable
private fun Preview(): Unit = RenbezaTheme(content = CarInfoSectionLambdas.lambda1)
