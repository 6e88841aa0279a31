/*
 * Holds composable lambdas as single shared instances for reuse: two button labels for the
 * estimated-time dialog and a sample rendering of EstimateTimeDialog.
 */
package dialog.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds as BaseStringIds
import app.resources6.StringIds

internal object EstimateTimeDialogSingletons {
  internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(StringIds.sharing_estimated_time_dailog_confirm),
    )
  }

  /**
   * This label reads from the base resource module's StringIds, imported under an alias so it does
   * not clash with the sharing module's StringIds.
   */
  internal val lambda2: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(BaseStringIds.base_cancel),
    )
  }

  /**
   * Renders the dialog with selectedValue 1 and no-op callbacks, so its buttons do nothing here.
   */
  internal val lambda3: @Composable () -> Unit = {
    EstimateTimeDialog(
      selectedValue = 1,
      onClickConfirm = { },
      onClickCancel = { },
    )
  }
}
