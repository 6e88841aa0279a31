/*
 * Renders the body of an info dialog from a ParkingLotInfoDialogData: an info icon, a centered
 * bold headline from the title, then the content list drawn by CommonPrimary6BoxContent. Data
 * flows one way into the layout, and the composable keeps no state of its own. Whether the dialog
 * shows, and how its buttons behave, are left to the caller.
 */
package booking.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignTheme
import app.design.typography.headlineBold
import app.design.typography.neutral1
import app.parkingticket.CommonPrimary6BoxContent
import com.kakao.taxi.R
import app.ui.compose2.applyHighlightAndBold
import parking2.ParkingLotInfoDialogData

/**
 * 다이얼로그 컴포저블
 *
 * @param data 표시할 콘텐츠
 */
@Composable
fun BookingParkingLotDialogContent(
    data: ParkingLotInfoDialogData,
) {
    // The 20dp horizontal padding applies to the whole column, so the icon, title and content box
    // share one inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, screen readers skip the icon and read only the title and
        // content.
        Image(
            painter = painterResource(
                R.drawable.navi_ic_48_info,
            ),
            contentDescription = null,
        )
        // The result of applyHighlightAndBold on the title is appended as is, so whatever styling
        // that call produces is kept in the displayed text.
        Text(
            text = buildAnnotatedString { append(data.title.applyHighlightAndBold()) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 18.dp),
            color = neutral1,
            textAlign = TextAlign.Center,
            style = headlineBold,
        )

        CommonPrimary6BoxContent(
            content = data.content,
        )
    }
}

@Preview
@Composable
fun PreviewBookingParkingLotDialogContent() {
    // The preview passes an empty title and an empty content list, so it shows the icon and the
    // title's spacing with no visible text.
    TDesignTheme {
        BookingParkingLotDialogContent(
            data = ParkingLotInfoDialogData(
                title = "",
                content = emptyList(),
                type = ParkingLotInfoDialogData.DialogButtonType.NONE_BUTTON,
                isActive = false,
            ),
        )
    }
}
