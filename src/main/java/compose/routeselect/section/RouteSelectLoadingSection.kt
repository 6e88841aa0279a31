/*
 * Shows a horizontally scrolling row of three identical placeholder cards while routes load. The
 * caller's modifier gets start and bottom padding.
 */
package compose.routeselect.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RouteSelectLoadingSection(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(start = 20.dp, top = 0.dp, end = 0.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyRow {
            // The index is ignored because every card is the same.
            items(3) { _ -> LoadingCardItem() }
        }
    }
}
