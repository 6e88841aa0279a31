/*
 * Shows the pre-check location error dialog while the activity-scoped order view model's state
 * asks for it. Confirming clears that state, and only when the error came from search history does
 * it reopen the departure or destination search through the callbacks.
 */
package fendaro

import androidx.compose.runtime.Composable
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.DialogVisibility
import orderform.dialog.UnavailablePreCheckLocationDialog
import app.orderform.OrderFormCallbacks

@Composable
fun FendaRoDialogs(
    eventHandler: OrderFormCallbacks,
    viewModel: OrderViewModel = mavericksActivityViewModel(),
) {
    val preCheckDialogState = viewModel.collectAsState(OrderState::preCheckErrorDialogState).value

    // Any other DialogVisibility value draws nothing. The state is read again on each
    // recomposition.
    if (preCheckDialogState is DialogVisibility.ShowDialog) {
        UnavailablePreCheckLocationDialog(
            preCheckShowAction = preCheckDialogState,
            onConfirmClick = { locationType ->
                viewModel.clearPreCheckDialogState()
                if (preCheckDialogState.isFromSearchHistory) {
                    // The state is cleared first, so the dialog goes away on recomposition even if
                    // a search screen opens.
                    if (locationType.isDeparture) {
                        eventHandler.onDepartureSearchClick()
                    } else {
                        eventHandler.onDestinationSearchClick()
                    }
                }
            },
        )
    }
}
