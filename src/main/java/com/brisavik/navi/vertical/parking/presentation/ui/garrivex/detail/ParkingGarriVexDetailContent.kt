/*
 * Composables that lay out three sections of a parking ticket detail screen: the next payment, a
 * past payment's price breakdown, and usage details with car info. Each section is a full-width
 * Column on primary2 with 20dp side and bottom padding, filled with title/value rows from
 * ParkingGarriVexItemRow. The functions hold no state: callers pass in formatted strings, amounts
 * and click callbacks, and values that are still missing are drawn as Shimmer placeholders. The
 * preview functions at the end wrap each section in TDesignTheme with sample data.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import app.buttons.Shimmer
import app.design.typography.bg2
import app.design.typography.neutral1
import app.design.typography.neutral3
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.primary2
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.navi.text.toKoreanWonString
import app.navi.text.toTPointString
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.ui.compose2.DottedShape
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import parking.garrivex.compose.ParkingGarriVexStateText
import parking.ui.common.ParkingGarriVexItemRow
import parking7.GarriVex

/**
 * Shows the amount and date of the next charge, then hands the payment button area to the payment
 * module reached through AppRuntime.delegate. The click goes back to the caller through
 * onClickPayment.
 */
@Composable
fun ParkingGarriVexDetailNextPaymentInfoContent(
    uiState: GarriVexDetailViewModel.UiState,
    price: Int?,
    subscriptionDueAt: String,
    onClickPayment: () -> Unit,
) {
    // Read here in composable scope because toKoreanWonString needs a Context, and the row content
    // lambdas below use it.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = primary2)
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null price drops the price row entirely rather than showing a Shimmer, so the due date
        // row then becomes the first row.
        price?.let {
            ParkingGarriVexItemRow(
                modifier = Modifier.padding(bottom = 16.dp),
                title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_next_payment_price_desc),
            ) {
                // weight(1f) makes the value take the width left over after the title, so
                // TextAlign.End pins it to the right edge of the row.
                Text(
                    modifier = Modifier.weight(1f),
                    text = it.toKoreanWonString(context).toString(),
                    style = TypographyTokens.body1Regular,
                    color = neutral1,
                    textAlign = TextAlign.End,
                )
            }
        }

        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = 16.dp),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_next_payment_date_desc),
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = subscriptionDueAt,
                style = TypographyTokens.body1Regular,
                color = neutral1,
                textAlign = TextAlign.End,
            )
        }

        // The arguments are positional, so their order must match that function's parameter list.
        // Only uiState.paymentScreenType and onClickPayment come from this composable's inputs,
        // and everything else is fixed.
        AppRuntime.delegate.payment.PaymentSection(
            Modifier,
            uiState.paymentScreenType,
            null,
            neutral6,
            {},
            false,
            onClickPayment,
        )
    }
}

/**
 * Renders a completed payment: the product price, then a row for each discount actually used, then
 * a dotted divider with the final amount, and last the date and method. paymentPrice is shown as
 * given and is never computed from the other amounts.
 */
@Composable
fun ParkingGarriVexDetailPaymentInfoContent(
    productPrice: Int,
    couponDiscount: Int?,
    tPointDiscount: Int?,
    paymentPrice: Int,
    paidAt: String,
    paidMethod: String,
) {
    val context = LocalContext.current
    // Null and non-positive amounts both count as not applied. For example, null or 0 gives false
    // and 30_000 gives true. The same rule applies to the T point flag below.
    val couponApplied = couponDiscount?.let { it > 0 } ?: false
    val tPointApplied = tPointDiscount?.let { it > 0 } ?: false
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = primary2)
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = 16.dp),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_product_price_desc),
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = productPrice.toKoreanWonString(context).toString(),
                style = TypographyTokens.body1Regular,
                color = neutral1,
                textAlign = TextAlign.End,
            )
        }

        if (couponApplied) {
            ParkingGarriVexItemRow(
                modifier = Modifier.padding(bottom = 16.dp),
                title = stringResource(NaviVerticalStringIds.navi_vertical_coupon),
            ) {
                // couponApplied is true only for a non-null amount, so the safe call here always
                // yields a value. The template adds the leading minus, as in "-" followed by the
                // formatted 30,000.
                Text(
                    modifier = Modifier.weight(1f),
                    text = "-${couponDiscount?.toKoreanWonString(context)}",
                    style = TypographyTokens.body1Regular,
                    color = neutral1,
                    textAlign = TextAlign.End,
                )
            }
        }

        if (tPointApplied) {
            ParkingGarriVexItemRow(
                modifier = Modifier.padding(bottom = 16.dp),
                title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_t_point_desc),
            ) {
                // Uses the T point formatter instead of the won formatter, so this discount keeps
                // its own unit in the text.
                Text(
                    modifier = Modifier.weight(1f),
                    text = "-${tPointDiscount?.toTPointString(context)}",
                    style = TypographyTokens.body1Regular,
                    color = neutral1,
                    textAlign = TextAlign.End,
                )
            }
        }

        // The divider and total appear only when at least one discount row was drawn. With no
        // discounts, paymentPrice is not shown at all, because the product price row already gives
        // the amount.
        if (couponApplied || tPointApplied) {
            Column(
                modifier = Modifier.padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A 1dp-high box filled with neutral5 through DottedShape(10.dp) draws the dotted
                // separator. The wrapping Column adds 16dp below it.
                Box(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(color = neutral5, DottedShape(10.dp)),
                )
            }
            // Built as a plain Row instead of ParkingGarriVexItemRow so the total can use
            // title2Bold in the theme's primary color. The label uses neutral3 to match the other
            // row titles.
            Row(
                modifier = Modifier.padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_payment_price_desc),
                    style = TypographyTokens.body1Regular,
                    color = neutral3,
                )
                Text(
                    modifier = Modifier.weight(1f),
                    text = paymentPrice.toKoreanWonString(context).toString(),
                    style = TypographyTokens.title2Bold,
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.End,
                )
            }
        }

        // The date and method rows are always shown, whatever the discounts were.
        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = 16.dp),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_payment_date_desc),
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = paidAt,
                style = TypographyTokens.body1Regular,
                color = neutral1,
                textAlign = TextAlign.End,
            )
        }

        // This last row has no bottom padding, since the Column's 20dp bottom padding closes the
        // section.
        ParkingGarriVexItemRow(title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_payment_method_desc)) {
            Text(
                modifier = Modifier.weight(1f),
                text = paidMethod,
                style = TypographyTokens.body1Regular,
                color = neutral1,
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * Usage details where each value can still be loading. Each field has its own marker for "not yet
 * known": a null lot name, an empty period string, TicketState.UNKNOWN and a null licence number.
 * Each of these shows a 22dp-high Shimmer in place of the value.
 */
@Composable
fun ParkingGarriVexDetailUsageInfoContent(
    parkingLotName: String?,
    periodOfUse: String,
    ticketState: GarriVex.TicketState,
    licenseNumber: String?,
    isChange: Boolean,
    onClickCarInfo: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = primary2)
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = 16.dp),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_parking_lot_name_desc),
        ) {
            // Null, not an empty string, is the loading marker for the lot name. An empty name
            // would render as blank text.
            if (parkingLotName != null) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = parkingLotName,
                    style = TypographyTokens.body1Regular,
                    color = neutral1,
                    textAlign = TextAlign.End,
                )
            } else {
                Shimmer(
                    modifier = Modifier
                        .weight(1f)
                        .height(22.dp),
                )
            }
        }

        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = 16.dp),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_usage_period_desc),
        ) {
            // Here the empty string is the loading marker, since periodOfUse is non-nullable.
            if (periodOfUse.isNotEmpty()) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = periodOfUse,
                    style = TypographyTokens.body1Regular,
                    color = neutral1,
                    textAlign = TextAlign.End,
                )
            } else {
                Shimmer(
                    modifier = Modifier
                        .weight(1f)
                        .height(22.dp),
                )
            }
        }

        ParkingGarriVexItemRow(
            modifier = Modifier.padding(bottom = 16.dp),
            title = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_usage_state_desc),
        ) {
            // Any state other than UNKNOWN is passed to ParkingGarriVexStateText, which produces
            // the text for it.
            if (ticketState != GarriVex.TicketState.UNKNOWN) {
                ParkingGarriVexStateText(
                    modifier = Modifier.weight(1f),
                    state = ticketState,
                    style = TypographyTokens.body1Regular,
                    color = neutral1,
                    textAlign = TextAlign.End,
                )
            } else {
                Shimmer(
                    modifier = Modifier
                        .weight(1f)
                        .height(22.dp),
                )
            }
        }

        // LicenseNumberContent emits its row and, when isChange is true, a second info row
        // straight into this Column. That makes them the last items of the section, stacked
        // vertically.
        LicenseNumberContent(
            label = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_car_info_desc),
            licenseNumber = licenseNumber,
            isChange = isChange,
            onClickCarInfo = onClickCarInfo,
        )
    }
}

/**
 * Draws the car info label with the licence number in one of two forms. When isChange is true, the
 * number sits in a bordered, clickable box with a change label and an arrow, and a notice row
 * follows underneath. Otherwise the number is plain right-aligned text.
 */
@Composable
private fun LicenseNumberContent(
    label: String,
    licenseNumber: String?,
    isChange: Boolean,
    onClickCarInfo: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.padding(end = 20.dp),
            text = label,
            style = TypographyTokens.body1Regular,
            color = neutral3,
        )
        if (isChange) {
            // Clip comes before border and background so both follow the small rounded shape.
            // clickable comes before padding, so the whole box, padding included, responds to
            // taps. The box stays clickable even while the Shimmer is shown.
            Row(
                modifier = Modifier
                    .clip(MaterialTheme.shapes.small)
                    .border(width = 1.dp, neutral6, MaterialTheme.shapes.small)
                    .background(color = bg2)
                    .clickable { onClickCarInfo() }
                    .padding(start = 16.dp, top = 16.dp, end = 12.dp, bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                if (licenseNumber != null) {
                    // Inside the box the number is left-aligned next to the change label. The
                    // read-only branch aligns it to the end instead.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = licenseNumber,
                        style = TypographyTokens.body1Regular,
                        color = neutral1,
                        textAlign = TextAlign.Start,
                    )
                    // A fixed 12dp gap between the number and the change label, because the
                    // number's weight otherwise pushes them together.
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = stringResource(NaviVerticalStringIds.navi_vertical_change),
                        style = TypographyTokens.body2Regular,
                        color = neutral3,
                    )
                    Image(
                        painter = painterResource(DrawableRes.navi_ic_16_arrow_right_big),
                        contentDescription = null,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    )
                } else {
                    Shimmer(
                        modifier = Modifier
                            .weight(1f)
                            .height(22.dp),
                    )
                }
            }
        } else {
            if (licenseNumber != null) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = licenseNumber,
                    style = TypographyTokens.body1Regular,
                    color = neutral1,
                    textAlign = TextAlign.End,
                )
            } else {
                Shimmer(
                    modifier = Modifier
                        .weight(1f)
                        .height(22.dp),
                )
            }
        }
    }
    // This Row is a sibling of the first Row, not a child of it. It lands below the licence row
    // only because the caller places this composable inside a Column.
    if (isChange) {
        Row(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                painter = painterResource(DrawableRes.navi_ic_16_info_primary1),
                contentDescription = null,
            )
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_change_car_info_desc),
                style = TypographyTokens.body2Regular,
                color = MaterialTheme.colors.primary,
            )
        }
    }
}

/**
 * Each Light/Dark preview pair passes identical arguments and the same TDesignTheme wrapper, and
 * only the preview name differs.
 */
@Preview(name = "Usage Info Light", showBackground = true)
@Composable
private fun UsageInfoPreview1() {
    // Every value is present and isChange is false, so no Shimmer or change box appears, only the
    // read-only licence text.
    TDesignTheme {
        ParkingGarriVexDetailUsageInfoContent(
            parkingLotName = "샘플 주차장",
            periodOfUse = "2022.01.02 ~ 2022.02.01",
            ticketState = GarriVex.TicketState.END_OF_USE,
            licenseNumber = "12가3456",
            isChange = false,
            onClickCarInfo = {},
        )
    }
}

@Preview(name = "Usage Info Dark", showBackground = true)
@Composable
private fun UsageInfoPreview2() {
    TDesignTheme {
        ParkingGarriVexDetailUsageInfoContent(
            parkingLotName = "샘플 주차장",
            periodOfUse = "2022.01.02 ~ 2022.02.01",
            ticketState = GarriVex.TicketState.END_OF_USE,
            licenseNumber = "12가3456",
            isChange = false,
            onClickCarInfo = {},
        )
    }
}

@Preview(name = "Payment Info Light", showBackground = true)
@Composable
private fun PaymentInfoPreview1() {
    TDesignTheme {
        // Sample amounts that add up: 100,000 − 30,000 − 20,000 = 50,000. Both discounts are
        // positive, so the coupon, T point, divider and total rows all render.
        ParkingGarriVexDetailPaymentInfoContent(
            productPrice = 100_000,
            couponDiscount = 30_000,
            tPointDiscount = 20_000,
            paymentPrice = 50_000,
            paidAt = "2022.02.02",
            paidMethod = "신용카드"
        )
    }
}

@Preview(name = "Payment Info Dark", showBackground = true)
@Composable
private fun PaymentInfoPreview2() {
    TDesignTheme {
        ParkingGarriVexDetailPaymentInfoContent(
            productPrice = 100_000,
            couponDiscount = 30_000,
            tPointDiscount = 20_000,
            paymentPrice = 50_000,
            paidAt = "2022.02.02",
            paidMethod = "신용카드"
        )
    }
}

@Preview(name = "Payment Info w/o discount Light", showBackground = true)
@Composable
private fun PaymentInfoPreview3() {
    TDesignTheme {
        // Null discounts make both flags false, which hides the coupon, T point, divider and total
        // rows. The paymentPrice of 100,000 therefore never appears on screen.
        ParkingGarriVexDetailPaymentInfoContent(
            productPrice = 100_000,
            couponDiscount = null,
            tPointDiscount = null,
            paymentPrice = 100_000,
            paidAt = "2022.02.02",
            paidMethod = "신용카드"
        )
    }
}

@Preview(name = "Payment Info w/o discount Dark", showBackground = true)
@Composable
private fun PaymentInfoPreview4() {
    TDesignTheme {
        ParkingGarriVexDetailPaymentInfoContent(
            productPrice = 100_000,
            couponDiscount = null,
            tPointDiscount = null,
            paymentPrice = 100_000,
            paidAt = "2022.02.02",
            paidMethod = "신용카드"
        )
    }
}

@Preview(name = "Next Payment Info Light", showBackground = true)
@Composable
private fun NextPaymentInfoPreview1() {
    TDesignTheme {
        // Only licenseNumber is given to UiState, so paymentScreenType and the other fields fall
        // back to their constructor defaults when the payment section is drawn.
        ParkingGarriVexDetailNextPaymentInfoContent(
            price = 50_000,
            subscriptionDueAt = "2022.05.02",
            uiState = GarriVexDetailViewModel.UiState(
                licenseNumber = "12가3456",
            ),
            onClickPayment = { },
        )
    }
}
