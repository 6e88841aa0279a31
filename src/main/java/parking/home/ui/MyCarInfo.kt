package parking.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.design.typography.neutral1
import app.design.typography.title2Bold
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.singleClickable
import app.vertical.car.VerticalSelectedCarInfo
import app.resource2.DrawableIds

/**
 * The my-parking sheet's car row: the selected car's number (or "add a car" without one); a tap
 * changes or adds the car. The arrow shows only while the row offers a car change.
 */
@Composable
internal fun MyCarInfo(
    car: VerticalSelectedCarInfo?,
    hasCar: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.singleClickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = car?.number ?: stringResource(NaviVerticalStringIds.navi_vertical_parking_home_pass_dialog_add_car),
            color = neutral1,
            style = title2Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        if (hasCar) {
            Image(
                painter = painterResource(DrawableIds.navi_ic_16_arrow_right_big_black_02),
                contentDescription = null,
                modifier = Modifier.padding(start = 2.dp).size(16.dp),
            )
        }
    }
}
