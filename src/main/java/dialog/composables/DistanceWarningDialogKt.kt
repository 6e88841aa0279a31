/*
 * Shows a bottom-sheet warning about the reservation distance, records its display once, and
 * offers one button that calls onClickConfirm. A preview renders it inside the app theme with a
 * sample distance.
 */
package dialog.composables

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.kakao.taxi.R
import renbeza.button.RenbezaButtons
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import app.compose2.stringResourceFormat
import app.sharing.tiara.SharingTiaraLogger
import app.resources6.StringIds
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

@Composable
fun DistanceWarningDialog(
  distance: Int,
  onClickConfirm: () -> Unit,
) {
  // Keyed on Unit, this effect runs once when the dialog enters composition, so recompositions do
  // not log the display again.
  LaunchedEffect(Unit) {
    SharingTiaraLogger.ReservationConfirmActions.showDistanceWarningDialog()
  }

  // The dismiss request does nothing, so closing the sheet is left to whatever the caller does in
  // onClickConfirm.
  RenbezaBottomSheetDialog(
    onDismissRequest = { },
  ) {
    // The message fills its "min" placeholder with distance (200 in the preview), and the
    // formatted text is then styled with the warning color.
    RenbezaCommonDialogLayout(
      title = stringResource(StringIds.sharing_reservation_distance_warning_dialog_title),
      message = StringIds.sharing_reservation_distance_warning_dialog_message.stringResourceFormat(
        "min" to distance,
      ).toStyledText(
        StyleDecorator.ColorWarning,
      ),
      actionEnd = {
        RenbezaButtons.PrimaryH52(
          onClick = onClickConfirm,
          modifier = Modifier.weight(1f),
        ) {
          Text(stringResource(R.string.base_cancel))
        }
      },
    )
  }
}

@Preview
@Composable
private fun Preview() {
  RenbezaTheme {
    // A sample distance of 200 and a no-op confirm are used only for the tooling preview.
    DistanceWarningDialog(
      distance = 200,
      onClickConfirm = {},
    )
  }
}
