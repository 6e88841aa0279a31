/*
 * Draws one placeholder card for the route list while it loads, using a themed background. Its
 * body is the skeleton column, so the card's size and that column's padding decide how the bars
 * sit.
 */
package compose.routeselect.section

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

@Composable
fun LoadingCardItem() {
    // Size comes before padding, so the 8dp end gap is taken out of the 156dp width rather than
    // added to it.
    Card(
        modifier = Modifier.width(156.dp).height(116.dp).padding(end = 8.dp),
        shape = RoundedCornerShape(4.dp),
        backgroundColor = RenbezaTheme.colors.primary2,
        elevation = 2.dp,
    ) {
        LoadingSkeletonContent()
    }
}
