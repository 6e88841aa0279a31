/*
 * Builds a dialog body that explains where parking is not allowed. It shows a highlighted title, a
 * message and a smaller note, all centered on a colored background, followed by a bordered grid of
 * icon-and-label cells. ParkingGuideDialogSection stacks the texts and then calls ParkingGuideDiv.
 * ParkingGuideDiv takes the fixed list from noParkingAreaItems, splits it into rows and draws each
 * entry with ParkingGuideItemDiv. The only state is the grid's remembered row list.
 */
package app.riding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.bike.res.DrawableResources
import app.compose2.fixedFontSize
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import ui.theme2.applyHighlight

/**
 * The caller's modifier comes first in the chain. Any size or padding it carries is applied before
 * the full width, the background and the 20 dp side padding added here.
 */
@Composable
fun ParkingGuideDialogSection(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(RenbezaTheme.colors.primary2)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // Only the title goes through applyHighlight. The two texts below are plain resource
        // strings, and the last one uses a secondary color and a smaller style.
        RenbezaText(
            text = stringResource(BikeStringIds.bike_no_parking_area_dialog_title)
                .applyHighlight(),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2B,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(8.dp))
        RenbezaText(
            text = stringResource(BikeStringIds.bike_no_parking_area_dialog_message),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(8.dp))
        RenbezaText(
            text = stringResource(BikeStringIds.bike_no_parking_area_dialog_sub_message),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.caption1,
            textAlign = TextAlign.Center,
        )
        // A larger 20 dp gap sets the grid apart from the texts above it.
        Spacer(modifier = Modifier.height(20.dp))
        ParkingGuideDiv()
    }
}

/**
 * Renders the section inside RenbezaTheme with a background so it can be viewed in the IDE
 * preview.
 */
@Preview(showBackground = true)
@Composable
private fun ParkingGuideDialogSectionPreview() {
    RenbezaTheme {
        ParkingGuideDialogSection()
    }
}

/**
 * Lays out the no-parking items in a bordered box with columns cells per row, three by default.
 * Rows are 8 dp apart and cells within a row 4 dp apart.
 */
@Composable
private fun ParkingGuideDiv(
    modifier: Modifier = Modifier,
    columns: Int = 3,
) {
    // The chunked list is remembered with columns as the key, so it is rebuilt only when the
    // column count changes. For example, six items give two full rows of three when columns is 3,
    // and rows of four and two when columns is 4. columns must be positive, because chunked throws
    // for zero or less.
    val parkingAreaItems by remember(columns) {
        mutableStateOf(noParkingAreaItems().chunked(columns))
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, RenbezaTheme.colors.neutral6, RenbezaTheme.shapes.shape8)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        parkingAreaItems.forEach { rowP ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The loop runs over columns rather than over rowP, so every row gets the same
                // number of weighted slots. With columns = 4, the second row draws two items and
                // two Spacers, and each slot takes a quarter of the width.
                repeat(columns) { i ->
                    // An incomplete last row is filled with empty cells so items keep equal width.
                    rowP.getOrNull(i)?.let { item ->
                        ParkingGuideItemDiv(item = item, modifier = Modifier.weight(1f).padding(4.dp))
                    } ?: run {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Draws one cell: a 56 dp icon with no content description, with its label centered beneath it in
 * a fixed 12 dp font size.
 */
@Composable
private fun ParkingGuideItemDiv(
    item: ParkingAreaItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RenbezaImage(
            resId = item.imageId,
            contentDescription = null,
            modifier = Modifier.size(56.dp),
        )
        Spacer(modifier = Modifier.height(4.dp))
        RenbezaText(
            text = stringResource(item.stringId),
            color = RenbezaTheme.colors.primary1,
            style = RenbezaTheme.typography.caption1,
            fontSize = 12.dp.fixedFontSize(),
            textAlign = TextAlign.Center,
        )
    }
}

/** One cell of the no-parking grid: its icon and its label. */
private data class ParkingAreaItem(
    val imageId: Int,
    val stringId: Int,
)

/**
 * Builds a new list on each call. The list order sets the grid order, left to right and then top
 * to bottom. With six entries and the default three columns, the items fill two rows exactly.
 */
private fun noParkingAreaItems(): List<ParkingAreaItem> = listOf(
    ParkingAreaItem(
        imageId = DrawableResources.ic_56_road,
        stringId = BikeStringIds.bike_no_parking_area_roadway,
    ),
    ParkingAreaItem(
        imageId = DrawableResources.ic_56_playground,
        stringId = BikeStringIds.bike_no_parking_area_handicap,
    ),
    ParkingAreaItem(
        imageId = DrawableResources.ic_56_crosswalk,
        stringId = BikeStringIds.bike_no_parking_area_crosswalk,
    ),
    ParkingAreaItem(
        imageId = DrawableResources.ic_56_subway_station,
        stringId = BikeStringIds.bike_no_parking_area_subway_station,
    ),
    ParkingAreaItem(
        imageId = DrawableResources.ic_56_station,
        stringId = BikeStringIds.bike_no_parking_area_taxi_stop,
    ),
    ParkingAreaItem(
        imageId = DrawableResources.ic_56_bailie_block,
        stringId = BikeStringIds.bike_no_parking_area_elevator,
    ),
)
