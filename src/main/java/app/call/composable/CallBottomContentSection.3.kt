package app.call.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.model.Stop
import app.scene.MapScene.Panning
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import resources.StringResources
import app.resources8.StringIds

@Composable
private fun HistoryHeaderSection(
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.semantics { hideFromAccessibility() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(StringResources.splyt_search_history_recent_history),
            modifier = Modifier
                .padding(top = 24.dp, bottom = 8.dp)
                .clickable { }
                .semantics { heading() },
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )

        // Takes all leftover width so the edit text sits at the row's end.
        Spacer(modifier = Modifier.weight(1f))

        // Outer 20/4 dp plus inner 4 dp gives 24 dp top and 8 dp bottom, matching the title, while
        // the clickable area and ripple take in the inner 4 dp.
        Text(
            text = stringResource(StringResources.splyt_search_history_edit),
            modifier = Modifier
                .padding(top = 20.dp, bottom = 4.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(bounded = false),
                    onClick = { onEditClick() }
                )
                .padding(4.dp)
                .semantics { role = Role.Button },
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
    }
}

/**
 * Read-only shorthand for the state's current value.
 */
private val <T> MutableState<T>.s: T
    get() = value

/**
 * Writing through this setter updates the state, so composables reading it recompose.
 */
private var MutableIntState.i: Int
    get() = value
    set(v) {
        value = v
    }

/**
 * Bottom panel for confirming a map location; the text depends only on panning.locationType.
 */
@Composable
private fun PanningContentSection(
    panning: Panning,
    disabled: Boolean?,
    modifier: Modifier = Modifier,
    onLocationSelected: (Stop) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the top corners are rounded; the bottom edge stays square.
        val roundCorners = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        )

        // Shadow and fill share roundCorners so the shadow outline follows the rounded top edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(2.dp, roundCorners)
                .background(
                    color = RenbezaTheme.colors.primary2,
                    shape = roundCorners
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                when (panning.locationType) {
                    // Any type other than Stop.PickUp gets the drop-off wording.
                    Stop.PickUp ->
                        stringResource(StringResources.splyt_panning_set_pick_up_place_btn)
                    else ->
                        stringResource(StringResources.splyt_panning_set_drop_off_place_btn)
                },
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1
            )
            Spacer(modifier = Modifier.height(24.dp))
            RenbezaButtons.PrimaryH52(
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                    .fillMaxWidth(),
                onClick = { onLocationSelected(panning.locationType) },
                // A null flag keeps the button disabled.
                enabled = disabled == false
            ) {
                Text(
                    when (panning.locationType) {
                        // Same split as the label above, so the heading and button always name the
                        // same stop type.
                        Stop.PickUp ->
                            stringResource(StringIds.base_search_set_origin)
                        else ->
                            stringResource(StringIds.base_search_set_destination)
                    }
                )
            }
        }
    }
}
