/*
 * Turns the waiting-list view model's UI events into navigation: a back press finishes the host
 * activity, and a move-home event opens the parking main page.
 */
package parking.garrivex.waiting

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import parking.launcher.ParkingNavigator

@Composable
fun ParkingGarriVexWaitingListEventHandler(viewModel: GarriVexWaitingViewModel) {
    // Requires an Activity as the local context, or this cast throws.
    val activity = LocalContext.current as Activity
    val context = LocalContext.current

    // Keyed on Unit, so collection starts once and stops when the handler leaves composition.
    LaunchedEffect(Unit) {
        viewModel.uiEvent
            .onEach {
                when (it) {
                    is GarriVexWaitingViewModel.UiEvent.OnBackPressed -> {
                        activity.finish()
                    }
                    is GarriVexWaitingViewModel.UiEvent.MoveToParkingHome -> {
                        ParkingNavigator.goToMainPage(context)
                    }
                }
            }
            .launchIn(this)
    }
}
