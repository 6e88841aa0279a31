package app.call.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import app.model.Stop
import app.place.PredefinedLocation
import resources.StringResources
import app.scene.MapScene
import unnamed.RenbezaTheme

// Lays out the selected place section: its heading, address, divider,
// the list of places and the set-place button.
@Composable
internal fun PLContentSection(
    scene: MapScene.PlaceSelection,
    selectedPLState: State<PredefinedLocation?>,
    onSettingPLPlaceClick: (scene: MapScene.PlaceSelection) -> Unit,
    onSelectedPLChanged: (location: PredefinedLocation?) -> Unit,
    modifier: Modifier = Modifier
) {
    val lazyListState = rememberLazyListState()
    // Keyed on the State object, so passing a new one resets this to that state's current value.
    // Selection changes inside the same State object leave it as it is.
    val previouslySelectedState = remember(selectedPLState) { mutableStateOf(selectedPLState.value) }
    // Not keyed, so the highlighted index starts at 0 and survives a change of selectedPLState.
    // Every row shares this one state.
    val highlightIndexState = remember { mutableIntStateOf(0) }

    // Restarts only when a different State object is passed. snapshotFlow emits the current
    // selection first, then each later change that is not equal to the last one, including null,
    // and hands each to ScrollToSelectedPlace on the shared list state.
    LaunchedEffect(key1 = selectedPLState) {
        snapshotFlow { selectedPLState.value }.collect(ScrollToSelectedPlace(scene, lazyListState))
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // With no selection, the heading and address are left out, but this column's 16dp of
            // vertical padding remains.
            selectedPLState.value?.let {
                Text(
                    text = it.title,
                    modifier = Modifier.semantics { heading() },
                    color = RenbezaTheme.colors.neutral1,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = RenbezaTheme.typography.headlineB
                )

                Spacer(modifier = Modifier.height(2.dp))

                Text(
                    text = it.address,
                    color = RenbezaTheme.colors.neutral2,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = RenbezaTheme.typography.body2
                )
            }
        }

        Spacer(modifier = Modifier.height(7.dp))

        Divider(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral6
        )

        // The 146dp cap makes longer lists scroll, which is why lazyListState is shared with the
        // scroll collector above.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 146.dp),
            state = lazyListState
        ) {
            // With a null key, rows are identified by position, so reordering scene.locations
            // rebinds rows by index.
            itemsIndexed(
                items = scene.locations,
                key = null
            ) { index, location ->
                PlaceListItem(
                    location = location,
                    onSelectedPLChanged = onSelectedPLChanged,
                    previouslySelectedState = previouslySelectedState,
                    highlightedIndexState = highlightIndexState,
                    selectedPLState = selectedPLState
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        RenbezaButtons.PrimaryH52(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                .fillMaxWidth()
                .semantics { role = Role.Button },
            onClick = { onSettingPLPlaceClick(scene) }
        ) {
            Text(
                text = if (scene.locationType == Stop.PickUp) {
                    stringResource(id = StringResources.splyt_pl_set_pick_up_place_btn)
                } else {
                    stringResource(id = StringResources.splyt_pl_set_drop_off_place_btn)
                }
            )
        }
    }
}
