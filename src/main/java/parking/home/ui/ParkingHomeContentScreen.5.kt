package parking.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import androidx.compose.foundation.Image
import tdesign.TDesignTheme
import tdesign.body2Bold
import tdesign.neutral1
import tdesign.primary2
import app.resource2.DrawableIds
import icons.SharedDrawableIds
import app.resources7.NaviVerticalStringIds
import widget.HorizontalCollapseTimerLayout
import widget.singleClickable

@Composable
internal fun ParkingSeasonButton(modifier: Modifier = Modifier, enabled: Boolean, onClick: () -> Unit) {
    // A 30dp radius is more than half the 40dp minimum height, so the corners are clamped and the
    // button is a full pill at any height up to 60dp.
    val shape = RoundedCornerShape(30.dp)
    // One string serves as both the spoken label and the visible text, so the two never differ.
    val contentDescription = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_management)
    // Shadow comes before clip so the shadow is drawn outside the clipped shape, and the click
    // comes after clip so touch feedback stays inside the rounded shape.
    HorizontalCollapseTimerLayout(
        modifier = modifier.shadow(2.dp, shape).background(primary2, shape).clip(shape)
            .singleClickable(onClick = onClick).clearAndSetSemantics {
                // Clearing child semantics makes the whole pill read as a single button with this
                // label.
                role = Role.Button
                this.contentDescription = contentDescription
            },
        minHeight = 40.dp,
        minWidth = 40.dp,
        collapsed = !enabled
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // These images are decorative only, because the semantics above replace everything
            // inside.
            Image(
                painter = painterResource(DrawableIds.navi_ic_24_calendar_small_gray),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp, 24.dp)
            )
            Text(
                text = contentDescription,
                modifier = Modifier.padding(start = 2.dp, end = 6.dp, bottom = 1.dp),
                color = neutral1,
                maxLines = 1,
                style = body2Bold
            )
            Image(
                painter = painterResource(SharedDrawableIds.navi_ic_16_arrow_right_big_black_02),
                contentDescription = null,
                modifier = Modifier
                    .width(8.dp)
                    .padding(end = 2.dp)
            )
        }
    }
}

@Composable
@Preview
internal fun ParkingSeasonButtonPreview() {
    TDesignTheme {
        ParkingSeasonButton(enabled = true) {
        }
    }
}
