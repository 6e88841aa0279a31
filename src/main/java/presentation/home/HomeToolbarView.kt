/*
 * Lays out a full-width toolbar row with a back button inside a circular card at one end and a
 * current-location button at the other, passing each click to a callback from the caller. Two
 * previews render it inside RenbezaTheme with no-op callbacks, one of them wrapped in a Column.
 */
package presentation.home

import unnamed.RenbezaTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.map.labels.CurrentLocationButtonDiv
import ui.appbar.RenbezaAppbarNavigation

@Composable
fun HomeToolbarSection(
    onClickBack: () -> Unit,
    onClickCurrentLocation: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain. Padding follows fillMaxWidth, so the row
    // still spans the full width while its content is inset 12dp on each side and 16dp from the
    // top. SpaceBetween pushes the two children to opposite ends.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .padding(top = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Card(
            shape = RenbezaTheme.shapes.circle,
            content = {
                RenbezaAppbarNavigation.Back(onClick = onClickBack)
            },
        )
        CurrentLocationButtonDiv(onClickCurrentLocation)
    }
}

@Preview
@Composable
private fun HomeToolbarPreview() {
    RenbezaTheme {
        HomeToolbarSection(
            onClickBack = {},
            onClickCurrentLocation = {},
        )
    }
}

@Preview
@Composable
private fun HomeToolbarWithFilterPreview() {
    RenbezaTheme {
        Column {
            HomeToolbarSection(
                onClickBack = {},
                onClickCurrentLocation = {},
            )
        }
    }
}
