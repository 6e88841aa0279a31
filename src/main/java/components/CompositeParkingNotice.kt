/*
 * Shows two caption lines of parking notice text from string resources, stacked in a full-width
 * padded column and drawn with the same caption style and neutral colour.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.typography.caption1Regular
import app.design.typography.neutral3
import app.resources7.NaviVerticalStringIds

/**
 * The notice at the end of the place detail's list: where its parking information comes from.
 */
@Composable
fun CompositeParkingNotice() {
    // The column has no spacing or arrangement, so the two lines sit directly one under the other,
    // in call order.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp)) {
        // First of the two descriptions, above the second.
        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_detail_parking_info_desc1),
            style = caption1Regular,
            color = neutral3,
        )
        // Second description, laid out below the first because of its place in the column.
        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_detail_parking_info_desc2),
            style = caption1Regular,
            color = neutral3,
        )
    }
}
