/*
 * Renders the title of the location recommendation list as a single line of text placed at the
 * start of a row and marked as a heading for accessibility services. The caller's modifier goes to
 * the row, while the text keeps its own fixed padding and the theme's neutral color and body
 * typography. A preview wraps the section in the app theme.
 */
package app.map.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringIds
import unnamed.RenbezaTheme

@Composable
fun RecommendationHeaderSection(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The 24dp top and 8dp bottom padding separate this title from whatever sits above it and
        // from the list below.
        Text(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 8.dp)
                .semantics(mergeDescendants = false) {
                    // Marking the text as a heading lets screen readers jump straight to this
                    // title, and mergeDescendants = false leaves its semantics unmerged.
                    heading()
                },
            text = stringResource(StringIds.galnemex_search_recommendation_location_title),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
    }
}

@Preview
@Composable
private fun RecommendationHeaderPreview() {
    RenbezaTheme {
        // The section reads its colors and typography from RenbezaTheme, so it needs this wrapper
        // to render in the preview.
        RecommendationHeaderSection()
    }
}
