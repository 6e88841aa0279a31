/*
 * Shows a bottom sheet that asks the user to upload a photo, with an upload button and a cancel
 * button. A show event is logged when the composable enters composition. The upload button
 * collapses the sheet and then calls onUpload. The cancel button logs a cancel event and collapses
 * the sheet. Both buttons use the same remembered coroutine scope and sheet state.
 */
package sharing.use.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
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
fun RequestUploadPhotoDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onUpload: () -> Unit = {},
) {
    // Keyed on Unit, so the show event is logged once per entry into composition rather than on
    // every recomposition.
    LaunchedEffect(Unit) {
        SharingTiaraLogger.DialogManager.showRequestTakePhotoDialog()
    }

    // Needed because collapse is launched from plain click lambdas, which are not coroutines; the
    // scope is bound to this composable's lifetime.
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberRenbezaBottomSheetState(SheetValue.Collapsed)

    RenbezaCommonBottomSheet(
        sheetState = sheetState,
        onDismissRequest = onDismiss,
        collapseOnScrimClick = true,
        content = {
            RenbezaCommonDialogLayout(
                modifier = modifier,
                header = RequestUploadPhotoDialogComposables.lambda_1,
                title = stringResource(StringIds.sharing_upload_photo_dialog_title),
                message = stringResource(StringIds.sharing_upload_photo_dialog_message),
                actionEnd = {
                    RenbezaButtons.PrimaryH52(
                        content = RequestUploadPhotoDialogComposables.lambda_2,
                        modifier = Modifier.weight(1f),
                        onClick = rememberThrottled {
                            // The collapse is launched, not awaited, so onUpload runs without
                            // waiting for the collapse to finish.
                            coroutineScope.launch { sheetState.collapse() }
                            onUpload()
                        },
                    )
                },
                actionStart = {
                    RenbezaButtons.OutlinedH52(
                        content = RequestUploadPhotoDialogComposables.lambda_3,
                        modifier = Modifier.weight(1f),
                        onClick = rememberThrottled {
                            // This path never calls onUpload and does not call onDismiss itself.
                            SharingTiaraLogger.DialogManager.cancelRequestTakePhotoDialog()
                            coroutineScope.launch { sheetState.collapse() }
                        },
                    )
                },
            )
        },
    )
}
