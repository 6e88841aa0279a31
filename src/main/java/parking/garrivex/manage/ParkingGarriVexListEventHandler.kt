/*
 * Collects the view model's one-shot UI events while this composable stays in the composition and
 * turns each one into an action. A back event finishes the hosting activity, and each of the two
 * list events opens a page through ParkingNavigator.
 */
package parking.garrivex.manage

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import parking.launcher.ParkingNavigator

@Composable
public fun ParkingGarriVexListEventHandler(viewModel: ParkingGarriVexManageViewModel) {
	// The cast only succeeds when the local context is itself an Activity; any other context makes
	// it throw.
	val activity = LocalContext.current as Activity
	val localContext = LocalContext.current
	// Keying on Unit starts the collection once; recomposition does not restart it, and leaving
	// the composition cancels it.
	LaunchedEffect(Unit) {
		viewModel.uiEvent.onEach { uiEvent ->
			when (uiEvent) {
				is ParkingGarriVexManageViewModel.UiEvent.OnBackPressed -> {
					activity.finish()
				}
				is ParkingGarriVexManageViewModel.UiEvent.MoveToGarriVexListScreen -> {
					ParkingNavigator.goToGarriVexListPage(localContext)
				}
				is ParkingGarriVexManageViewModel.UiEvent.MoveToGarriVexWaitingListScreen -> {
					ParkingNavigator.goToGarriVexWaitingListPage(localContext)
				}
			}
		}.launchIn(this)
	}
}
