/*
 * Shows a bottom-sheet dialog with a header image, a title, a message and two buttons. The public
 * ResetPinDialog wraps the private ResetPinDialogLayout in the sheet, which alone handles
 * dismissal. The layout keeps no state: each button only calls the lambda it was given.
 */
package dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.kakao.taxi.R
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * PIN 초기화 알림 다이얼로그.
 *
 * @param onPositiveClick () -> Unit 주 버튼 클릭 시 발생하는 이벤트입니다.
 * @param onNegativeClick () -> Unit 보조 버튼 클릭 시 발생하는 이벤트입니다.
 * @param onDismissRequest () -> Unit 다이얼로그 닫기 요청 시 발생하는 이벤트입니다.
 * @param modifier (Modifier) [RenbezaBottomSheetDialog] 에 지정할 Modifier 입니다.
 */
@Composable
public fun ResetPinDialog(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the sheet receives the caller's modifier and onDismissRequest, so dismissing the dialog
    // goes through the sheet and not through the layout.
    RenbezaBottomSheetDialog(modifier = modifier, onDismissRequest = onDismissRequest) {
        // The layout gets a plain Modifier, so nothing the caller sets on the modifier reaches the
        // inner content.
        ResetPinDialogLayout(
            onPositiveClick = onPositiveClick,
            onNegativeClick = onNegativeClick,
            modifier = Modifier,
        )
    }
}

/**
 * Neither button calls onDismissRequest, so closing the sheet after a click is up to the caller's
 * onPositiveClick or onNegativeClick.
 */
@Composable
private fun ResetPinDialogLayout(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The header image is sized by converting 80.sp to dp through the current density, so it grows
    // with the font scale: at a font scale of 1.3 it becomes 104dp.
    RenbezaCommonDialogLayout(
        header = {
            val density = LocalDensity.current
            Image(
                painter = painterResource(id = R.drawable.img_1x_reset_pin),
                contentDescription = null,
                modifier = Modifier.size(with(density) { 80.sp.toDp() }),
            )
        },
        title = stringResource(id = R.string.home_family_passcode_change_reset_passcode_title),
        message = stringResource(id = R.string.home_family_passcode_change_reset_passcode_subtitle),
        modifier = modifier,
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                modifier = Modifier.weight(1F),
                onClick = onPositiveClick,
            ) {
                Text(
                    text = stringResource(id = R.string.global_start_init),
                    style = RenbezaTheme.typography.headlineB,
                    color = RenbezaTheme.colors.white1,
                )
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                modifier = Modifier.weight(1F),
                onClick = onNegativeClick,
            ) {
                // Both buttons carry weight 1F, so they split the action area equally between
                // cancel and the confirm button.
                Text(
                    text = stringResource(id = R.string.base_cancel),
                    style = RenbezaTheme.typography.headlineB,
                    color = RenbezaTheme.colors.neutral2,
                )
            }
        },
    )
}

@Composable
private fun ResetPinDialogPreview() {
    // Previews the layout outside any sheet, with RenbezaTheme providing the typography and
    // colors the labels use.
    RenbezaTheme {
        // The empty lambdas make both buttons do nothing when clicked in the preview.
        ResetPinDialogLayout(
            onPositiveClick = {},
            onNegativeClick = {},
        )
    }
}
