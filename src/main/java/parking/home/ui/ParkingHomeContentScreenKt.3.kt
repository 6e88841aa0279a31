package parking.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignColors
import app.design.typography.TypographyTokens
import app.parking.ui.RedZoneState
import app.resources7.NaviVerticalStringIds

@Composable
fun ParkingBottomFloating(
    modifier: Modifier,
    showGpsButton: Boolean,
    ticketSuggest: RedZoneState,
    onClickGps: () -> Unit,
) {

    // Each child sets its own alignment, so contentAlignment only affects children that set none.
    Box(modifier = modifier,contentAlignment = Alignment.TopStart) {
        // GPS
        if (showGpsButton) {
            GpsButton(
                modifier = Modifier
                    .padding(bottom = 26.dp, end = 12.dp)
                    .align(Alignment.BottomEnd),
                onClickGps = onClickGps
            )
        }

        // Only the RedZone state shows the banner; other states leave just the optional GPS
        // button.
        if (ticketSuggest is RedZoneState.RedZone){
            // Padding precedes size and background, so the rounded fill is inset 20dp per side and
            // 22dp from the bottom. Drawn after the GPS button, it covers it where they overlap.
            Box(modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 22.dp, start = 20.dp, end = 20.dp)
                .fillMaxWidth(1f)
                .height(48.dp)
                .background(color = TDesignColors.neutral2, shape = RoundedCornerShape(8.dp) ), contentAlignment = Alignment.TopStart){
                // The 1dp bottom padding shifts the centred text up by about half a dp.
                Text(text = stringResource(NaviVerticalStringIds.navi_vertical_parking_ticket_suggest_red_zone), color = TDesignColors.primary2, style = TypographyTokens.body2Regular, modifier = Modifier.align(Alignment.Center).padding(bottom = 1.dp))
            }
        }

    }
}
