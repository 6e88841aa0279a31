/*
 * Reads state from a Mavericks view model and passes the selected station, the empty-station
 * dialog flag and the guide-message flag into FenteViaSection. Most callbacks come from the
 * caller, but dismissing the guide message goes straight to the view model's hideMessage. A
 * LaunchedEffect keyed on the guide flag also clears the message on a timer. Two private previews
 * wrap their content in RenbezaTheme.
 */
package fentevia.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.fentevia.FenteViaSection
import unnamed.RenbezaTheme
import com.airbnb.mavericks.compose.collectAsState
import com.airbnb.mavericks.compose.mavericksViewModel
import com.kakao.rentcar.sharing.domain.entity.Station
import kotlinx.coroutines.delay

@Composable
fun FenteViaUiSection(
    modifier: Modifier = Modifier,
    viewModel: SelectFenteViaViewModel = mavericksViewModel(),
    onEmptyClick: () -> Unit = {},
    onStationSelect: (Station) -> Unit = {},
    onStationDismiss: (Station) -> Unit = {},
    onEmptyDismiss: () -> Unit = {},
    onDpChange: (Dp) -> Unit = {},
) {
    // The delegate recomposes this function whenever the view model state changes, so the three
    // flags stay current.
    val state by viewModel.collectAsState()

    FenteViaSection(
        station = state.selectedStation,
        isEmptyVisible = state.isVisibleEmptyStationDialog,
        isVisibleGuideMessage = state.isVisibleGuideMessage,
        modifier = modifier,
        onEmptyClick = onEmptyClick,
        onStationSelect = onStationSelect,
        onStationDismiss = onStationDismiss,
        onEmptyDismiss = onEmptyDismiss,
        onGuideMessageDismiss = { viewModel.hideMessage() },
        onDpChange = onDpChange
    )

    // Hide the guide message automatically after two seconds.
    LaunchedEffect(state.isVisibleGuideMessage) {
        // Since the effect is keyed on the flag, it restarts when the flag changes: a false value
        // cancels any pending delay, and each new true value starts a fresh 2000 ms wait.
        if (state.isVisibleGuideMessage) {
            delay(2000)
            viewModel.hideMessage()
        }
    }
}

@Composable
private fun PreviewSectionOne() {
    RenbezaTheme {
        PreviewSectionOneContent()
    }
}

@Composable
private fun PreviewSectionTwo() {
    RenbezaTheme {
        PreviewSectionTwoContent()
    }
}
