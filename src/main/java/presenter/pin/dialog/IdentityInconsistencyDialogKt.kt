/*
 * Shows an alert in a bottom sheet, with a fixed title, a message from the caller and one confirm
 * button. IdentityInconsistencyDialog wraps the private layout in the sheet. It passes
 * onDismissRequest both as the sheet's dismiss callback and as the button's click handler, so the
 * caller handles both ways of closing in one place.
 */
package presenter.pin.dialog

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.kakao.taxi.R
import app.resources8.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun IdentityInconsistencyDialog(
  message: String,
  onDismissRequest: () -> Unit,
  modifier: Modifier = Modifier,
) {
  RenbezaBottomSheetDialog(
    onDismissRequest = onDismissRequest,
    modifier = modifier,
  ) {
    // The confirm tap is routed to onDismissRequest, so the caller cannot tell a button press from
    // a dismissal of the sheet.
    CommonAlertDialog(
      message =  message,
      onConfirmClick = onDismissRequest,
    )
  }
}


@Composable
private fun CommonAlertDialog(
  message: String,
  onConfirmClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  RenbezaCommonDialogLayout(
    modifier = modifier,
    header = {
      Image(
        painter = painterResource(id = R.drawable.ic_family_alert),
        contentDescription = null,
      )
    },
    title = stringResource(id = StringIds.base_cannot_be_set),
    message = message,
    actionEnd = {
      RenbezaButtons.PrimaryH52(
        onClick = onConfirmClick,
        modifier = Modifier.weight(1f),
      ) {
        Text(text = stringResource(id = StringIds.base_confirm))
      }
    }
  )
}

@Preview(showBackground = true)
@PreviewLightDark
@Composable
private fun Preview() {
  RenbezaTheme {
    // The preview renders only the inner layout, without the sheet, using an empty message.
    CommonAlertDialog(
      message = "",
      onConfirmClick = {},
    )
  }
}
