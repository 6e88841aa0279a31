/*
 * Keeps one shared composable lambda, returned by an internal getter, that draws the
 * pin_global_taxi drawable with a null content description.
 */
package presentation.driving.section

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import resources.DrawableResources

internal object GoogleMapSectionComposables {
  private val lambda1_fun: @Composable () -> Unit =
    {
      Image(painter = painterResource(id = DrawableResources.pin_global_taxi), contentDescription = null)
    }

  internal val lambda1: @Composable () -> Unit
    get() = lambda1_fun
}
