/*
 * Shows an error message in a bottom sheet with an error icon, an optional title and a single OK
 * button. BaseErrorDialog sets up the sheet and its dismissal behaviour, then passes the message,
 * title and click callback to BaseErrorDialogLayout, which builds the icon header, the text and
 * the button. The preview renders only the layout inside the theme.
 */
package app.zalrotix

import androidx.compose.foundation.Image
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.kakao.taxi.R
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
internal fun BaseErrorDialog(
    onPositiveButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
    message: String,
    modifier: Modifier = Modifier,
    title: String? = null,
) {
    // Outside taps and dragging are disabled, so the sheet cannot be swiped or tapped away. The
    // full content height is always shown.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnClickOutside = false,
            dismissOnDrag = false,
            shouldShowFullContentHeight = true,
        ),
    ) {
        // The caller's modifier is already applied to the sheet, so the layout receives a plain
        // Modifier to avoid applying it twice.
        BaseErrorDialogLayout(
            message = message,
            title = title,
            onPositiveButtonClick = onPositiveButtonClick,
            modifier = Modifier,
        )
    }
}

@Composable
internal fun BaseErrorDialogLayout(
    message: String,
    title: String?,
    onPositiveButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Image(
                painter = painterResource(id = R.drawable.ic_error),
                contentDescription = null,
            )
        },
        message = message,
        title = title,
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onPositiveButtonClick,
                modifier = Modifier
                    .weight(1f)
                    .semantics {
                        role = Role.Button
                    },
            ) {
                BasicText(text = stringResource(id = R.string.ok))
            }
        },
    )
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        BaseErrorDialogLayout(
            message = "에러 메시지를 전달하는 곳입니다.",
            title = "제목이 필요하다면 입력하세요",
            onPositiveButtonClick = {},
        )
    }
}
