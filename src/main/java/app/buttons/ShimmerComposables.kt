/*
 * Draws a placeholder box painted by the shimmer modifier, with base and highlight colors chosen
 * by isDark; the preview shows it in the theme at up to 48 dp square.
 */
package app.buttons

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ui.dialog.shimmer
import app.design.typography.TDesignTheme

@Preview
@Composable
fun PreviewShimmer() {
  TDesignTheme {
    Shimmer(Modifier.sizeIn(maxWidth = 48.dp, maxHeight = 48.dp))
  }
}

@Composable
fun Shimmer(
  modifier: Modifier,
  shape: Shape = RoundedCornerShape(4.dp),
  isDark: Boolean = false,
) {
  // Spacer draws nothing itself, so the caller's modifier must give it a size and the shimmer
  // supplies all visuals.
  Spacer(
    modifier.shimmer(
      shape = shape,
      baseColor = if (isDark) {
        Color(0xFF222222)
      } else {
        Color(0xFFF8F8F8)
      },
      highlightColor = if (isDark) {
        // Either highlight color is cut to 6% alpha by the copy call, so it only faintly tints the
        // base.
        Color(0xFFFFFFFF)
      } else {
        Color(0xFF262D39)
      }.copy(.06f),
    ),
  )
}
