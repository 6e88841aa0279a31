/*
 * Turns a season-ticket state into its localized label and draws it as a single Text, with every
 * styling parameter passed through unchanged. The previews render each of the five mapped states
 * inside TDesignTheme at 250 by 30 dp.
 */
package parking.garrivex.compose

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import app.design.typography.TDesignTheme
import app.resources7.NaviVerticalStringIds
import parking7.GarriVex

/**
 * 정기권 STATE 타입의 텍스트
 * @param modifier [Modifier]
 * @param state [GarriVex.TicketState]
 * @param style [TextStyle]
 * @param color [Color]
 * @param maxLines [Int]
 * @param overflow [TextOverflow]
 * @param textAlign [TextAlign]
 */
@Suppress("StatefulComposableWithModifier")
@Composable
fun ParkingGarriVexStateText(
    modifier: Modifier = Modifier,
    state: GarriVex.TicketState,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign? = null
) {
    // The label is looked up with stringResource during composition. Any state not listed below
    // falls to the else branch, so a new state needs its own branch here to get a label.
    val stateToString = when (state) {
        GarriVex.TicketState.IN_USE -> stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_state_in_use)
        GarriVex.TicketState.ON_STANDBY -> stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_state_on_standby)
        GarriVex.TicketState.END_OF_USE -> stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_state_end_of_use)
        GarriVex.TicketState.CANCEL_OF_PAYMENT -> stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_state_cancel_of_payment)
        GarriVex.TicketState.REFUND -> stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_state_refund)
        else -> ""
    }
    // With the defaults, maxLines of Int.MAX_VALUE and Clip overflow let a long label wrap onto as
    // many lines as it needs. The style defaults to whatever LocalTextStyle provides at the call
    // site.
    Text(
        text = stateToString,
        modifier = modifier,
        color = color,
        style = style,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow
    )
}

/**
 * Each preview wraps the text in TDesignTheme so that the theme's text style and colors apply, as
 * they would on a real screen.
 */
@Suppress("UnusedPrivateMember")
@Preview("분실신고, 정상", showBackground = true, widthDp = 250, heightDp = 30)
@Composable
private fun StateTextPreview1() {
    TDesignTheme {
        ParkingGarriVexStateText(
            state = GarriVex.TicketState.IN_USE
        )
    }
}

/**
 * Preview for the ON_STANDBY label.
 */
@Suppress("UnusedPrivateMember")
@Preview("사용대기", showBackground = true, widthDp = 250, heightDp = 30)
@Composable
private fun StateTextPreview2() {
    TDesignTheme {
        ParkingGarriVexStateText(
            state = GarriVex.TicketState.ON_STANDBY
        )
    }
}

/**
 * Preview for the END_OF_USE label.
 */
@Suppress("UnusedPrivateMember")
@Preview("사용종료", showBackground = true, widthDp = 250, heightDp = 30)
@Composable
private fun StateTextPreview3() {
    TDesignTheme {
        ParkingGarriVexStateText(
            state = GarriVex.TicketState.END_OF_USE
        )
    }
}

/**
 * Preview for the CANCEL_OF_PAYMENT label.
 */
@Suppress("UnusedPrivateMember")
@Preview("결제취소", showBackground = true, widthDp = 250, heightDp = 30)
@Composable
private fun StateTextPreview4() {
    TDesignTheme {
        ParkingGarriVexStateText(
            state = GarriVex.TicketState.CANCEL_OF_PAYMENT
        )
    }
}

/**
 * Preview for the REFUND label.
 */
@Suppress("UnusedPrivateMember")
@Preview("환불", showBackground = true, widthDp = 250, heightDp = 30)
@Composable
private fun StateTextPreview5() {
    TDesignTheme {
        ParkingGarriVexStateText(
            state = GarriVex.TicketState.REFUND
        )
    }
}
