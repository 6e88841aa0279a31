/*
 * Supplies icon-plus-text content for a row slot, such as a select button's content lambda.
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview
@Composable
internal fun RowScope.SelectButtonIconPreview() {
    // A null contentDescription gives the icon no spoken label. The 8dp end padding separates it
    // from the text that follows in the row.
    Icon(
        painter = painterResource(app.resources8.DrawableResources.ic_24_booking_date_gray),
        contentDescription = null,
        modifier = Modifier.padding(end = 8.dp),
    )
    Text("선택해주세요.")
}
