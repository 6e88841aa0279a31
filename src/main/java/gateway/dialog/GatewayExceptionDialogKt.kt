/*
 * Shows an error dialog for any Throwable. The message text comes from getDefaultMessage, using
 * the current Android context and the caller's showDetail flag. That text sits in a shared dialog
 * layout under an error icon, with a single confirm button that calls onPositiveClick. The two
 * private previews pass the same lazily built GatewayException and differ only in whether detail
 * is shown.
 */
package gateway.dialog

import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.dialog.DrawableIds
import app.error.getDefaultMessage
import app.resources8.StringIds
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import com.kakao.t.library.core.util.exception.GatewayException

@Composable
internal fun GatewayExceptionDialog(
  t: Throwable,
  onPositiveClick: () -> Unit,
  modifier: Modifier = Modifier,
  showDetail: Boolean = true
) {
  val context = LocalContext.current
  // With showDetail left at its default of true, the detailed form of the message is requested.
  val message = t.getDefaultMessage(context, showDetail)

  RenbezaCommonDialogLayout(
    modifier = modifier,
    header = {
      Image(
        painterResource(DrawableIds.ic_48_error),
        contentDescription = null
      )
    },
    message = message,
    actionEnd = {
      RenbezaButtons.OutlinedH52(onPositiveClick, Modifier.weight(1F)) {
        Text(stringResource(StringIds.base_confirm))
      }
    }
  )
}


@Composable
private fun gatewayExceptionDialogPreview(
  modifier: Modifier = Modifier
) {
  GatewayExceptionDialog(gatewayException, {}, modifier)
}

@Composable
private fun gatewayExceptionDialog2Preview(
  modifier: Modifier = Modifier
) {
  GatewayExceptionDialog(gatewayException, {}, modifier, showDetail = false)
}

/**
 * By lazy, so both previews share one instance that is built on first use.
 */
private val gatewayException: GatewayException by lazy {
  GatewayException(500, 5000, "에러가 발생했어요!")
}
