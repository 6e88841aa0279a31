/*
 * Shows a bottom-sheet dialog with an illustration, a title, a message and confirm and cancel
 * buttons, and logs through SharingTiaraLogger that the dialog was shown. The sheet's state and a
 * coroutine scope are remembered here so that both button handlers can collapse the sheet. Confirm
 * collapses the sheet and calls onConfirm, while the sheet's own dismiss request goes to
 * onDismissRequest.
 */
package sharing.use.dialog

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.compose2.rememberThrottled
import app.resources6.StringIds
import app.sharing.tiara.SharingTiaraLogger
import app.ui.bottomsheet.SheetValue
import app.ui.bottomsheet.rememberRenbezaBottomSheetState
import compose.dialog.RenbezaCommonBottomSheet
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import kotlinx.coroutines.launch

@Composable
fun NotFenteViaDialog(modifier: Modifier = Modifier, onDismissRequest: () -> Unit = {}, onConfirm: () -> Unit = {}) {
    // This fixed type is the only value passed to the logger, so every display is logged as
    // NOT_RETURN_STATION.
    val returnableType = SharingTiaraLogger.DialogManager.ReturnableType.NOT_RETURN_STATION

    // With the constant key Unit, the effect runs once each time the dialog enters composition, so
    // recompositions do not log it again.
    LaunchedEffect(Unit) {
        SharingTiaraLogger.DialogManager.showReturnableDialog(returnableType)
    }

    val scope = rememberCoroutineScope()
    val bottomSheetState = rememberRenbezaBottomSheetState(SheetValue.Collapsed)

    RenbezaCommonBottomSheet(
        sheetState = bottomSheetState,
        onDismissRequest = onDismissRequest,
    ) {
        RenbezaCommonDialogLayout(
            modifier = modifier,
            header = {
                Image(
                    painter = painterResource(id = com.kakao.taxi.R.drawable.illust_system_263_sharing_locationin),
                    contentDescription = null
                )
            },
            title = stringResource(id = StringIds.sharing_can_not_return_dialog_title),
            message = stringResource(id = StringIds.sharing_can_not_return_dialog_message),
            actionEnd = {
                RenbezaButtons.PrimaryH52(
                    onClick = rememberThrottled {
                        // The collapse is only launched and not awaited, so onConfirm runs at
                        // once, before the sheet has finished collapsing.
                        scope.launch { bottomSheetState.collapse() }
                        onConfirm()
                    },
                    modifier = Modifier.weight(2f)
                ) {
                    Text(text = stringResource(id = com.kakao.taxi.R.string.confirm))
                }
            },
            actionStart = {
                RenbezaButtons.OutlinedH52(
                    onClick = rememberThrottled { scope.launch { bottomSheetState.collapse() } },
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = stringResource(id = com.kakao.taxi.R.string.cancel))
                }
            }
        )
    }
}
