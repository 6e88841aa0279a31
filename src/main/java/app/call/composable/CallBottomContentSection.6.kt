package app.call.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.place.StyledPlace
import app.model.Stop
import resources.StringResources
import unnamed.RenbezaTheme

// Search result section: a title above a scrollable list of the found places.
@Composable
private fun SearchResultSection(
    places: List<StyledPlace>,
    pickupPoint: Stop,
    onPlaceClick: (StyledPlace, Int) -> Unit,
    onPlaceAction: (StyledPlace, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(9.dp))
        // heading() lets screen readers announce this title as a heading and navigate to it.
        Text(
            text = stringResource(StringResources.splyt_search_history_place_result),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 24.dp, bottom = 8.dp)
                .semantics { heading() },
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
        // weight(1f) gives the list the height left after the spacer and title, so the caller's
        // modifier must bound this Column's height; a LazyColumn measured with unbounded height
        // throws.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .semantics { }
        ) {
            // Without a key, items are tracked by position, and each callback receives the index
            // the item is shown at.
            itemsIndexed(places) { index, place ->
                SearchResultItem(
                    place = place,
                    index = index,
                    pickupPoint = pickupPoint,
                    onPlaceAction = onPlaceAction,
                    onPlaceClick = onPlaceClick
                )
            }
        }
    }
}
