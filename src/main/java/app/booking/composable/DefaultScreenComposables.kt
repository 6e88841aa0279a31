/*
 * Holds composable lambdas for parts of a screen: a cancel label, an app bar row, the app bar
 * itself, a themed background body and a call to DefaultScreen. lambda3 puts lambda2 inside an app
 * bar, and lambda2 uses lambda1 as its button content, so editing one of these changes the app bar
 * that includes it.
 */
package app.booking.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringIds
import app.resources8.DrawableResources
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

internal object DefaultScreenComposables {
  /**
   * Cancel label in body1 style and neutral1 color; lambda2 passes it to IconButton as the button
   * content.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Text(
        text = stringResource(StringIds.galnemex_booking_cancel),
        style = RenbezaTheme.typography.body1,
        color = RenbezaTheme.colors.neutral1
    )
  }

  /**
   * Row content: a 48dp home image clipped to a circle at the start, a weight(1f) Spacer that
   * takes the free width and pushes the cancel button to the far end, then the button.
   */
  @JvmField
  val lambda2: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(DrawableResources.ic_24_home),
        contentDescription = null,
        contentScale = ContentScale.Inside,
        modifier = Modifier.size(48.dp)
            .clip(CircleShape)
            .clickable(onClick = {})
    )
    Spacer(modifier = Modifier.weight(1f))
    IconButton(
        onClick = {},
        content = lambda1
    )
  }

  /**
   * Flat app bar holding the row content, with status bar padding so it is not drawn under the
   * status bar.
   */
  @JvmField
  val lambda3: @Composable () -> Unit = {
    RenbezaAppBars.Flat(
        modifier = Modifier.statusBarsPadding(),
        content = lambda2
    )
  }

  /**
   * Padding from the given PaddingValues comes before background in the modifier chain, so bg2
   * fills only the area inside that padding.
   */
  @JvmField
  val lambda4: @Composable (PaddingValues) -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize()
            .padding(it)
            .background(RenbezaTheme.colors.bg2)
    )
  }

  /**
   * Renders DefaultScreen with no arguments.
   */
  @JvmField
  val lambda5: @Composable () -> Unit = {
    DefaultScreen()
  }
}
