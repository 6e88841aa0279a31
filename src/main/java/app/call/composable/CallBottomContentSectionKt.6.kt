package app.call.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.model.Place2
import app.resources8.DrawableResources
import resources.StringResources
import resources2.painterResource
import resources2.stringResource
import unnamed.RenbezaTheme

// This part of the file holds the search toolbar section of the call bottom content, with its
// map and location buttons, and a check for whether a place source is the current mode.
@Composable
private fun SearchToolbarSection(
    modifier: Modifier = Modifier,
    onSearchMapClick: () -> Unit = {},
    onSetLocationClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Modifier order matters: the first padding is an outer margin outside the rounded
            // clip and ripple, and the second padding sits inside the clickable area, enlarging
            // the touch target around the icon and text.
            Row(
                modifier = Modifier
                    .padding(start = 14.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { onSearchMapClick() }
                    .padding(start = 6.dp, top = 8.dp, end = 6.dp, bottom = 8.dp)
                    .semantics(mergeDescendants = true) {
                        this.role = Role.Button
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(DrawableResources.ic_24_map),
                    contentDescription = null,
                )
                Spacer(
                    modifier = Modifier.width(6.dp)
                )
                Text(
                    modifier = androidx.compose.ui.Modifier.padding(top = 2.dp),
                    text = stringResource(StringResources.splyt_search_history_search_map_btn),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
            }
            // The weighted spacer takes the leftover width, pushing the location button to the
            // row's end.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // Same order as the map button: 12dp end margin outside the ripple and 8dp inside, so
            // the 24dp icon gets a 40dp clickable square.
            Image(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { onSetLocationClick() }
                    .padding(8.dp)
                    .semantics {
                        this.role = Role.Button
                        // The label is set on the clickable node itself, so the button role and
                        // its text are announced together.
                        this.contentDescription = "현위치로 설정하기"
                    },
                painter = painterResource(DrawableResources.ic_24_location),
                contentDescription = "현위치로 설정하기",
            )
        }

        // The Box has no width of its own; the full-width dividers stretch it, giving an 8dp band
        // with 1dp lines at its top and bottom.
        Box(
            modifier = Modifier
                .height(8.dp)
                .background(RenbezaTheme.colors.bg),
            contentAlignment = Alignment.TopStart,
        ) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .align(Alignment.TopCenter),
                color = RenbezaTheme.colors.neutral6,
            )
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .align(Alignment.BottomCenter),
                color = RenbezaTheme.colors.neutral6,
            )
        }
    }
}

/**
 * Only CURRENT and CURRENT_MANUAL count; every other source, including any added later, falls to
 * false.
 */
private fun Place2.PlaceSource.isCurrentMode() = when (this) {
    Place2.PlaceSource.CURRENT,
    Place2.PlaceSource.CURRENT_MANUAL -> true

    else -> false
}
