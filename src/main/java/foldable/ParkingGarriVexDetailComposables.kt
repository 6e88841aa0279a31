/*
 * Holds fixed composable lambdas that render season ticket detail pieces with sample values: a
 * hint text with an info icon, usage info in two variants, and payment info in four discount
 * combinations. They take no parameters, and those that call a component pass only literal
 * arguments and empty click handlers. Because of that, they fit anywhere a composable without
 * inputs is expected.
 */
package foldable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.design.typography.primary1
import app.design.typography.TypographyTokens
import app.buttons.TextWithIcon
import parking7.GarriVex
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail.ParkingGarriVexDetailUsageInfoContent
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail.ParkingGarriVexDetailPaymentInfoContent

// Shared composable lambdas for the season ticket detail content: payment method hint, usage info and payment info samples.
internal object ParkingGarriVexDetailComposables {
    /**
     * Hint placed 8dp below whatever comes before it. The text and the icon tint share the
     * primary1 color, with 4dp of spacing between them.
     */
    internal val `lambda-1` = @Composable {
        TextWithIcon(
            text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_change_payment_method_desc),
            icon = ImageVector.vectorResource(DrawableRes.navi_ic_16_info_primary1),
            modifier = Modifier.padding(top = 8.dp),
            color = primary1,
            textStyle = TypographyTokens.body2Regular,
            spacing = 4.dp,
            iconTint = primary1
        )
    }

    /**
     * Usage info with isChange false. lambda-3 repeats every other argument, so the two samples
     * differ only in that flag.
     */
    internal val `lambda-2` = @Composable {
        ParkingGarriVexDetailUsageInfoContent(
            parkingLotName = "샘플 파크",
            periodOfUse = "09.01(금) - 09.30(토)",
            ticketState = GarriVex.TicketState.IN_USE,
            licenseNumber = "12사1234",
            isChange = false,
            onClickCarInfo = {}
        )
    }

    internal val `lambda-3` = @Composable {
        ParkingGarriVexDetailUsageInfoContent(
            parkingLotName = "샘플 파크",
            periodOfUse = "09.01(금) - 09.30(토)",
            ticketState = GarriVex.TicketState.IN_USE,
            licenseNumber = "12사1234",
            isChange = true,
            onClickCarInfo = {}
        )
    }

    /**
     * Neither a coupon nor tPointDiscount applies, both passed as null, so paymentPrice equals
     * productPrice at 300000.
     */
    internal val `lambda-4` = @Composable {
        ParkingGarriVexDetailPaymentInfoContent(
            productPrice = 300000,
            couponDiscount = null,
            tPointDiscount = null,
            paymentPrice = 300000,
            paidAt = "09.07(목)",
            paidMethod = "카카오 T 포인트"
        )
    }

    /**
     * Coupon only: 300000 minus the 100000 coupon gives the 200000 paymentPrice.
     */
    internal val `lambda-5` = @Composable {
        ParkingGarriVexDetailPaymentInfoContent(
            productPrice = 300000,
            couponDiscount = 100000,
            tPointDiscount = null,
            paymentPrice = 200000,
            paidAt = "09.07(목)",
            paidMethod = "카카오 T 포인트"
        )
    }

    /**
     * tPointDiscount only: 300000 minus 200000 leaves a paymentPrice of 100000.
     */
    internal val `lambda-6` = @Composable {
        ParkingGarriVexDetailPaymentInfoContent(
            productPrice = 300000,
            couponDiscount = null,
            tPointDiscount = 200000,
            paymentPrice = 100000,
            paidAt = "09.07(목)",
            paidMethod = "카카오 T 포인트"
        )
    }

    /**
     * Both discounts apply: 300000 minus 50000 minus 200000 leaves 50000. paymentPrice is a
     * literal in each sample rather than computed here, so a changed price or discount needs
     * paymentPrice updated by hand to keep the figures consistent.
     */
    internal val `lambda-7` = @Composable {
        ParkingGarriVexDetailPaymentInfoContent(
            productPrice = 300000,
            couponDiscount = 50000,
            tPointDiscount = 200000,
            paymentPrice = 50000,
            paidAt = "09.07(목)",
            paidMethod = "카카오 T 포인트"
        )
    }

    internal val `lambda-8` = @Composable {
    }

}
