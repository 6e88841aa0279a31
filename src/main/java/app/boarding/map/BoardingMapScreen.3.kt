package app.boarding.map

import unnamed.RenbezaTheme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.Reservation2.ReservationType
import app.booking8.ReservationCard
import com.kakao.mdrt.presentation.boarding.BoardingMapState

/**
 * If no state is passed, preview data is shown. Every callback defaults to doing nothing.
 */
@Composable
private fun SheetContent(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    onFirstAction: () -> Unit = {},
    onSecondAction: () -> Unit = {},
    onReservationTypeSelected: (ReservationType) -> Unit = {},
    onCardsSelected: (List<ReservationCard>) -> Unit = {},
    onThirdAction: () -> Unit = {},
    onFourthAction: () -> Unit = {}
) {
    // Only the top corners are rounded; the bottom edges stay square.
    Column(
        modifier = modifier
            .background(
                color = RenbezaTheme.colors.white1,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 드래그 가능한 인디케이터
        SheetIndicator(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        // 시트 내용
        SheetInformation(
            state = state,
            onFirstAction = onFirstAction,
            onSecondAction = onSecondAction,
            onReservationTypeSelected = onReservationTypeSelected,
            onCardsSelected = onCardsSelected,
            onThirdAction = onThirdAction,
            onFourthAction = onFourthAction,
        )
    }
}

/**
 * 시트 상단 드래그 표시기
 * 사각형 모양으로 드래그 가능함을 나타냄
 */
@Composable
private fun SheetIndicator(
    modifier: Modifier = Modifier
) {
    // Padding comes before size, so it sits outside the 80x6dp bar, and the whole slot is 20dp
    // tall (12 + 6 + 2). The background comes after size, so only the bar is colored. The 10dp
    // radius is more than half the 6dp height, so the bar's ends are fully round.
    Box(
        modifier = modifier
            .padding(top = 12.dp, bottom = 2.dp)
            .size(width = 80.dp, height = 6.dp)
            .background(
                color = RenbezaTheme.colors.neutral5,
                shape = RoundedCornerShape(10.dp)
            )
    )
}
