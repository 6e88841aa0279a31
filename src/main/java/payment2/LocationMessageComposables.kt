/*
 * Holds two stored composable lambdas that show string resources: a plain Text with a
 * parking-location example description, and a confirm label.
 */
package payment2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds
import app.resources8.StringIds as BaseStringIds
import compose.widget.text.RenbezaText

internal object LocationMessageComposables {

  internal val lambda1: @Composable () -> Unit = {
    Text(
      text = stringResource(id = StringIds.rentcar_parking_location_description_example),
    )
  }

  /**
   * The RowScope receiver means this lambda can only be invoked inside a row-like content scope.
   */
  internal val lambda2: @Composable RowScope.() -> Unit = {
    RenbezaText(
      text = stringResource(id = BaseStringIds.base_confirm),
    )
  }
}
