package parking.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.ParkingLotState
import app.parking.ui.RedZoneState
import app.design.typography.TDesignColors
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.resource2.DrawableIds
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.HorizontalCollapseTimerLayout
import app.ui.compose2.applyBold
import app.ui.compose2.singleClickable

@Composable
fun ParkingTicketSuggest(
    modifier: Modifier = Modifier,
    uiState: ParkingHomeUiState,
    isCompact: Boolean = true,
    onClick: () -> Unit
) {
    // Only shown while the ticket suggestion state is None
    if (uiState.ticketSuggest !is RedZoneState.None) return
    // An empty parking-lot state asks for a parking lot; every other state asks for a season
    // ticket.
    val showText = if (uiState.parkingLotInfo is ParkingLotState.ParkingLotEmptyState) {
        applyBold(stringResource(NaviVerticalStringIds.navi_vertical_parking_home_need_parking_lot2))
    } else {
        applyBold(stringResource(NaviVerticalStringIds.navi_vertical_parking_home_need_season_ticket2))
    }
    // A 30dp radius exceeds half of the 38dp height (19dp), so the corners are clamped into full
    // pill ends.
    val shape = RoundedCornerShape(30.dp)
    // Modifier order matters: shadow comes before clip so it is not cut off, and clip comes before
    // singleClickable so the touch feedback stays inside the rounded outline.
    HorizontalCollapseTimerLayout(
        modifier = modifier
            .shadow(elevation = 4.dp, shape = shape)
            .background(color = TDesignColors.primary2, shape = shape)
            .border(width = 1.dp, color = TDesignColors.neutral5, shape = shape)
            .clip(shape)
            .singleClickable(onClick = onClick)
            .clearAndSetSemantics {
                role = Role.Button
                // Clearing semantics hides the inner text and icons, so the whole pill is
                // announced once as a button reading the plain message text.
                contentDescription = showText.toString()
            },
        itemHeight = 38.dp,
        collapseSize = 38.dp,
        collapse = !isCompact,
    ) {
        Row(
            modifier = Modifier.padding(9.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(DrawableRes.navi_ic_16_map_line),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = if (isCompact) 2.dp else 5.dp)
                    .size(16.dp, 16.dp)
            )
            // One line keeps the text within the 38dp item height.
            Text(
                modifier = Modifier.padding(start = 4.dp, end = 6.dp, bottom = 1.dp),
                text = showText,
                color = TDesignColors.neutral1,
                maxLines = 1,
                style = TypographyTokens.body2Regular
            )
            Image(
                painter = painterResource(DrawableIds.navi_ic_16_arrow_right_big),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = if (isCompact) 2.dp else 5.dp)
                    .width(8.dp)
            )
        }
    }
}

@Preview
@Composable
fun ParkingTicketSuggestPreview() {
    TDesignTheme {
        // Draws nothing unless the default state's ticketSuggest is RedZoneState.None, because of
        // the early return.
        ParkingTicketSuggest(uiState = ParkingHomeUiState(), onClick = {})
    }
}

@Composable
fun SheetCommonHandle() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
    ) {
        // A 40x4dp bar with a 2dp radius gives round ends; the 12dp vertical padding makes the
        // handle area 28dp tall.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(width = 40.dp, height = 4.dp)
                .background(TDesignColors.neutral4, RoundedCornerShape(2.dp))
        )
    }
}
