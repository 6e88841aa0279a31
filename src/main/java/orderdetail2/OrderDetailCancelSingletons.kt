package orderdetail2

import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds

/**
 * Keeps two composable lambdas as single shared instances. One shows the quick-cancel reason hint
 * text. The other is a RowScope content block, for a slot such as a button's, and shows the
 * reserve-cancel dialog's cancel label.
 */
internal object OrderDetailCancelSingletons {
  val lambda_1: @Composable () -> Unit = @Composable {
    Text(stringResource(LogisticsStringIds.logistics_order_detail_quick_cancel_reason_text_hint))
  }

  val lambda_2: @Composable RowScope.() -> Unit = @Composable {
    Text(stringResource(LogisticsStringIds.logistics_order_detail_reserve_cancel_dialog_cancel))
  }
}
