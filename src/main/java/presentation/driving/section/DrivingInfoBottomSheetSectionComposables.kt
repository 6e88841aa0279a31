/*
 * Keeps three composable lambdas as single shared instances, each returned unchanged by an
 * internal property getter. The first draws nothing, the second draws a 40 dp location icon, and
 * the third draws a ride status section followed by a list of colored blocks.
 */
package presentation.driving.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import app.model.RideStatus
import java.util.Date

internal object DrivingInfoBottomSheetSectionComposables {
  private val lambda1_fun: @Composable () -> Unit = {}

  /**
   * The empty content description gives the icon no spoken label. ContentScale.Inside only scales
   * it down, never up, to fit the 40 dp box.
   */
  private val lambda2_fun: @Composable () -> Unit = {
    RenbezaImage(
      DrawableResources.ic_24_location,
      contentDescription = "",
      modifier = Modifier.size(40.dp),
      contentScale = ContentScale.Inside,
    )
  }

  /**
   * The status section is emitted outside the LazyColumn, so it never scrolls with the blocks. Its
   * status and estimated time are fixed values.
   */
  private val lambda3_fun: @Composable () -> Unit = {
      StatusStickySection(
              status = RideStatus.ARRIVED,
              estimatedTime = Date(1724723955000L),
          )
      val listColors = listOf(Color.Red, Color.Blue, Color.Gray, Color.Green, Color.LightGray)
      LazyColumn(
        modifier = Modifier.fillMaxWidth(),

      ) {
          // Emits one full-width 180 dp Box per color, five in list order. LazyColumn composes
          // only the boxes that are visible.
          items(listColors) { color ->
              Box(
                  modifier = Modifier.fillMaxWidth().height(180.dp).background(color = color),
              )
          }
      }
  }

  internal val lambda1: @Composable () -> Unit
    get() = lambda1_fun

  internal val lambda2: @Composable () -> Unit
    get() = lambda2_fun

  internal val lambda3: @Composable () -> Unit
    get() = lambda3_fun
}
