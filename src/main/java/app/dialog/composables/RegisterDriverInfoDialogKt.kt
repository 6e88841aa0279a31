/*
 * Shows a bottom sheet asking the user to register driver information, based on the driver loaded
 * in a Mavericks view model. The public composable hides the sheet when no driver is available or
 * verification is done, and otherwise passes an in-progress flag to the internal sheet. That flag
 * chooses the register button label, and clicks go to the caller's callbacks.
 */
package app.dialog.composables

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.dialog.StyleIds
import app.resources6.DrawableIds
import app.resources6.StringIds
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import app.compose2.rememberThrottled
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import driver.registration.RegisterDriverInfoViewModel
import com.kakao.rentcar.common.domain.entity.Driver

@Composable
fun RegisterDriverInfoDialog(
    onClickClose: () -> Unit,
    onClickRegister: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: RegisterDriverInfoViewModel = mavericksViewModel(),
) {
    // collectAsState recomposes this function on every state change, so the sheet appears or
    // disappears as the driver loads or its verification state changes.
    val state by viewModel.collectAsState()
    // Invoking the Async yields the driver only after a successful load; while loading or after a
    // failure it is null and nothing is drawn.
    val driver = state.driverAsync()

    // 운전자 정보가 없거나 이미 등록이 완료된 경우
    if (driver == null || driver.verifyState == Driver.State.DONE) return

    // Every state except DONE reaches here, but only IN_PROGRESS switches the button to its
    // continue label.
    RegisterDriverInfoBottomSheet(
        isInProgress = driver.verifyState == Driver.State.IN_PROGRESS,
        onClickClose = onClickClose,
        onClickRegister = onClickRegister,
        modifier = modifier,
    )
}

@Composable
internal fun RegisterDriverInfoBottomSheet(
    isInProgress: Boolean,
    onClickClose: () -> Unit,
    onClickRegister: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Back press and outside taps call onClickClose, the same as the close button, while
    // drag-to-dismiss is disabled.
    RenbezaBottomSheetDialog(
        onDismissRequest = { onClickClose() },
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            dismissOnDrag = false,
        )
    ) {
        // The check icon has a null content description, so accessibility services treat it as
        // decorative; weight(1f) on each button gives close and register equal shares of the
        // action row.
        RenbezaCommonDialogLayout(
            modifier = modifier,
            header = {
                Image(
                    painter = painterResource(id = app.resources8.DrawableResources.ic_48_check),
                    contentDescription = null
                )
            },
            title = stringResource(id = StringIds.sharing_home_require_driver_register_dialog_title),
            actionStart = {
                RenbezaButtons.OutlinedH52(
                    onClick = rememberThrottled { onClickClose() },
                    modifier = Modifier.weight(1f)
                ) {
                    RenbezaText(
                        text = stringResource(id = app.resources8.StringIds.base_close),
                        style = RenbezaTheme.typography.body1,
                        color = RenbezaTheme.colors.neutral2
                    )
                }
            },
            actionEnd = {
                RenbezaButtons.PrimaryH52(
                    onClick = rememberThrottled { onClickRegister() },
                    modifier = Modifier.weight(1f)
                ) {
                    // For example, isInProgress true shows the continue label and false the
                    // initial register label; both call onClickRegister.
                    val text = stringResource(
                        id = if (isInProgress) {
                            StringIds.sharing_home_require_driver_register_dialog_register_continue_button
                        } else {
                            StringIds.sharing_home_require_driver_register_dialog_register_button
                        }
                    )
                    RenbezaText(
                        text = text,
                        modifier = Modifier,
                        style = RenbezaTheme.typography.body1,
                        color = RenbezaTheme.colors.primary2
                    )
                }
            }
        )
    }
}

/**
 * Uses only the layout, without the sheet, buttons or view model, so the preview shows just the
 * icon and title.
 */
@Preview
@Composable
private fun RegisterDriverInfoDialogPreview() {
    RenbezaTheme {
        RenbezaCommonDialogLayout(
            header = {
                Image(
                    painter = painterResource(id = app.resources8.DrawableResources.ic_48_check),
                    contentDescription = null
                )
            },
            title = stringResource(id = StringIds.sharing_home_require_driver_register_dialog_title)
        )
    }
}
