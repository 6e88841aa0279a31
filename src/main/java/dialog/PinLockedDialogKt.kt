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
 * PIN이 잠겼을 때 초기화 유도 다이얼로그입니다.
 *
 * @param onPositiveClick (() -> Unit) 주 버튼 클릭 시 발생하는 이벤트입니다.
 * @param onNegativeClick (() -> Unit) 보조 버튼 클릭 시 발생하는 이벤트입니다.
 * @param onDismissRequest (() -> Unit) 다이얼로그 닫기 요청 시 발생하는 이벤트입니다.
 * @param modifier (Modifier) [RenbezaBottomSheetDialog] 에 지정할 Modifier 입니다.
 */
@Composable
public fun PinLockedDialog(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes to the bottom sheet only, and the inner layout gets a plain
    // Modifier. Dismissing the sheet calls onDismissRequest, not the cancel handler.
    RenbezaBottomSheetDialog(modifier = modifier, onDismissRequest = onDismissRequest) {
        PinLockedDialogLayout(
            onPositiveClick = onPositiveClick,
            onNegativeClick = onNegativeClick,
            modifier = Modifier,
        )
    }
}

@Composable
private fun PinLockedDialogLayout(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The image is sized in sp through LocalDensity, so it grows with the user's font scale: 80 dp
    // at scale 1.0, larger above it. A null contentDescription leaves it out of accessibility, and
    // the title carries the meaning.
    RenbezaCommonDialogLayout(
        header = {
            val density = LocalDensity.current
            Image(
                painter = painterResource(id = R.drawable.img_1x_circle_red),
                contentDescription = null,
                modifier = Modifier.size(with(density) { 80.sp.toDp() }),
            )
        },
        title = stringResource(id = R.string.family_pin_reset_needed_dialog_title),
        message = stringResource(id = R.string.family_pin_reset_needed_dialog_subtitle),
        modifier = modifier,
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                modifier = Modifier.weight(1F),
                onClick = onPositiveClick,
            ) {
                // Both buttons take weight 1, so they split the space evenly. Inverted content
                // color is used because this text sits on the filled primary button.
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
                Text(
                    text = stringResource(id = R.string.base_cancel),
                    style = RenbezaTheme.typography.headlineB,
                    color = RenbezaTheme.colors.neutral2,
                )
            }
        },
    )
}

/**
 * Draws the layout alone, without the bottom sheet, inside RenbezaTheme, which the button texts
 * read their typography and colors from.
 */
@Composable
private fun PinLockedDialogPreview() {
    RenbezaTheme {
        PinLockedDialogLayout(
            onPositiveClick = {},
            onNegativeClick = {},
        )
    }
}
