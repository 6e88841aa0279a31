/*
 * Shows a bottom-sheet dialog warning that the chosen station is outside the return area, with the
 * station's returnable region name and penalty fee filled into localized strings. The display is
 * logged once on first composition. Both buttons collapse the sheet through a coroutine launched
 * in the composition's scope, and only the confirm button then calls onConfirm. onDismiss is wired
 * only as the sheet's dismiss request.
 */
package sharing.use.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.rememberThrottled
import com.kakao.taxi.R
import app.sharing.tiara.SharingTiaraLogger
import app.ui.bottomsheet.rememberRenbezaBottomSheetState
import app.ui.bottomsheet.SheetValue
import app.ui.util.format
import app.ui.util.toKoreanWonString
import com.kakao.rentcar.sharing.domain.entity.ReturnableStations.ReturnableStation
import renbeza.button.RenbezaButtons
import compose.dialog.RenbezaCommonBottomSheet
import compose.dialog.RenbezaCommonDialogLayout
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme
import kotlinx.coroutines.launch

@Composable
fun NotReturnAreaDialog(
    fenteVia: ReturnableStation,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // Reports once that this dialog was shown
    LaunchedEffect(Unit) {
        SharingTiaraLogger.DialogManager.showReturnableDialog(SharingTiaraLogger.DialogManager.ReturnableType.NOT_RETURN_AREA)
    }

    // The scope is needed because the button handlers start the sheet collapse as a coroutine from
    // plain click callbacks; it is cancelled when this composable leaves composition.
    val sheetScope = rememberCoroutineScope()
    // The sheet state is remembered across recompositions and is created with SheetValue.Collapsed
    // as its starting value.
    val sheetState = rememberRenbezaBottomSheetState(SheetValue.Collapsed)

    RenbezaCommonBottomSheet(
        sheetState = sheetState,
        onDismissRequest = onDismiss
    ) {
        // Each string resource carries a named placeholder ("region" here, "fare" below) that
        // format fills from the station passed in.
        val dialogMessage = stringResource(R.string.sharing_not_return_area_dialog_message)
            .format("region" to fenteVia.returnableRegionName)
        val penaltyFeeMessage = stringResource(R.string.sharing_not_return_area_dialog_penalty_fee_message)
            .format("fare" to fenteVia.penaltyFee.toKoreanWonString(LocalContext.current))

        // Both lines are joined with a newline into one message, and the whole text is styled with
        // the primary5 theme color.
        RenbezaCommonDialogLayout(
            modifier = modifier,
            header = {
                Image(
                    modifier = Modifier.padding(top = 38.dp),
                    painter = painterResource(R.drawable.img_car_default),
                    contentDescription = null
                )
            },
            message = "$dialogMessage\n$penaltyFeeMessage"
                .toStyledText(
                    StyleDecorator.Color(RenbezaTheme.colors.primary5)
                ),
            title = stringResource(R.string.sharing_not_return_area_dialog_title),
            actionEnd = {
                RenbezaButtons.PrimaryH52(
                    modifier = Modifier.weight(2F),
                    onClick = rememberThrottled {
                        // launch returns at once, so onConfirm runs while the collapse is still in
                        // progress rather than after it.
                        sheetScope.launch {
                            sheetState.collapse()
                        }
                        onConfirm()
                    }
                ) {
                    Text(text = stringResource(R.string.sharing_data_descryption_dialog_positive))
                }
            },
            actionStart = {
                RenbezaButtons.OutlinedH52(
                    modifier = Modifier.weight(1F),
                    onClick = rememberThrottled {
                        // Unlike the confirm button, this handler only collapses the sheet and
                        // calls neither onConfirm nor onDismiss.
                        sheetScope.launch {
                            sheetState.collapse()
                        }
                    }
                ) {
                    Text(text = stringResource(R.string.sharing_data_descryption_dialog_negative))
                }
            }
        )
    }
}

@Preview
@Composable
private fun NotReturnAreaDialogPreview() {
    // The dialog reads RenbezaTheme.colors, so it has to be composed inside RenbezaTheme.
    RenbezaTheme {
        Column {
            // The sample station has a 10000 penalty fee, which is passed through
            // toKoreanWonString to fill the fee line.
            NotReturnAreaDialog(
                fenteVia =
                    ReturnableStation(id = "STATION_1", name = "판교", returnableRegionName = "판교", isPenaltyStation = true, penaltyFee = 10000)
            )
        }
    }
}
