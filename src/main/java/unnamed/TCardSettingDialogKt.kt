package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.resources8.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import compose.widget.text.RenbezaText
import paymentmethod.PaymentMethodManageTiara

/**
 * T카드 설정 다이얼로그를 렌더링합니다.
 *
 * @param onNicknameSettingButtonClick 카드 별명 설정 항목 클릭 시 호출되는 콜백
 * @param onCardDeleteButtonClick 카드 삭제 항목 클릭 시 호출되는 콜백
 * @param onDismissRequest Ui 외부 영역을 Dismiss 를 시도할 때 호출되는 콜백
 * @param modifier 컴포넌트의 수식어
 */
@Composable
fun TCardSettingDialog(
    onNicknameSettingButtonClick: () -> Unit,
    onCardDeleteButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 다이얼로그 노출 로그는 최초 컴포지션 시 한 번만 전송합니다.
    LaunchedEffect(Unit) {
        PaymentMethodManageTiara.onTCardSettingDialogImpression()
    }
    // Outside taps and drags are both turned off, so this sheet is closed only through
    // onDismissRequest or by the caller acting on one of the item callbacks.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnClickOutside = false,
            dismissOnDrag = false,
        ),
    ) {
        // The layout gets no dismiss callback. Closing the sheet after an item is chosen is up to
        // the caller.
        TCardSettingDialogLayout(
            onNicknameSettingButtonClick = onNicknameSettingButtonClick,
            onCardDeleteButtonClick = onCardDeleteButtonClick,
        )
    }
}

/**
 * T카드 설정 다이얼로그 내부 레이아웃을 렌더링 합니다.
 *
 * @param onNicknameSettingButtonClick 카드 별명 설정 항목 클릭 시 호출되는 콜백
 * @param onCardDeleteButtonClick 카드 삭제 항목 클릭 시 호출되는 콜백
 * @param modifier 컴포넌트의 수식어
 */
@Composable
internal fun TCardSettingDialogLayout(
    onNicknameSettingButtonClick: () -> Unit,
    onCardDeleteButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaCommonDialogLayout(modifier = modifier) {
        // The tracking event is sent before the caller's callback, so the click is logged even if
        // the callback closes the dialog.
        TCardSettingItem(
            text = stringResource(StringIds.home_payment_management_card_nickname_setting),
            onClick = {
                PaymentMethodManageTiara.onTCardSettingDialogNicknameUpdateClick()
                onNicknameSettingButtonClick()
            },
        )
        TCardSettingItem(
            text = stringResource(StringIds.home_payment_management_card_delete),
            onClick = {
                PaymentMethodManageTiara.onTCardSettingDialogDeleteClick()
                onCardDeleteButtonClick()
            },
        )
    }
}

/**
 * The preview uses no-op callbacks, so it renders only the items.
 */
@Preview
@Composable
private fun TCardSettingDialogLayoutPreview() {
    RenbezaTheme {
        TCardSettingDialogLayout(
            onNicknameSettingButtonClick = {},
            onCardDeleteButtonClick = {},
        )
    }
}

/**
 * T카드 설정 아이템을 렌더링합니다.
 *
 * @param text 아이템에 표시될 텍스트
 * @param onClick 아이템 클릭 시 호출되는 콜백
 * @param modifier 컴포넌트의 수식어
 */
@Composable
private fun TCardSettingItem(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The whole 56dp-tall, full-width row takes the click, not just the text. With 16dp vertical
    // padding, 56 - 2 × 16 leaves 24dp for one line of body1 text.
    Box(modifier = modifier.height(56.dp).fillMaxWidth().throttledClickable(onClick = onClick), contentAlignment = Alignment.TopStart) {
        RenbezaText(
            text = text,
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1,
            modifier = Modifier.padding(vertical = 16.dp, horizontal = 20.dp),
        )
    }
}
