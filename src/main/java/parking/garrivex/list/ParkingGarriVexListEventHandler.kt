package parking.garrivex.list

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import parking.launcher.ParkingNavigator

/**
 * Carries out the season-ticket list's events: a ticket opens its detail, the toolbar's back
 * (Retry) closes the list, and the empty list's button (NavigateBack) goes to the parking home.
 */
@Composable
fun ParkingGarriVexListEventHandler(viewModel: GarriVexViewModel) {
    val activity = LocalContext.current as Activity
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        viewModel.uiEvent
            .onEach {
                when (it) {
                    is GarriVexViewModel.UiEvent.MoveToGarriVexDetailScreen ->
                        ParkingNavigator.goToGarriVexDetailPage(context, it.token)
                    is GarriVexViewModel.UiEvent.Retry -> activity.finish()
                    is GarriVexViewModel.UiEvent.NavigateBack -> ParkingNavigator.goToMainPage(context)
                }
            }
            .launchIn(this)
    }
}
