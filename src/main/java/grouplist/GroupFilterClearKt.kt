/*
 * Shows an empty-state message when the current filters match no cars, with a tappable line below
 * it that asks the caller to clear them. When the section enters composition it logs one
 * empty-filter tracker event. It then centres the two texts in a column. Clearing the filters is
 * left entirely to the onClickClearFilter callback.
 */
package grouplist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.resources6.StringIds
import app.sharing.tiara.TiaraTracker
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText

@Composable
fun GroupFilterClearSection(
    onClickClearFilter: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so the tracker event fires once each time the section enters composition, not
    // on every recomposition. If the section leaves composition and comes back, the event is
    // logged again.
    LaunchedEffect(Unit) {
        TiaraTracker.CarGroupTracker.emptyFilteredCar()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The message and the clear action share the 16dp horizontal padding, so their text edges
        // line up inside the centred column.
        RenbezaText(
            text = stringResource(id = StringIds.rentcar_select_car_no_filtered_vehicle),
            color = RenbezaTheme.colors.neutral2,
            modifier = Modifier.padding(
                horizontal = 16.dp,
            ),
            style = RenbezaTheme.typography.body1,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The clickable modifier comes before padding, so the 12dp vertical and 16dp horizontal
        // padding is part of the touch target, not just the glyphs.
        RenbezaText(
            text = stringResource(id = StringIds.rentcar_select_car_remove_selected_filter),
            color = RenbezaTheme.colors.primary1,
            modifier = Modifier
                .throttledClickable { onClickClearFilter() }
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                ),
            style = RenbezaTheme.typography.body1,
        )
    }
}

/* ============================================================================================== *
 *                                        Compose Previews                                        *
 * ============================================================================================== */
@Composable
private fun GroupFilterClearPreview() {
    // The section reads RenbezaTheme colors and typography, so the preview needs the theme around
    // it.
    RenbezaTheme {
        GroupFilterClearSection(
            onClickClearFilter = {},
        )
    }
}
