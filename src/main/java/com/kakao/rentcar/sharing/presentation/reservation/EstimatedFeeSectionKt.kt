/*
 * Renders the estimated-fare block of the reservation screen in Compose. It shows a title row that
 * links to the fare guide, a clickable time box, a fare panel and two fixed notices.
 * EstimatedFeeSection stacks these parts in a Column and passes the same
 * ReservationState.EstimatedFare to EstimatedTime and to Fare, and each of them branches on
 * whether the fare is Calculated or Default. A Calculated fare shows its hour and minute duration
 * with a TAKE or USE suffix and one won amount, while a Default fare shows fixed time text and a
 * min to max range. A click on the time box goes to the caller's onClickTime, and the fare-guide
 * action hands the URL to moveToWeb and then logs the click.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import kotlinx.collections.immutable.persistentListOf
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.common.moveToWeb
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import app.resources6.StringIds
import app.resources8.DrawableResources
import sharing.presentation.reservation.TitleSection
import app.sharing.tiara.SharingTiaraLogger
import app.ui.image.RenbezaImage
import app.ui.util.toKoreanWonString
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

/**
 * Preview of a Calculated fare with hour 1, minute 30 and TAKE, which reaches the hour-and-minute
 * branch of EstimatedTime.
 */
@Preview
@Composable
private fun PreviewCalculated1() {
    RenbezaTheme {
        EstimatedFeeSection(
            estimatedFare = ReservationState.EstimatedFare.Calculated(
                fareGuideUrl = "",
                comments = persistentListOf(),
                fare = 12000,
                couponAppliedFare = null,
                hour = 1,
                minute = 30,
                timeType = ReservationState.EstimatedFare.Calculated.TimeType.TAKE
            ),
            onClickTime = {}
        )
    }
}

/**
 * The caller's modifier applies only to the outer Column, ahead of its padding, and each child
 * gets its own fillMaxWidth modifier.
 */
@Composable
fun EstimatedFeeSection(
    estimatedFare: ReservationState.EstimatedFare,
    onClickTime: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is read here during composition because the click lambda below is not composable
    // and cannot read LocalContext itself.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .padding(top = 24.dp, bottom = 20.dp)
            .padding(horizontal = 20.dp)
    ) {
        // The trailing lambda passed to TitleSection hands fareGuideUrl to moveToWeb and only then
        // logs the fare-info click through SharingTiaraLogger.
        TitleSection(
            stringResource(StringIds.sharing_reservation_estimated_fare),
            stringResource(StringIds.sharing_reservation_fare_policy),
            Modifier
        ) {
            context.moveToWeb(estimatedFare.fareGuideUrl)
            SharingTiaraLogger.ReservationConfirmActions.clickFareInfo()
        }
        Spacer(Modifier.height(24.dp))
        EstimatedTime(
            estimatedFare = estimatedFare,
            onClick = { onClickTime() },
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(12.dp))
        Fare(estimatedFare, Modifier.fillMaxWidth())
        Spacer(Modifier.height(20.dp))
        Announcement(Modifier.fillMaxWidth())
    }
}

/**
 * Shows two fixed notice strings with 8dp between them, whatever the fare state is.
 */
@Composable
private fun Announcement(modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        AnnouncementItem(stringResource(StringIds.sharing_reservation_fare_info_description_1))
        Spacer(Modifier.height(8.dp))
        AnnouncementItem(stringResource(StringIds.sharing_reservation_fare_info_description_2))
    }
}

@Preview
@Composable
private fun PreviewCalculated2() {
    RenbezaTheme {
        EstimatedFeeSection(
            estimatedFare = ReservationState.EstimatedFare.Calculated(
                fareGuideUrl = "",
                comments = persistentListOf(),
                fare = 12000,
                couponAppliedFare = null,
                hour = 1,
                minute = 0,
                timeType = ReservationState.EstimatedFare.Calculated.TimeType.TAKE
            ),
            onClickTime = {}
        )
    }
}

/**
 * The color parameter defaults to the theme's neutral2, and the bullet icon is pushed 6dp down
 * from the top of the row.
 */
@Composable
private fun AnnouncementItem(text: String, modifier: Modifier = Modifier, color: Color = RenbezaTheme.colors.neutral2) {
    Row(modifier = modifier) {
        RenbezaImage(DrawableResources.ic_08_indicator_off, null, Modifier.padding(top = 6.dp))
        Spacer(Modifier.width(6.dp))
        // The resource text goes through toStyledText with ColorHighlight before it is shown, so
        // any highlighted parts come from that conversion.
        RenbezaText(
            text.toStyledText(StyleDecorator.ColorHighlight),
            color = color,
            style = RenbezaTheme.typography.body2
        )
    }
}

@Preview
@Composable
private fun PreviewCalculated3() {
    RenbezaTheme {
        EstimatedFeeSection(
            estimatedFare = ReservationState.EstimatedFare.Calculated(
                fareGuideUrl = "",
                comments = persistentListOf(),
                fare = 12000,
                couponAppliedFare = null,
                hour = 0,
                minute = 30,
                timeType = ReservationState.EstimatedFare.Calculated.TimeType.TAKE
            ),
            onClickTime = {}
        )
    }
}

/**
 * Draws a bordered, throttled-clickable row. The 40dp leading spacer sits opposite the trailing
 * 8dp spacer, arrow icon and 16dp spacer around the centred text.
 */
@Composable
private fun EstimatedTime(
    estimatedFare: ReservationState.EstimatedFare,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable comes before the padding, so the 14dp padding is part of the click area, and
    // the border is drawn outside that padding.
    Row(
        modifier = modifier
            .border(1.dp, RenbezaTheme.colors.neutral5, RenbezaTheme.shapes.shape4)
            .throttledClickable { onClick() }
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(40.dp))
        val timeText = when (estimatedFare) {
            is ReservationState.EstimatedFare.Calculated -> {
                // The branch depends on which parts are positive. For example, 1h30 uses hour_min,
                // 1h0 uses hour only, and 0h30 uses minutes only. A value of 0h0 also falls into
                // the minutes branch and formats 0 minutes.
                val duration = if (estimatedFare.hour > 0 && estimatedFare.minute > 0) {
                    stringResourceFormat(
                        StringIds.sharing_reservation_estimated_time_hour_min,
                        "hour" to estimatedFare.hour,
                        "minutes" to estimatedFare.minute
                    )
                } else if (estimatedFare.hour > 0) {
                    stringResourceFormat(
                        StringIds.sharing_reservation_estimated_time_hour,
                        "hour" to estimatedFare.hour
                    )
                } else {
                    stringResourceFormat(
                        StringIds.sharing_reservation_estimated_time_min,
                        "minutes" to estimatedFare.minute
                    )
                }
                // The when covers every TimeType, so adding a new type forces a choice of suffix
                // here: TAKE gives the estimated-time text and USE gives the use-time text.
                val suffixRes = when (estimatedFare.timeType) {
                    ReservationState.EstimatedFare.Calculated.TimeType.TAKE -> StringIds.sharing_reservation_estimated_time_text
                    ReservationState.EstimatedFare.Calculated.TimeType.USE -> StringIds.sharing_reservation_use_time_text
                }
                // The duration and the suffix are joined with one space. For example, hour 1,
                // minute 30 and USE gives the hour-and-minute text followed by the use-time text.
                duration + " " + stringResource(suffixRes)
            }
            is ReservationState.EstimatedFare.Default -> stringResource(StringIds.sharing_reservation_default_time_text)
        }
        // weight(1f) lets the text take all width left between the spacers and the arrow, and the
        // text is centred inside it.
        RenbezaText(
            timeText,
            Modifier.weight(1f),
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.body1
        )
        Spacer(Modifier.width(8.dp))
        RenbezaImage(DrawableResources.ic_16_arrow_right_big_black_02, null)
        Spacer(Modifier.width(16.dp))
    }
}

@Preview
@Composable
private fun PreviewCalculatedUseType1() {
    RenbezaTheme {
        EstimatedFeeSection(
            estimatedFare = ReservationState.EstimatedFare.Calculated(
                fareGuideUrl = "",
                comments = persistentListOf(),
                fare = 12000,
                couponAppliedFare = null,
                hour = 1,
                minute = 30,
                timeType = ReservationState.EstimatedFare.Calculated.TimeType.USE
            ),
            onClickTime = {}
        )
    }
}

/**
 * Draws a rounded, filled panel with the fare text centred and any fare comments listed below it.
 */
@Composable
private fun Fare(estimatedFare: ReservationState.EstimatedFare, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.bg, RenbezaTheme.shapes.shape4)
            .padding(20.dp)
    ) {
        // A Default fare formats min and max into the estimated-fare resource, with "minutes"
        // always passed as 1. For a Calculated fare with couponAppliedFare null and fare 12000,
        // the value 12000 is what toKoreanWonString formats.
        val fareText: CharSequence = when (estimatedFare) {
            is ReservationState.EstimatedFare.Default -> StringIds.sharing_reservation_estimated_fare_text.stringResourceFormat(
                "min" to estimatedFare.min,
                "max" to estimatedFare.max,
                "minutes" to 1
            )
            // A coupon-applied fare takes precedence over the plain fare
            is ReservationState.EstimatedFare.Calculated ->
                (estimatedFare.couponAppliedFare ?: estimatedFare.fare).toKoreanWonString(context)
        }
        // The CharSequence result is turned into a String before it is given to RenbezaText.
        RenbezaText(
            fareText.toString(),
            Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.title2B
        )
        // comments is read from the base type, so both variants supply it. The 8dp spacer is added
        // only when there is at least one comment, so an empty list leaves no gap under the fare.
        if (estimatedFare.comments.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            // Each comment gets its own full-width line, in list order, with no spacing between
            // lines.
            for (comment in estimatedFare.comments) {
                FareDescription(comment, Modifier.fillMaxWidth())
            }
        }
    }
}

@Preview
@Composable
private fun PreviewCalculatedUseType2() {
    RenbezaTheme {
        EstimatedFeeSection(
            estimatedFare = ReservationState.EstimatedFare.Calculated(
                fareGuideUrl = "",
                comments = persistentListOf(),
                fare = 12000,
                couponAppliedFare = null,
                hour = 1,
                minute = 0,
                timeType = ReservationState.EstimatedFare.Calculated.TimeType.USE
            ),
            onClickTime = {}
        )
    }
}

/**
 * Draws one fare comment, centred, in primary1 with body2 style.
 */
@Composable
private fun FareDescription(text: String, modifier: Modifier = Modifier) {
    RenbezaText(
        text,
        modifier,
        color = RenbezaTheme.colors.primary1,
        textAlign = TextAlign.Center,
        style = RenbezaTheme.typography.body2
    )
}

@Preview
@Composable
private fun PreviewCalculatedUseType3() {
    RenbezaTheme {
        EstimatedFeeSection(
            estimatedFare = ReservationState.EstimatedFare.Calculated(
                fareGuideUrl = "",
                comments = persistentListOf(),
                fare = 12000,
                couponAppliedFare = null,
                hour = 0,
                minute = 30,
                timeType = ReservationState.EstimatedFare.Calculated.TimeType.USE
            ),
            onClickTime = {}
        )
    }
}

/**
 * Preview of a Default fare with min 10000 and max 20000, which exercises the range text in Fare
 * and the fixed time text in EstimatedTime.
 */
@Preview
@Composable
private fun PreviewDefault() {
    RenbezaTheme {
        EstimatedFeeSection(
            estimatedFare = ReservationState.EstimatedFare.Default(
                fareGuideUrl = "",
                comments = persistentListOf(),
                min = 10000,
                max = 20000
            ),
            onClickTime = {}
        )
    }
}
