/*
 * Shows a bottom sheet that lists returnable stations by name and reports the one the user taps.
 * On first composition it logs a station-selection dialog event. Each row's click, wrapped by
 * rememberThrottled, collapses the sheet in a coroutine and then passes that station to the
 * caller. A dismiss request on the sheet goes straight to onDismiss.
 */
package sharing.use.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.sharing.tiara.SharingTiaraLogger
import app.ui.bottomsheet.SheetValue
import app.ui.bottomsheet.rememberRenbezaBottomSheetState
import app.compose2.rememberThrottled
import app.resources6.StringIds
import compose.dialog.RenbezaCommonBottomSheet
import compose.dialog.RenbezaCommonDialogDefaultItem
import compose.dialog.RenbezaCommonDialogLayout
import com.kakao.rentcar.sharing.domain.entity.ReturnableStations
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp

/**
 * Stations appear in list order, below a 16 dp spacer. An empty list leaves only the title and the
 * spacer.
 */
@Composable
fun FenteViaSelectionDialog(
    stations: ImmutableList<ReturnableStations.ReturnableStation>,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onStationSelect: (ReturnableStations.ReturnableStation) -> Unit = {},
) {
    // Keying on Unit runs the log once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        SharingTiaraLogger.DialogManager.showReturnableDialog(
            type = SharingTiaraLogger.DialogManager.ReturnableType.STATION_SELECTION,
        )
    }

    // A scope tied to this composable is needed because collapse suspends and the click callback
    // cannot.
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberRenbezaBottomSheetState(initialValue = SheetValue.Collapsed)

    RenbezaCommonBottomSheet(
        sheetState = sheetState,
        onDismissRequest = onDismiss,
        content = {
            RenbezaCommonDialogLayout(
                modifier = modifier,
                title = stringResource(StringIds.sharing_return_station_selection_dialog_title),
                listContent = {
                    item { Spacer(Modifier.height(16.dp)) }
                    items(count = stations.size) { index ->
                        val station = stations[index]
                        RenbezaCommonDialogDefaultItem(
                            title = station.name,
                            onClick = rememberThrottled {
                                // The collapse is launched, not awaited, so onStationSelect runs
                                // at once without waiting for the sheet to finish collapsing.
                                coroutineScope.launch { sheetState.collapse() }
                                onStationSelect(station)
                            },
                        )
                    }
                },
            )
        },
    )
}
