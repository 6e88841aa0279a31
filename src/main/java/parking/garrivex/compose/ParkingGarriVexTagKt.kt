package parking.garrivex.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignTheme
import app.design.typography.caption1Bold
import app.design.typography.primary2
import app.design.typography.primary5
import app.resources7.NaviVerticalStringIds

/**
 * 정기권의 남은 기간을 보여 주는 태그
 * 만료되는 날이 10일 이하일 경우 태그 제목을 변경
 * @param modifier [Modifier]
 * @param isRegular 정기권 여부
 * @param remainingDays 남은 기간
 */
@Composable
fun ParkingGarriVexTag(
    modifier: Modifier = Modifier,
    isRegular: Boolean,
    remainingDays: Int
) {
    // Regular tickets always get the tag. Other tickets get it only when remainingDays is 0..10
    // inclusive. Negative values and 11 or more emit nothing at all, not even an empty box.
    if (isRegular || (remainingDays in 0..SEASON_TICKET_TAG_SHOWING_REMAINING_DAYS)) {
        Text(
            modifier = modifier
                .clip(shape = RoundedCornerShape(2.dp))
                .background(if (isRegular) MaterialTheme.colors.primary else primary5)
                .padding(
                    horizontal = 4.dp,
                    vertical = 2.dp
                ),
            text = when {
                // isRegular is checked first, so a regular ticket never shows a countdown,
                // whatever remainingDays holds.
                isRegular -> stringResource(NaviVerticalStringIds.navi_vertical_parking_season_regular)
                // Day 0 uses a dedicated last-day string. Any other day, e.g. 10, is formatted
                // into the count string.
                remainingDays == 0 -> stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_payment_end_day)
                else -> stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_payment_single, remainingDays)
            },
            style = caption1Bold,
            color = primary2
        )
    }
}

/**
 * 일반 정기권일 경우의 정기권 Tag Preview
 */
@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Composable
private fun GarriVexRegularTagPreview() {
    // remainingDays is ignored here because isRegular takes priority.
    TDesignTheme {
        ParkingGarriVexTag(
            isRegular = true,
            remainingDays = 0
        )
    }
}

/**
 * 만료일이 10일 이하로 남았을 경우의 정기권 Tag Preview
 */
@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Composable
private fun GarriVexSingleTagPreview() {
    // Uses the boundary value 10, the largest count that still shows the tag.
    TDesignTheme {
        ParkingGarriVexTag(
            isRegular = false,
            remainingDays = SEASON_TICKET_TAG_SHOWING_REMAINING_DAYS
        )
    }
}

/**
 * A [remainingDays] to determine whether it is within the tag display period.
 */
internal const val SEASON_TICKET_TAG_SHOWING_REMAINING_DAYS: Int = 10
