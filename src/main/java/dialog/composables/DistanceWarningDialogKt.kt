package dialog.composables

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import basestrings.BaseStringIds
import buttons.DcnButton
import compose.dialog.RenbezaBottomSheetDialog
import dialogs.DecacornCommonDialogLayout
import app.compose2.stringResourceFormat
import icons.DcnIcon
import app.sharing.tiara.SharingTiaraLogger
import strings.StringIds
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

@Composable
fun DistanceWarningDialog(
  distance: Int,
  onClickConfirm: () -> Unit,
) {
  // Keyed on Unit, so the log fires once each time the dialog enters composition, not on every
  // recomposition.
  LaunchedEffect(Unit) {
    SharingTiaraLogger.ReservationConfirmActions.showDistanceWarningDialog()
  }

  // Dismiss requests do nothing, so the caller hears back only through onClickConfirm.
  RenbezaBottomSheetDialog(
    onDismiss = { },
  ) {
    DecacornCommonDialogLayout(
      icon = {
        Icon(imageVector = DcnIcon.CarActivate, contentDescription = null)
      },
      title = stringResource(StringIds.sharing_reservation_distance_warning_dialog_title),
      contents = stringResourceFormat(
        id = StringIds.sharing_reservation_distance_warning_dialog_message,
        "min" to distance,
      ).toStyledText(
        StyleDecorator.ColorWarning,
      ),
      buttons = {
        DcnButton.PrimaryH52(
          onClick = onClickConfirm,
          modifier = Modifier.weight(1f),
        ) {
          Text(stringResource(BaseStringIds.base_cancel))
        }
      },
    )
  }
}

@Preview
@Composable
private fun Preview() {
  RenbezaTheme {
    DistanceWarningDialog(
      distance = 200,
      onClickConfirm = {},
    )
  }
}
