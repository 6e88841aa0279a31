/*
 * Holds one composable lambda that lays out a row with an add icon followed by the waypoint title
 * string from resources. The row keeps a single shared lambda instance as a JvmField of an object.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.StringResourceIds
import app.resources8.ColorResources
import app.resources8.DrawableResources

internal object AppointedReservationMapComposeSingletons {
    @JvmField
    val lambda1 = @Composable {
        // Centers the icon and text horizontally in the row and aligns them to the same vertical
        // center.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
        ) {
            // The icon wraps its own size, and its 8dp start padding sets the row's leading inset.
            Image(
                painter = painterResource(DrawableResources.ic_16_add),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(start = 8.dp)
            )
            // The 2dp start padding sets the gap after the icon, and the 10dp end padding closes
            // the row. A wrapped row is therefore 8dp + icon + 2dp + text + 10dp wide.
            Text(
                text = stringResource(StringResourceIds.taxi_reservation_waypoint_title),
                modifier = Modifier
                    .padding(start = 2.dp, end = 10.dp)
                    .wrapContentWidth(),
                color = colorResource(id = ColorResources.neutral1),
                fontSize = 16.sp
            )
        }
    }
}
