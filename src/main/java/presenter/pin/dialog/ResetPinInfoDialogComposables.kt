/*
 * Holds shared composable lambdas for the reset-PIN info dialog: a header image, the confirm and
 * cancel labels and a preview body. The labels are typed as RowScope content so they fit into
 * row-based button slots.
 */
package presenter.pin.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds

object ResetPinInfoDialogComposables {

  /**
   * Passing null as the content description marks the license image as decorative.
   */
  internal val resetPinImageLambda =
    @Composable {
      Image(painterResource(DrawableResources.img_48_license), null)
    }

  internal val resetPinConfirmTextLambda: @Composable RowScope.() -> Unit =
    {
      Text(
        text =
          stringResource(StringIds.base_confirm),
      )
    }

  internal val resetPinCancelTextLambda: @Composable RowScope.() -> Unit =
    {
      Text(
        text = stringResource(StringIds.base_cancel),
      )
    }

  /**
   * Renders the dialog layout with no-op click handlers, for preview use only.
   */
  internal val resetPinPreviewLambda =
    @Composable {
      ResetPinInfoDialogLayout(onNegativeClick = {}, onPositiveClick = {})
    }
}
