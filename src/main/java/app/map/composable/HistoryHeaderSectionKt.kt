/*
 * Builds the header row above a place history list, with a heading title on the left and a
 * tappable edit label pushed to the far right. The caller supplies the edit action and an optional
 * modifier for the row. A preview renders the row inside the theme with a no-op action.
 */
package app.map.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringIds
import app.resources8.StringIds as StringIds8
import unnamed.RenbezaTheme

@Composable
fun HistoryHeaderSection(
    onPlaceHistoryEditClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier,
    ) {
        // Marked as a heading so screen readers can jump to it. Its 24dp top and 8dp bottom
        // padding set the spacing the edit label matches.
        Text(
            text = stringResource(id = StringIds.galnemex_search_location_history_title),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
            modifier = Modifier
                .padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 8.dp)
                .semantics { heading() },
        )
        // Inside a Row, weight(1f) takes all leftover width, so the edit label always sits at the
        // end edge.
        Spacer(modifier = Modifier.weight(1f))
        // Read once so the same text is both shown and spoken in the content description.
        val placeHistoryEditText = stringResource(id = StringIds8.favorite_place_edit)
        // Padding is split around clickable so the touch and ripple area grows by 4dp on every
        // side. The total top padding is 20 + 4 = 24dp and the bottom is 4 + 4 = 8dp, matching the
        // title.
        Text(
            text = placeHistoryEditText,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
            modifier = Modifier
                .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 4.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = onPlaceHistoryEditClick,
                )
                .padding(all = 4.dp)
                .semantics {
                    role = Role.Button
                    // The spoken label is the visible text followed by a fixed suffix, set
                    // alongside the Button role.
                    contentDescription = placeHistoryEditText + ", 버튼"
                },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    RenbezaTheme {
        HistoryHeaderSection(onPlaceHistoryEditClick = {})
    }
}
