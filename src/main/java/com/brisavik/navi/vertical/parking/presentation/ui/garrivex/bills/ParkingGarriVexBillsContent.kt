/*
 * Renders the read-only sections of a parking season-ticket bill screen as stacked title/value
 * rows on a primary2 background. Every row takes a nullable value and shows the formatted text
 * when it is present, or a 22dp shimmer placeholder in the same weighted slot while it is null, so
 * the layout keeps its shape during loading. The payment section reads its values from the view
 * model's UiState and ends with a payment section supplied through AppRuntime.delegate. The usage
 * and user sections take plain strings from the caller. No state is kept here; only the parking
 * lot phone row and the payment section send clicks back out.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.bills

import app.di18.toDateFormatString

import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.resource.DateUtils.toDateFormatString
import app.resource.DateUtils.toDateFormatStringWithTime
import app.runtime.AppRuntime
import app.design.typography.neutral1
import app.design.typography.neutral6
import app.design.typography.primary2
import app.design.typography.TypographyTokens
import parking.ui.common.ParkingGarriVexItemRow
import app.navi.text.toKoreanWonString
import app.resources7.NaviVerticalStringIds
import app.buttons.Shimmer
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.res.stringResource

/**
 * Shows the expiry date and total price from uiState, then the shared payment section;
 * onClickPaymentMethod is only forwarded, never called here.
 */
@Composable
fun ParkingGarriVexBillsPaymentInfoContent(uiState: ParkingGarriVexBillsViewModel.UiState, onClickPaymentMethod: () -> Unit) {
    // Top padding is zero and bottom is 20dp here, while the usage and user sections below use 6dp
    // at the bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = primary2)
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Applied under every row, including the last one, so the space under a final row is this
        // plus the column's bottom padding, for example 16 + 6 = 22dp in the usage section.
        val itemRowBottomPadding = 16.dp
        // Read once and passed to the date and currency formatters, which take a Context.
        val context = LocalContext.current

        //만료기한
        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = itemRowBottomPadding),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_payment_expiration_date_desc),
            subContent = {
                if(uiState.paymentExpiredAt != null) {
                    (uiState.paymentExpiredAt)?.let { paymentExpiredAt ->
                        Text(
                            text = stringResource(
                                NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_date_until,
                                paymentExpiredAt.toDateFormatStringWithTime(context)
                            ),
                            modifier = Modifier.weight(1f),
                            color = neutral1,
                            style = TypographyTokens.body1Regular,
                            textAlign = TextAlign.End
                        )
                    }
                } else {
                    // weight(1f) claims the same remaining width the value Text would take, and
                    // the fixed 22dp height reserves the row's height until the value arrives.
                    Shimmer(
                        modifier = Modifier
                            .weight(1f)
                            .height(22.dp)
                    )
                }
            }
        )
        //총 결제합계
        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = itemRowBottomPadding),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_payment_price_desc),
            subContent = {
                if(uiState.paymentPrice != null) {
                    (uiState.paymentPrice)?.let { paymentPrice ->
                        Text(
                            text = paymentPrice.toKoreanWonString(context).toString(),
                            modifier = Modifier
                                .weight(1f),
                            color = neutral1,
                            style = TypographyTokens.body1Regular,
                            textAlign = TextAlign.End
                        )
                    }
                } else {
                    Shimmer(
                        modifier = Modifier.weight(1f).height(22.dp)
                    )
                }
            }
        )


        // Arguments are positional. Only the screen type from uiState and the click callback come
        // from outside; the rest are fixed here as null, neutral6, an empty lambda and false.
        AppRuntime.delegate.payment.PaymentSection(
            Modifier,
            uiState.paymentScreenType,
            null,
            neutral6,
            {},
            false,
            onClickPaymentMethod
        )
    }
}

/**
 * Each value is shown as given, except the two dates, which are formatted. The usage period row
 * needs both dates, so it stays a shimmer while either one is null. The phone row is the only
 * clickable row, and it passes the number to onClickParkingLotPhone.
 */
@Composable
fun ParkingGarriVexBillsUsageInfoContent(
    parkingLotName: String?,
    carInfo: String?,
    usageStartDate: String?,
    usageEndDate: String?,
    parkingLotPhone: String?,
    onClickParkingLotPhone: (String) -> Unit
) {
    // Uses the same layout as the payment section, except for the smaller bottom padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = primary2)
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every row below gets this bottom gap, with the column's 6dp added under the last row.
        val itemRowBottomPadding = 16.dp
        // Needed only by toDateFormatString in the usage period row.
        val context = LocalContext.current

        //주차장 이름
        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = itemRowBottomPadding),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_parking_lot_name_desc),
            subContent = {
                if(parkingLotName != null) {
                    Text(
                        text = parkingLotName,
                        modifier = Modifier.weight(1f),
                        color = neutral1,
                        style = TypographyTokens.body1Regular,
                        textAlign = TextAlign.End
                    )
                }
                else {
                    Shimmer(
                        modifier = Modifier
                            .weight(1f)
                            .height(22.dp)
                    )
                }
            }
        )
        //차량 정보
        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = itemRowBottomPadding),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_car_info_desc),
            subContent = {
                if(carInfo != null) {
                    Text(
                        text = carInfo,
                        modifier = Modifier
                            .weight(1f),
                        color = neutral1,
                        style = TypographyTokens.body1Regular,
                        textAlign = TextAlign.End
                    )
                } else {
                    Shimmer(
                        modifier = Modifier.weight(1f).height(22.dp)
                    )
                }
            }
        )
        //사용 기간
        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = itemRowBottomPadding),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_usage_period_desc),
            subContent = {
                if(usageStartDate != null && usageEndDate != null) {
                    // The start and end are formatted separately with the same context and joined
                    // with " - ". Neither one is shown alone.
                    Text(
                        text = "${usageStartDate.toDateFormatString(context)} - ${usageEndDate.toDateFormatString(context)}",
                        modifier = Modifier
                            .weight(1f),
                        color = neutral1,
                        style = TypographyTokens.body1Regular,
                        textAlign = TextAlign.End
                    )
                }
                else {
                    // Shown when the start, the end or both are null.
                    Shimmer(
                        modifier = Modifier.weight(1f).height(22.dp)
                    )
                }
            }
        )
        //주차장 문의
        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = itemRowBottomPadding),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_parking_lot_inquiry_desc),
            subContent = {
                if(parkingLotPhone != null) {
                    // The weight sits on this Row rather than on the Text. The unweighted Text
                    // keeps its own width and is pushed to the end, so only the visible number
                    // responds to taps and not the whole empty slot.
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The underline is the only visual sign that this value, unlike the
                        // others, can be tapped.
                        Text(
                            modifier = Modifier.clickable {
                                // Hands over the exact string that is displayed, unchanged. Any
                                // dialing or other handling happens in the caller.
                                onClickParkingLotPhone(parkingLotPhone)
                            },
                            text = parkingLotPhone,
                            color = neutral1,
                            style = TypographyTokens.body1Regular,
                            textDecoration = TextDecoration.Underline,
                            textAlign = TextAlign.End
                        )
                    }
                }
                else {
                    Shimmer(
                        modifier = Modifier.weight(1f).height(22.dp)
                    )
                }
            }
        )
    }
}


/**
 * Shows the customer's name and phone number as plain text. Unlike the parking lot phone, this
 * number has no click handler.
 */
@Composable
fun ParkingGarriVexBillsUserInfoContent(
    customerName: String?,
    customerPhoneNumber: String?
) {
    // Same padding and background as the usage section, so the two stack with matching edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = primary2)
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The same 16dp gap used by the other sections.
        val itemRowBottomPadding = 16.dp

        //고객 이름
        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = itemRowBottomPadding),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_customer_name_desc),
            subContent = {
                if(customerName != null) {
                    Text(
                        text = customerName,
                        modifier = Modifier.weight(1f),
                        color = neutral1,
                        style = TypographyTokens.body1Regular,
                        textAlign = TextAlign.End
                    )
                }
                else {
                    // Placeholder for the name until it is no longer null.
                    Shimmer(
                        modifier = Modifier.weight(1f).height(22.dp)
                    )
                }
            }
        )
        //고객 전화번호
        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = itemRowBottomPadding),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_bill_customer_phone_number_desc),
            subContent = {
                if(customerPhoneNumber != null) {
                    Text(
                        text = customerPhoneNumber,
                        modifier = Modifier
                            .weight(1f),
                        color = neutral1,
                        style = TypographyTokens.body1Regular,
                        textAlign = TextAlign.End
                    )
                } else {
                    // Placeholder for the phone number until it is no longer null, sized like the
                    // other rows.
                    Shimmer(
                        modifier = Modifier.weight(1f).height(22.dp)
                    )
                }
            }
        )
    }
}
