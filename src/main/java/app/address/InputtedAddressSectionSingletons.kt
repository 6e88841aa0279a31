/*
 * Holds composable lambdas: one draws a string resource as caption-styled text in the theme's
 * neutral1 color, and three wrap an address section in a Row with the theme's primary2 background
 * and 20 dp horizontal padding.
 */
package app.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.logistics.strings.LogisticsStringIds
import unnamed.RenbezaTheme

object InputtedAddressSectionSingletons {
  /**
   * Typed as a RowScope extension, so it can only be passed where row content is expected.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    val s: String = stringResource(LogisticsStringIds.logistics_address_modify)
    val caption1: TextStyle = RenbezaTheme.typography.caption1
    val neutral1: Color = RenbezaTheme.colors.neutral1
    Text(
      text = s,
      color = neutral1,
      style = caption1,
    )
  }

  internal val lambda_2: @Composable () -> Unit = {
    Row(
      modifier = Modifier.background(RenbezaTheme.colors.primary2).padding(horizontal = 20.dp),
    ) {
      // Draws the normal section with sampleOrderSteps; lambda_3 differs only in passing
      // sampleIncompleteOrderSteps.
      NormalInputtedAddressSection(sampleOrderSteps)
    }
  }

  internal val lambda_3: @Composable () -> Unit = {
    Row(
      modifier = Modifier.background(RenbezaTheme.colors.primary2).padding(horizontal = 20.dp),
    ) {
      NormalInputtedAddressSection(sampleIncompleteOrderSteps)
    }
  }

  internal val lambda_4: @Composable () -> Unit = {
    Row(
      modifier = Modifier.background(RenbezaTheme.colors.primary2).padding(horizontal = 20.dp),
    ) {
      // Same wrapper as lambda_2, but draws the Conv variant of the section.
      ConvInputtedAddressSection(sampleOrderSteps)
    }
  }
}
