/*
 * Shows a bottom-sheet dialog for editing a card nickname. The public composable logs an
 * impression event and wraps the private layout in a sheet whose outside taps and drags are turned
 * off. The layout holds the edited text and an edited flag in remembered state. Its confirm button
 * passes the current text to onConfirmButtonClick and its cancel button calls onDismissRequest,
 * each after logging a click event.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import com.kakao.taxi.R
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import paymentmethod.PaymentMethodManageTiara
import textfield.RenbezaTextField

@Composable
fun TCardNicknameSettingDialog(
    originNickname: String,
    onConfirmButtonClick: (String) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so the impression event fires once when the dialog enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        PaymentMethodManageTiara.onTCardNicknameDialogImpression()
    }
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnClickOutside = false,
            dismissOnDrag = false,
        ),
    ) {
        TCardNicknameSettingDialogLayout(
            initialNickname = originNickname,
            onConfirmButtonClick = onConfirmButtonClick,
            onDismissRequest = onDismissRequest,
        )
    }
}

@Composable
private fun TCardNicknameSettingDialogLayout(
    initialNickname: String,
    onConfirmButtonClick: (String) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // initialNickname is read only on first composition, so a later change to originNickname does
    // not reset the text being edited.
    var nickname by remember { mutableStateOf(initialNickname) }
    // Starts false, so confirm stays disabled until the user types at least once, even when the
    // initial nickname is already non-blank.
    var isConfirm by remember { mutableStateOf(false) }
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = stringResource(StringIds.home_payment_management_card_nickname_setting),
        actionEnd = {
            val confirmButtonEnabled = nickname.isNotBlank() && isConfirm
            RenbezaButtons.PrimaryH52(
                onClick = {
                    PaymentMethodManageTiara.onTCardNicknameDialogUpdateClick()
                    onConfirmButtonClick(nickname)
                },
                enabled = confirmButtonEnabled,
                modifier = Modifier.weight(1f),
            ) {
                Text(stringResource(R.string.common_edit))
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = {
                    PaymentMethodManageTiara.onTCardNicknameDialogCancelClick()
                    onDismissRequest()
                },
                modifier = Modifier.weight(1f),
            ) {
                Text(stringResource(R.string.option_cancel))
            }
        },
    ) {
        RenbezaTextField(
            value = nickname,
            onValueChange = {
                // Input longer than 10 characters is ignored
                if (it.length <= 10) nickname = it
                isConfirm = true
            },
            placeholder = {
                Text(stringResource(R.string.home_payment_management_request_card_nickname_setting_guide_text))
            },
            modifier = Modifier.padding(horizontal = 20.dp),
        )
    }
}

@Preview
@Composable
private fun TCardNicknameSettingDialogPreview() {
    RenbezaTheme {
        // Previews the layout alone, without the sheet or impression logging, using no-op
        // callbacks.
        TCardNicknameSettingDialogLayout(
            initialNickname = "티카드",
            onConfirmButtonClick = { },
            onDismissRequest = { },
        )
    }
}
