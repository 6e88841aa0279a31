/*
 * Draws map marker pins as Compose composables. Each one is a fixed-size Box with a pin image
 * stretched to fill it and a count label or tinted glyph layered on top. Unselected pins use a
 * 32x38dp box and selected pins a 52x58dp box with larger text or glyphs and the primary1 color
 * instead of primary2. Every centered overlay carries 5dp of bottom padding before its alignment,
 * so its content sits 2.5dp above the box center. Colors and text styles are read from
 * RenbezaTheme.
 */
package map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import compose.widget.text.RenbezaText
import app.compose2.fixedFontSize
import app.resources8.DrawableResources
import app.resources6.DrawableResourceIds
import unnamed.RenbezaTheme

/**
 * Shows a station's count on the unselected pin, using the same cap as StationSelectedIcon.
 */
@Composable
fun StationIcon(count: Int, modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, ahead of the fixed 32x38dp size.
    Box(
        modifier = modifier.size(
            width = 32.dp,
            height = 38.dp
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // The null passed by position is the content description, so the pin is decorative for
        // accessibility; fillMaxSize stretches it over the whole box.
        Image(
            painter = painterResource(DrawableResourceIds.pin_carshare_unselect),
            null,
            modifier = Modifier.fillMaxSize()
        )
        // Counts above 9 collapse to "9+" so the label stays two characters wide. For example, 12
        // shows "9+", 9 shows "9" and 0 shows "0", while a negative count is printed as it is,
        // such as "-1".
        RenbezaText(
            text = if (count > 9) {
                "9+"
            } else {
                "$count"
            },
            modifier = Modifier
                .padding(bottom = 5.dp)
                .align(Alignment.Center),
            color = RenbezaTheme.colors.primary2,
            fontSize = 14.dp.fixedFontSize(),
            style = RenbezaTheme.typography.body2B
        )
    }
}

/**
 * Unselected pin for a cluster of stations: the parking glyph plus a corner badge.
 */
@Composable
fun StationClusterIcon(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(
            width = 32.dp,
            height = 38.dp
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(DrawableResourceIds.pin_carshare_unselect),
            null,
            modifier = Modifier.fillMaxSize()
        )
        // The tint recolors the drawable to primary2 whatever its own colors are. At 16dp it takes
        // half of the 32dp pin width.
        Image(
            modifier = Modifier
                .padding(bottom = 5.dp)
                .size(
                    16.dp
                )
                .align(Alignment.Center),
            painter = painterResource(DrawableResources.ic_24_parking_fill),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = RenbezaTheme.colors.primary2)
        )
        // Drawn last, so the badge overlaps the parking glyph. TopEnd alignment with 2dp padding
        // insets it from the top-right corner.
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(2.dp),
            painter = painterResource(DrawableResourceIds.pin_carshare_clustering_station_plus),
            contentDescription = null
        )
    }
}

/**
 * Draws the empty-station pin with a fixed "0". The text styling matches StationIcon, so it
 * differs from StationIcon(0) only in the pin drawable.
 */
@Composable
fun StationEmptyCarIcon(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(
            width = 32.dp,
            height = 38.dp
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(DrawableResourceIds.pin_carshare_empty),
            null,
            modifier = Modifier.fillMaxSize()
        )
        RenbezaText(
            text = "0",
            modifier = Modifier
                .padding(bottom = 5.dp)
                .align(Alignment.Center),
            color = RenbezaTheme.colors.primary2,
            fontSize = 14.dp.fixedFontSize(),
            style = RenbezaTheme.typography.body2B
        )
    }
}

/**
 * Same layout as StationClusterIcon without the corner badge.
 */
@Composable
fun FenteViaIcon(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(
            width = 32.dp,
            height = 38.dp
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(DrawableResourceIds.pin_carshare_unselect),
            null,
            modifier = Modifier.fillMaxSize()
        )
        Image(
            modifier = Modifier
                .padding(bottom = 5.dp)
                .size(
                    16.dp
                )
                .align(Alignment.Center),
            painter = painterResource(DrawableResources.ic_24_parking_fill),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = RenbezaTheme.colors.primary2)
        )
    }
}

/**
 * Selected counterpart of StationIcon: a 52x58dp box, 24dp text in title1B and primary1 color.
 */
@Composable
fun StationSelectedIcon(count: Int, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(
            width = 52.dp,
            height = 58.dp
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(DrawableResourceIds.pin_carshare_select),
            null,
            modifier = Modifier.fillMaxSize()
        )
        // Uses the same "9+" cap as StationIcon, so, for example, a count of 10 reads "9+" here
        // too.
        RenbezaText(
            text = if (count > 9) {
                "9+"
            } else {
                "$count"
            },
            modifier = Modifier
                .padding(bottom = 5.dp)
                .align(Alignment.Center),
            color = RenbezaTheme.colors.primary1,
            fontSize = 24.dp.fixedFontSize(),
            style = RenbezaTheme.typography.title1B
        )
    }
}

/**
 * Selected counterpart of FenteViaIcon. It uses the select pin drawable and tints the glyph
 * primary1.
 */
@Composable
fun FenteViaSelectedIcon(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(
            width = 52.dp,
            height = 58.dp
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(DrawableResourceIds.pin_carshare_select),
            null,
            modifier = Modifier.fillMaxSize()
        )
        // The glyph is 22dp here against 16dp in the unselected FenteViaIcon, in proportion
        // to the larger pin.
        Image(
            modifier = Modifier
                .padding(bottom = 5.dp)
                .size(
                    22.dp
                )
                .align(Alignment.Center),
            painter = painterResource(DrawableResources.ic_24_parking_fill),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = RenbezaTheme.colors.primary1)
        )
    }
}

/**
 * The station where the car was picked up (the return station of a round trip): the selected pin
 * with a car glyph.
 */
@Composable
fun PickupStationIcon(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(
            width = 52.dp,
            height = 58.dp
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(DrawableResourceIds.pin_carshare_select),
            null,
            modifier = Modifier.fillMaxSize()
        )
        // Same size, padding and tint as the parking glyph in FenteViaSelectedIcon, so the two
        // selected pins differ only in the glyph drawable.
        Image(
            modifier = Modifier
                .padding(bottom = 5.dp)
                .size(
                    22.dp
                )
                .align(Alignment.Center),
            painter = painterResource(DrawableResources.ic_24_car),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = RenbezaTheme.colors.primary1)
        )
    }
}

/**
 * Preview entry point for the design tool.
 */
@Composable
@Preview
private fun LabelIconPreview() {
    // Wrapping in RenbezaTheme supplies the theme values that the bg background color is read
    // from.
    RenbezaTheme{
        Column (
            modifier = Modifier.background(RenbezaTheme.colors.bg)
        ) {
        }
    }
}
