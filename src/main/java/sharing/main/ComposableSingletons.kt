/*
 * Holds two prebuilt composable lambdas for the sharing main screen. The first is AnimatedContent
 * content keyed on a Boolean: it switches between an icon with a text label and the icon alone
 * inside a circle. The second calls SharingMainContent with fixed arguments and twelve empty
 * callbacks. Neither lambda holds state, so the same instances can be reused across
 * recompositions.
 */
package sharing.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.resources8.DrawableResources
import app.resources6.StringIds
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import kotlinx.collections.immutable.toImmutableList
import unnamed.RenbezaTheme

internal object ComposableSingletons {
  /**
   * The Boolean is the AnimatedContent target state. True picks the expanded row with icon, spacer
   * and label, and false picks the collapsed circular icon, so a transition moves between these
   * two layouts.
   */
  internal val lambda1: @Composable AnimatedContentScope.(Boolean) -> Unit = { showText ->
    if (showText) {
      Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
      ) {
        Image(
          painter = painterResource(DrawableResources.ic_24_counsel),
          contentDescription = null,
          contentScale = ContentScale.Inside
        )
        // The 6dp gap appears only in the expanded layout and separates the icon from the label.
        Spacer(Modifier.width(6.dp))
        RenbezaText(
          text = stringResource(StringIds.sharing_home_manual),
          color = RenbezaTheme.colors.neutral1,
          fontSize = fixedFontSize(14.dp),
          style = RenbezaTheme.typography.body2
        )
      }
    } else {
      RenbezaImage(
        resId = DrawableResources.ic_24_counsel,
        contentDescription = null,
        modifier = Modifier.size(40.dp).clip(RenbezaTheme.shapes.circle),
        contentScale = ContentScale.Inside
      )
    }
  }

  // Sample content rendered with placeholder data and no-op callbacks
  internal val lambda2: @Composable () -> Unit = { SharingMainContent(
      null,
      listOf("").toImmutableList(),
      null,
      true,
      false,
      false,
      false,
      null,
      null,
      "서울로 이동이 필요하신가요?\n저렴하게 서울로 이동해 보세요!",
      {},
      {},
      {},
      {},
      {},
      {},
      {},
      {},
      {},
      {},
      {},
      {})
  }
}
