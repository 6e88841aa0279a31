/*
 * Shows a warning bottom sheet with a message and one confirm button. The outer composable puts
 * the internal layout inside the sheet, and the layout can also be rendered alone for preview.
 * Both confirming and dismissing the sheet call the same callback.
 */
package presenter.pin.dialog

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
fun ExpireValidTimeDialog(
  message: String,
  onDismissRequest: () -> Unit,
  modifier: Modifier = Modifier,
) {
  RenbezaBottomSheetDialog(
    onDismissRequest = onDismissRequest,
    modifier = modifier,
  ) {
    // Confirm reuses onDismissRequest, so a tap on the button closes the sheet the same way an
    // outside dismiss does.
    ExpireValidTimeDialogLayout(message = message, onClickConfirm = onDismissRequest)
  }
}

@Composable
internal fun ExpireValidTimeDialogLayout(
  message: String,
  onClickConfirm: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The header image has a null content description, so accessibility services treat it as
  // decorative. The button's weight(1f) makes it take the remaining width of the action row.
  RenbezaCommonDialogLayout(
    modifier = modifier,
    header = {
      Image(
        painterResource(DrawableResources.ic_48_warning),
        null
      )
    },
    message = message,
    actionEnd = {
      RenbezaButtons.PrimaryH52(
        onClick = onClickConfirm,
        modifier = Modifier.weight(1f),
      ) {
        Text(stringResource(StringIds.base_confirm))
      }
    },
  )
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
  RenbezaTheme {
    // The sample message has an explicit line break, so the preview shows a two-line message.
    ExpireValidTimeDialogLayout(
      message = "pin을 입력설정할 수 있는 시간이\n 만료되었습니다.",
      onClickConfirm = {}
    )
  }
}
