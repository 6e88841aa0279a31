package app.boarding.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.booking8.BookingInfo
import app.booking8.ReservationCard
import com.kakao.mdrt.presentation.boarding.BoardingMapState
import renbeza.button.RenbezaButtonDefaults
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * Built on first use and then shared, so every preview in this file reads the same state instance.
 */
private val mapStateLazy = lazy {
    PreviewStateInitializer()
}

private fun getPreviewState(): BoardingMapState = mapStateLazy.value

@Composable
private fun WaitingSheetPreview() {
    // Passing { true } selects the first booking. first(predicate) throws if no booking matches,
    // while a null reservation or booking list leaves selectedBooking null.
    SheetContent(
        state = getPreviewState().withMatchingBooking { true },
    )
}

/**
 * 조건을 충족하는 예약 정보를 선택하고 해당 예약 정보가 포함된 지도 화면의 상태 정보를 반환하는 함수
 *
 * @param [predicate] 조건을 담은 람다 함수로 예약 정보에 대한 판별을 수행
 * @return [BoardingMapState] 조건을 충족하는 예약 정보가 포함된 지도 화면의 상태 정보를 반환
 */
private fun BoardingMapState.withMatchingBooking(predicate: (BookingInfo) -> Boolean) = copy(
    selectedBooking =
        reservation()?.bookingList?.first(predicate),
)

/**
 * 카드 이름과 카드 번호 뒷자리 뒤에 카드 타입을 다른 글자 색으로 덧붙인 카드 정보를 반환하는 함수.
 *
 * @return 카드 정보를 담은 [AnnotatedString]을 반환한다.
 */
@Composable
private fun ReservationCard.toCardInformation(): AnnotatedString = buildAnnotatedString {
    // Keeps only the text after the last '-', e.g. "1234-5678-9012-3456" gives "3456"; a number
    // without '-' is kept whole.
    append("$name ${cardNumber.substringAfterLast('-')} ")
    withStyle(
        SpanStyle(
            color = RenbezaTheme.colors.neutral2,
        ),
    ) {
        // The when covers every CardType, so adding a type will not compile until a label is
        // mapped here.
        append(
            "(${when (type) {
                ReservationCard.CardType.PRE -> stringResource(StringIds.mdrt_payment_card_pre)
                ReservationCard.CardType.POST -> stringResource(StringIds.mdrt_payment_card_post)
                ReservationCard.CardType.SIMPLE -> stringResource(StringIds.mdrt_payment_card_simple)
            }})",
        )
    }
}

/**
 * 버스정류장 버튼을 나타내는 함수. 정류장이 화면 밖에 있을 때만 활성화된다.
 *
 * @param [state] 상태 객체.
 * @param [modifier] 버스정류장 버튼에 적용할 Modifier.
 * @param [onClick] 버튼 클릭 시 호출될 콜백.
 */
@Composable
private fun BoardingBusStopButton(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    onClick: () -> Unit = {},
) {
    // The button is enabled only while the stop is off screen; this one flag also picks the icon
    // and text colour.
    val isOutsideScreen = state.isBusStopInScreen().not()

    // The border is always drawn in its enabled style, so only the icon and text colours show the
    // disabled state.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = isOutsideScreen,
        elevation = null,
        shape = RoundedCornerShape(24.dp),
        border = RenbezaButtonDefaults.outlinedBorder().border(enabled = true),
        colors = RenbezaButtonDefaults.outlinedButtonColors(
            RenbezaTheme.colors.white1,
        ),
        contentPadding = PaddingValues(10.dp, 6.dp),
    ) {
        Image(
            painter = if (isOutsideScreen) {
                painterResource(DrawableResources.ic_16_map_blue)
            } else {
                painterResource(DrawableResources.ic_16_map_gray)
            },
            contentDescription = stringResource(StringIds.mdrt_boarding_map_get_on_bus_stop),
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = stringResource(StringIds.mdrt_boarding_map_get_on_bus_stop),
            style = RenbezaTheme.typography.body2,
            color = if (isOutsideScreen) {
                RenbezaTheme.colors.neutral1
            } else {
                RenbezaTheme.colors.neutral4
            },
        )
    }
}

/**
 * RenbezaTheme을 적용하여 지도 화면을 미리보기 가능하게 해주는 함수
 */
@Preview
@Composable
private fun BoardingMapPreview() {
    RenbezaTheme {
        SheetContent(state = getPreviewState())
    }
}
