/*
 * Shows a warning dialog for a station where the car cannot be returned, built on
 * InfoDialogs.TwoButtonInfoDialog with a red warning icon, a close button and a customer-service
 * button. The description pairs a string id with the station's remaining return time, which
 * getDurationText turns into text.
 */
package sharing.use.dialog

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.rentcar.sharing.domain.entity.ReturnableStations
import compose.widget.button.OutlinedH52
import compose.widget.button.PrimaryH52
import compose.widget.text.RenbezaText
import sharing.resources.SharingStringIds
import unnamed.RenbezaTheme

/**
 * Renders the dialog inside TestLayout with a sample ReturnableStation. Its arguments are passed
 * by position, not by name.
 */
@Composable
fun Preview() { TestLayout {
    NotReturnAreaDialog(
        station = ReturnableStations.ReturnableStation(
            "0",
            "test",
            "서울",
            true,
            10000L
        )
    )
} }

/**
 * 죄송해요, 반납할 수 없어요
 * 원하는 차종의 방문 반납이 가능한 장소로 이동해주세요
 */
@Composable
fun NotReturnAreaDialog(
    station: ReturnableStations.ReturnableStation,
    modifier: Modifier = Modifier,
    onClickClose: () -> Unit = { /* 닫기 버튼 클릭 이벤트 */ },
    onClickTryToCallCS: () -> Unit = {},
) {
    // The close icon, the dismiss request and the left button all call onClickClose, so every way
    // of closing the dialog goes through one callback. Only the right button calls
    // onClickTryToCallCS. Both callbacks default to empty lambdas, so with no arguments given, the
    // buttons do nothing.
    InfoDialogs.TwoButtonInfoDialog(
        modifier = modifier,
        title = SharingStringIds.sharing_not_return_area_dialog_title,
        contents = SharingStringIds.sharing_not_return_area_dialog_contents,
        descriptions = ImmutableList(
            SharingStringIds.sharing_not_return_area_dialog_enable_return_time,
            station.remainingTimeToReturn.getDurationText()
        ),
        showCloseIcon = true,
        onDismissRequest = onClickClose,
        topComposable = { Image(painter = painterResource(DrawableResources.ic_48_warning_red), null) },
        leftButton = {
            OutlinedH52(onClick = onClickClose) {
                // The close label uses neutral1, while the primary button label uses primary2.
                RenbezaText(
                    text = stringResource(StringIds.base_close),
                    modifier = Modifier,
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                )
            }
        },
        rightButton = {
            PrimaryH52(onClick = onClickTryToCallCS) {
                RenbezaText(
                    text = stringResource(SharingStringIds.sharing_not_return_area_dialog_ok_button),
                    modifier = Modifier,
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.primary2,
                )
            }
        },
    )
}

/**
 * Converts the Long straight to its decimal digits, with no unit or time formatting, so 10000L
 * becomes "10000".
 */
private fun Long.getDurationText(): CharSequence {
    return this.toString()
}
