/*
 * Shows a place history list in which the user checks entries and deletes them in one action. The
 * view model's collected state supplies the list, while per-row check flags and a "select all"
 * flag live in local Compose state. The flags sit in a snapshot list indexed in step with the
 * place list, so row callbacks, the select-all toggle and the delete button all read and write the
 * same flags by position. The list is requested again on every resume, and the private row
 * composable only renders what the screen passes in.
 */
package placehistory.ui

import app.model.Place2
import app.resources8.StringIds
import resources.StringResources
import androidx.compose.material.Divider
import androidx.compose.material.Text
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import androidx.compose.ui.text.style.TextOverflow
import renbeza.button.RenbezaButtons
import checkbox.RenbezaCheckboxs
import app.compose.scaffold.RenbezaScaffold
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.kakao.splyt.presentation.place.PlaceHistoryEditState
import com.kakao.splyt.presentation.place.PlaceHistoryEditViewModel
import com.kakao.t.library.core.compose.LifecycleEventEffect
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState

/**
 * Reads the scene from the view model, keeps check state locally, and sends deletion requests back
 * to the view model together with the current list and flags.
 */
@Composable
fun PlaceHistoryEditScreen(
    placeHistoryEditViewModel: PlaceHistoryEditViewModel,
    popBackStack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The unchecked cast throws ClassCastException if the collected state is ever a different
    // type.
    val state =
        placeHistoryEditViewModel.collectAsState().value as PlaceHistoryEditState

    // Keyed on the list like checkedList, so it resets to unchecked whenever the list reloads.
    val allSelected =
        remember(state.scene.placeHistoryList) {
            mutableStateOf(false)
        }
    var isAllSelected by allSelected
    val placeHistoryList =
        state.scene.placeHistoryList
    // Holds one flag per place, in the same order, so every index into the place list is also a
    // valid index here; for a list of three places it starts as [false, false, false]. A null or
    // empty list gives an empty flag list, and a new list value rebuilds it, clearing all checks.
    val checkedList =
        remember(placeHistoryList) {
            mutableStateListOf<Boolean>()
                .apply {
                    if (
                        !placeHistoryList.isNullOrEmpty()
                    ) {
                        addAll(Array(placeHistoryList.size) { false })
                    }
                }
        }

    // Runs on every ON_RESUME, including the first one, so returning to the screen reloads the
    // list, and the remember keys above then reset both kinds of check state.
    LifecycleEventEffect { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Passes the scene as read during the last composition, not a fresh copy.
                placeHistoryEditViewModel.requestPlaceHistoryList(state.scene)
            }

            else -> {}
        }
    }

    // The delete button is enabled only while at least one flag is true. Its click logs analytics
    // and then hands the view model the whole list with the parallel flags, so the entries to
    // delete are matched by index.
    RenbezaScaffold(
        topBar = {
            RenbezaAppBars.Flat(
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    RenbezaAppbarNavigation.Back(onClick = { popBackStack() })
                },
                title = stringResource(StringIds.base_search_edit_history),
            )
        },
        bottomBar = {
            RenbezaButtons.WarningH52(
                onClick = {
                    PlaceHistoryAnalytics.deletePlaceHistory(checkedList)

                    placeHistoryEditViewModel.requestDeletePlaceHistory(state.scene.placeHistoryList, checkedList)
                },
                modifier =
                    Modifier
                        .padding(
                            start = 20.dp,
                            top = 8.dp,
                            end = 20.dp,
                            bottom = 16.dp,
                        ).fillMaxWidth(),
                enabled = checkedList.any { it },
            ) {
                Text(
                    text = stringResource(StringResources.base_delete),
                    style = RenbezaTheme.typography.headline,
                )
            }
        },
    ) { padding ->
        Column(
            modifier =
                Modifier
                    .padding(padding)
                    .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tapping anywhere on the header row toggles select-all, not just tapping the
            // checkbox.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Flipping first and then filling makes every row follow the new
                            // value; with two of three rows checked and select-all off, one tap
                            // checks all three.
                            isAllSelected = !isAllSelected
                            checkedList.fill(isAllSelected)
                        },
                contentAlignment = Alignment.TopStart,
            ) {
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Unlike the header click, this callback takes the value given by the checkbox
                    // instead of flipping it, then applies that value to every row.
                    RenbezaCheckboxs.Red(
                        checked = isAllSelected,
                        onCheckedChange = {
                            isAllSelected = it
                            checkedList.fill(isAllSelected)
                        },
                    )

                    Spacer(modifier = Modifier.width(16.dp))

                    Text(
                        text = stringResource(StringIds.base_search_select_all),
                        modifier =
                            Modifier
                                .padding(
                                    vertical = 16.dp,
                                ),
                        style = RenbezaTheme.typography.body1,
                        color = RenbezaTheme.colors.neutral1,
                    )
                }
                // Drawn inside the Box and pinned to its bottom edge, so it overlays the header's
                // bottom instead of adding height.
                Divider(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(
                                1.dp,
                            ).align(
                                Alignment.BottomCenter,
                            ),
                    color = RenbezaTheme.colors.neutral6,
                )
            }

            // Shows no rows while the place list is null.
            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxWidth(),
            ) {
                // Each row's checked value comes from checkedList[index], which relies on the flag
                // list matching the place list in size.
                state.scene.placeHistoryList?.let { list: List<Place2> ->
                    itemsIndexed(list) { index, item ->
                        PlaceHistoryRow(
                            checked = checkedList[index],
                            onCheckedChange = {
                                checkedList[index] = it
                                isAllSelected = checkedList.all { it }
                            },
                            placeHistory = item,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // After toggling one row, select-all is recomputed from
                                        // every flag; unchecking one of three checked rows makes
                                        // all() false and turns select-all off, and checking the
                                        // last unchecked row turns it on.
                                        checkedList[index] = !checkedList[index]
                                        isAllSelected = checkedList.all { it }
                                    },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stateless row: the caller owns the checked value and decides what a check change does. The
 * modifier goes on the outer Box, so a clickable modifier from the caller covers the whole row.
 */
@Composable
private fun PlaceHistoryRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    placeHistory: Place2,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier =
            modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Forwards the checkbox's new value unchanged to the caller's callback.
            RenbezaCheckboxs.Red(
                checked = checked, onCheckedChange = onCheckedChange
            )

            Spacer(modifier = Modifier.width(16.dp))

            // weight(1f) gives the text column whatever width remains after the checkbox and
            // spacer, so long text wraps or ellipsizes instead of pushing the row wider.
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(
                            vertical = 16.dp,
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The name is capped at two lines and ends with an ellipsis when longer.
                Text(
                    text = placeHistory.name,
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )

                // The address line is added only when the place has an address, so rows without
                // one show just the name.
                placeHistory.address?.let { address: String ->
                    Text(
                        text = address,
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral3,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        // Pinned to the bottom of the Box like the header divider, marking the boundary between
        // rows.
        Divider(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(
                        1.dp,
                    ).align(
                        Alignment.BottomCenter,
                    ),
            color = RenbezaTheme.colors.neutral6,
        )
    }
}
