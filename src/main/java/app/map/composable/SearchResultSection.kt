/*
 * Lays out search results as a heading followed by a scrolling list, with one LocationRow for each
 * StyledLocation. The caller owns the list and both callbacks. Each row's click and button-click
 * lambdas are wrapped so the caller gets back the exact StyledLocation that row shows. The
 * searchTarget value is passed unchanged to every row. A private preview renders it with an empty
 * list.
 */
package app.map.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.booking.model2.StyledLocation
import app.resources4.StringIds
import com.kakao.t.library.core.model.SearchTarget
import unnamed.RenbezaTheme

@Composable
fun SearchResultSection(
    searchResultLocationList: List<StyledLocation>,
    searchTarget: SearchTarget,
    onPlaceButtonClick: (StyledLocation) -> Unit,
    onPlaceClick: (StyledLocation) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This 9dp spacer adds to the title's own 24dp top padding, so the heading starts 33dp
        // below the top of the section.
        Spacer(Modifier.height(9.dp))
        // The heading() semantics let screen readers treat the title as a section heading and jump
        // to it.
        Text(
            text = stringResource(id = StringIds.galnemex_search_result_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 24.dp, bottom = 8.dp)
                .semantics { heading() },
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
        // weight(1f) gives the list only the height left after the spacer and title, so it scrolls
        // inside that space. This only works when the parent gives the column a bounded height.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Items are addressed by index rather than by key, so rows are tied to list positions.
            // For example, with 3 locations, indices 0 to 2 each read their own entry.
            items(count = searchResultLocationList.size) { index ->
                val location = searchResultLocationList[index]
                // Each row reports clicks without arguments, and the wrapping lambdas attach the
                // location captured for that index before calling the caller's handler.
                LocationRow(
                    styledLocation = location,
                    searchTarget = searchTarget,
                    onPlaceClick = {
                        onPlaceClick(location)
                    },
                    onPlaceButtonClick = {
                        onPlaceButtonClick(location)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}


@Preview
@Composable
private fun SearchResultSectionPreview() {
    RenbezaTheme {
        // With an empty list the preview shows only the spacer and title. SearchTarget.Origin is
        // an arbitrary choice, since no row is built to use it.
        SearchResultSection(
            searchResultLocationList = emptyList(),
            searchTarget = SearchTarget.Origin,
            onPlaceButtonClick = {},
            onPlaceClick = {}
        )
    }
}
