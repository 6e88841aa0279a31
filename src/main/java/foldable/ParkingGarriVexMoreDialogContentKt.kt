/*
 * Builds the body of a dialog as a column of tappable notice rows, choosing which rows to show
 * from the ticket state and whether the ticket is regular. ParkingGarriVexMoreDialogContent
 * decides the rows, and the private NoticeItem draws each one as a title with an optional grey
 * description. The usage-inquiry and refund rows first send a tracker event with both inputs and
 * then call contactCs. The cancel rows hand their callbacks straight to the row, so this code
 * sends no event for them. The previews at the end render the same content under TDesignTheme for
 * fixed input combinations.
 */
package foldable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.neutral3
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.resources7.NaviVerticalStringIds
import parking7.GarriVex.TicketState
import garrivex.analytics.GarriVexTracker

/**
 * Shows at most three rows. A regular IN_USE ticket gets inquiry, refund and cancel subscription.
 * Any ON_STANDBY ticket gets inquiry and cancel payment. Every other state gets only the inquiry
 * row.
 */
@Composable
fun ParkingGarriVexMoreDialogContent(
    isRegular: Boolean,
    ticketState: TicketState,
    contactCs: () -> Unit,
    onClickCancelPayment: () -> Unit,
    onClickCancelSubscription: () -> Unit,
) {
    // The side padding of 20.dp is on the column, so rows do not add their own horizontal padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                end = 20.dp,
                bottom = 18.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Always shown, whatever the state, and it has no description. The tracker call comes
        // before contactCs, so the event is sent before the caller's handler runs.
        NoticeItem(
            modifier = Modifier.padding(
                vertical = 16.dp,
            ),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_usage_inquiry_title),
            onClick = {
                GarriVexTracker.sendEventClickUsageInquiry(
                    isRegular = isRegular,
                    ticketState = ticketState,
                )
                contactCs()
            }
        )

        // Checks the same value as the ON_STANDBY check below, so at most one of these two rows
        // appears.
        if (ticketState == TicketState.IN_USE) {
            NoticeItem(
                modifier = Modifier.padding(
                    top = 18.dp,
                ),
                title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_notice_refund_title),
                desc = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_notice_refund_desc),
                onClick = {
                    GarriVexTracker.sendEventClickNoticeRefund(
                        isRegular = isRegular,
                        ticketState = ticketState,
                    )
                    contactCs()
                }
            )
        }
        // The title is the same for both ticket kinds. Only the description string switches on
        // isRegular.
        if (ticketState == TicketState.ON_STANDBY) {
            NoticeItem(
                modifier = Modifier.padding(
                    top = 18.dp,
                ),
                title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_notice_cancel_payment_title),
                desc = if (isRegular) stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_notice_regular_cancel_payment_desc)
                else stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_notice_single_cancel_payment_desc),
                onClick = onClickCancelPayment
            )
        }
        // Needs both conditions, so a single (non-regular) IN_USE ticket shows the refund row but
        // never this one.
        if (isRegular) {
            if (ticketState == TicketState.IN_USE) {
                NoticeItem(
                    modifier = Modifier.padding(
                        top = 18.dp,
                    ),
                    title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_notice_cancel_subscription_title),
                    desc = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_notice_cancel_subscription_desc),
                    onClick = onClickCancelSubscription
                )
            }
        }
    }
}

/**
 * The caller's modifier comes before clickable in the chain, so padding passed in lies outside the
 * touch target and only the text area reacts to taps.
 */
@Composable
private fun NoticeItem(
    modifier: Modifier = Modifier,
    title: String,
    desc: String? = null,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .clickable(
                onClick = { onClick() }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Takes the full width, so a short title still fills the row's tappable width.
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = title,
            style = TypographyTokens.body1Regular,
        )
        // When desc is null no second Text is composed, so the row's height is that of the title
        // alone.
        desc?.let {
            // The 3.dp top gap applies only when a description exists.
            Text(
                modifier = Modifier
                    .padding(
                        top = 3.dp,
                    )
                    .fillMaxWidth(),
                text = it,
                color = neutral3,
                style = TypographyTokens.body2Regular,
            )
        }
    }
}

/**
 * Previews 1 to 10 pair the ticket states (1 to 4: a state the dialog has no branch for) with
 * single (isRegular = false) and regular tickets, one preview per combination.
 */
@Preview
@Composable
private fun Preview1() {
    // The content is wrapped in the theme, so typography tokens and colours resolve as they do in
    // the app.
    TDesignTheme {
        ParkingGarriVexMoreDialogContent(
            isRegular = false,
            ticketState = TicketState.UNKNOWN,
            contactCs = { },
            onClickCancelPayment = {},
            onClickCancelSubscription = {},
        )
    }
}

@Preview
@Composable
private fun Preview2() {
    TDesignTheme {
        ParkingGarriVexMoreDialogContent(
            isRegular = true,
            ticketState = TicketState.UNKNOWN,
            contactCs = { },
            onClickCancelPayment = {},
            onClickCancelSubscription = {},
        )
    }
}

@Preview
@Composable
private fun Preview3() {
    TDesignTheme {
        ParkingGarriVexMoreDialogContent(
            isRegular = false,
            ticketState = TicketState.UNKNOWN,
            contactCs = { },
            onClickCancelPayment = {},
            onClickCancelSubscription = {},
        )
    }
}

@Preview
@Composable
private fun Preview4() {
    TDesignTheme {
        ParkingGarriVexMoreDialogContent(
            isRegular = true,
            ticketState = TicketState.UNKNOWN,
            contactCs = { },
            onClickCancelPayment = {},
            onClickCancelSubscription = {},
        )
    }
}

/**
 * Expected rows: inquiry and cancel payment with the single-ticket description.
 */
@Preview
@Composable
private fun Preview5() {
    TDesignTheme {
        ParkingGarriVexMoreDialogContent(
            isRegular = false,
            ticketState = TicketState.ON_STANDBY,
            contactCs = { },
            onClickCancelPayment = {},
            onClickCancelSubscription = {},
        )
    }
}

/**
 * Same rows as Preview5, but cancel payment uses the regular-ticket description.
 */
@Preview
@Composable
private fun Preview6() {
    TDesignTheme {
        ParkingGarriVexMoreDialogContent(
            isRegular = true,
            ticketState = TicketState.ON_STANDBY,
            contactCs = { },
            onClickCancelPayment = {},
            onClickCancelSubscription = {},
        )
    }
}

/**
 * Expected rows: inquiry and refund, with no cancel subscription because isRegular is false.
 */
@Preview
@Composable
private fun Preview7() {
    TDesignTheme {
        ParkingGarriVexMoreDialogContent(
            isRegular = false,
            ticketState = TicketState.IN_USE,
            contactCs = { },
            onClickCancelPayment = {},
            onClickCancelSubscription = {},
        )
    }
}

/**
 * The only combination that shows all three possible rows: inquiry, refund and cancel
 * subscription.
 */
@Preview
@Composable
private fun Preview8() {
    TDesignTheme {
        ParkingGarriVexMoreDialogContent(
            isRegular = true,
            ticketState = TicketState.IN_USE,
            contactCs = { },
            onClickCancelPayment = {},
            onClickCancelSubscription = {},
        )
    }
}

/**
 * END_OF_USE matches no branch, so only the inquiry row renders.
 */
@Preview
@Composable
private fun Preview9() {
    TDesignTheme {
        ParkingGarriVexMoreDialogContent(
            isRegular = false,
            ticketState = TicketState.END_OF_USE,
            contactCs = { },
            onClickCancelPayment = {},
            onClickCancelSubscription = {},
        )
    }
}

/**
 * Also only the inquiry row, because the isRegular branch also requires IN_USE.
 */
@Preview
@Composable
private fun Preview10() {
    TDesignTheme {
        ParkingGarriVexMoreDialogContent(
            isRegular = true,
            ticketState = TicketState.END_OF_USE,
            contactCs = { },
            onClickCancelPayment = {},
            onClickCancelSubscription = {},
        )
    }
}
