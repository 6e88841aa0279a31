/*
 * Holds two composable lambdas built once in this object. One is an empty slot, and the other
 * fills a RowScope with a full-width row that centers an add icon next to a text label.
 */
package activity.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import ui.theme2.TextAppearance

public object ReserveDetailActivitySingletons {
  /**
   * Emits no UI, so passing it fills a composable slot with nothing.
   */
  internal val `lambda-1`: @Composable
  (() -> Unit) = { 
  }

  // Bottom bar content: add-service icon and label, centered.
  internal val `lambda-2`: @Composable
  ((RowScope).() -> Unit) = { 
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.Top,
    ) {
      // A null contentDescription marks the icon as decorative, so screen readers skip it and rely
      // on the text beside it. The row uses top alignment, so an icon and label of different
      // heights line up at their top edges rather than their centers.
      Image(painter = painterResource(DrawableResources.ic_24_add_blue),
          contentDescription = null)
      // The color and style come from shared resources, so changing primary1 or body1 changes this
      // label too.
      Text(text = stringResource(StringIds.wheel_add_service), color =
          colorResource(ColorResources.primary1), style = TextAppearance.body1)
    }
  }
}
