package app.call.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.model.Stop
import app.place.StyledPlace
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import resources.StringResources

@Composable
private fun PlaceResultRow(
    place: StyledPlace,
    stop: Stop,
    onRowClick: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole row is one click target, and its descendants are merged into a single
    // accessibility node announced as a button, so the name and address are read together.
    Box(
        modifier = modifier
            .clickable { onRowClick() }
            .semantics(mergeDescendants = true) { role = Role.Button },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the text column whatever width the spacer and button leave, so long
            // names wrap instead of pushing the button out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = place.styledName.toStyledText(StyleDecorator.ColorHighlight),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1
                )
                // With no address, the row shows only the name.
                place.address?.let { address ->
                    Text(
                        text = address,
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.body2
                    )
                }
            }
            Spacer(Modifier.width(16.dp))
            // This button has its own handler, separate from the row's click.
            RenbezaButtons.OutlinedH36(
                modifier = Modifier.semantics { role = Role.Button },
                onClick = onButtonClick
            ) {
                Text(
                    text = when (stop) {
                        // Only PickUp gets the "from" label; every other stop falls through to
                        // "to".
                        Stop.PickUp -> stringResource(StringResources.splyt_from)
                        else -> stringResource(StringResources.splyt_to)
                    },
                )
            }
        }
        // Aligned to the bottom inside the Box, the divider overlays the row's bottom padding
        // instead of adding height below it.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .align(Alignment.BottomCenter),
            color = RenbezaTheme.colors.bg
        )
    }
}

@Composable
private fun RecommendationHeaderSection(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(StringResources.splyt_search_recommendation_location_title),
            modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
    }
}
