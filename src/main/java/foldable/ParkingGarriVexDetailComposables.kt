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
    internal val `lambda-1` = @Composable {
        // Text and icon both use primary1, so the hint reads as one colored unit.
        TextWithIcon(
            text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_change_payment_method_desc),
            icon = ImageVector.vectorResource(DrawableRes.navi_ic_16_info_primary1),
            modifier = Modifier.padding(top = 8.dp),
            textColor = primary1,
            textStyle = TypographyTokens.body2Regular,
            space = 4.dp,
            iconTint = primary1
        )
    }

    internal val `lambda-2` = @Composable {
        // Same as lambda-3 except isOut, so the two show the in-lot and exited states side by
        // side.
        ParkingGarriVexDetailUsageInfoContent(
            summaryItem = "샘플 파크",
            formattedDateRange = "09.01(금) - 09.30(토)",
            ticketStatus = GarriVex.TicketState.IN_USE,
            licensePlate = "12사1234",
            isOut = false,
            onPlateSettingClick = {}
        )
    }

    internal val `lambda-3` = @Composable {
        ParkingGarriVexDetailUsageInfoContent(
            summaryItem = "샘플 파크",
            formattedDateRange = "09.01(금) - 09.30(토)",
            ticketStatus = GarriVex.TicketState.IN_USE,
            licensePlate = "12사1234",
            isOut = true,
            onPlateSettingClick = {}
        )
    }

    internal val `lambda-4` = @Composable {
        // With no discount and no points, finalAmount equals totalAmount: 300000.
        ParkingGarriVexDetailPaymentInfoContent(
            totalAmount = 300000,
            discountAmount = null,
            pointAmount = null,
            finalAmount = 300000,
            paidAt = "09.07(목)",
            pointCard = "카카오 T 포인트"
        )
    }

    internal val `lambda-5` = @Composable {
        // Discount only: 300000 − 100000 = 200000.
        ParkingGarriVexDetailPaymentInfoContent(
            totalAmount = 300000,
            discountAmount = 100000,
            pointAmount = null,
            finalAmount = 200000,
            paidAt = "09.07(목)",
            pointCard = "카카오 T 포인트"
        )
    }

    internal val `lambda-6` = @Composable {
        // Points only: 300000 − 200000 = 100000.
        ParkingGarriVexDetailPaymentInfoContent(
            totalAmount = 300000,
            discountAmount = null,
            pointAmount = 200000,
            finalAmount = 100000,
            paidAt = "09.07(목)",
            pointCard = "카카오 T 포인트"
        )
    }

    internal val `lambda-7` = @Composable {
        // Both applied: 300000 − 50000 − 200000 = 50000. Every sample keeps finalAmount = total −
        // discount − points, with null counted as zero.
        ParkingGarriVexDetailPaymentInfoContent(
            totalAmount = 300000,
            discountAmount = 50000,
            pointAmount = 200000,
            finalAmount = 50000,
            paidAt = "09.07(목)",
            pointCard = "카카오 T 포인트"
        )
    }

    internal val `lambda-8` = @Composable {
    }

}
