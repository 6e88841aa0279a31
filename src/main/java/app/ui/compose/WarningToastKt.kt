/*
 * Shows a warning banner as one row: an icon, the message text and a close icon. Outer padding
 * keeps the banner clear of the system bars and adds a margin outside the colored shape. Inner
 * padding spaces the contents inside that shape.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import image.DecacornImage
import resources.DrawableResources
import unnamed.RenbezaTheme

@Composable
fun WarningToast(
  text: String,
  onDismissRequest: () -> Unit,
  modifier: Modifier = Modifier
) {
  Row(
    modifier = modifier
      .systemBarsPadding()
      .padding(
        horizontal = 12.dp,
        vertical = 16.dp
      )
      .clickable(false) {}
      .background(
        color = RenbezaTheme.colors.message,
        shape = RenbezaTheme.shapes.shape16
      )
      .padding(16.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    DecacornImage(DrawableResources.ic_32_warning_red, null)
    // Weight makes the text take all width left after both icons, which pins the close icon to the
    // end and lets long text wrap instead of pushing it off.
    Text(
      text = text,
      modifier = Modifier.weight(1f),
      color = RenbezaTheme.colors.primary2,
      style = RenbezaTheme.typography.body2
    )
    // Only this icon calls onDismissRequest; tapping elsewhere on the banner does nothing.
    DecacornImage(
      DrawableResources.ic_16_close_white,
      null,
      Modifier
        .clickable { onDismissRequest() }
    )
  }
}
