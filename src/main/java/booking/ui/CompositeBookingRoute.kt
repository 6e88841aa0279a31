/*
 * Binds a booking view model to the booking screen: it collects the view model's booking state,
 * hands it to the screen inside the design theme, and forwards the navigation and action callbacks
 * to it. Separately, one effect listens to the view model's UI events and starts a bell animation
 * whenever a singleton-state event arrives.
 */
package booking.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.design.typography.TDesignTheme
import app.vertical3.VerticalCode
import bell.animation.rememberBellStateHolder
import com.brisavik.navi.vertical.composite.presentation.ui.booking.BookingViewModel
import kotlinx.coroutines.flow.collectLatest
import parking.ui.effect.SealedBase

@Composable
fun CompositeBookingRoute(
    viewModel : BookingViewModel,
    onFinish: () -> Unit,
    onClickMore: (VerticalCode, Boolean) -> Unit,
    moveToVertical: (VerticalCode) -> Unit,
    callToNumber:(String) -> Unit,
    moveToPoiDetail: (String, VerticalCode) -> Unit,
    showPaymentSelectPopup:()-> Unit,
    navigateToQrScanScreen:()->Unit
) {
    val state = viewModel.bookingState.collectAsState()
    val bellStateHolder = rememberBellStateHolder()
    // Keyed on Unit, so collection starts once when this enters composition and is cancelled when
    // it leaves, not restarted on recomposition.
    LaunchedEffect(Unit) {
        // The bell animation runs in the effect's scope, not the collector's.
        viewModel.uiEvent.collectLatest {
            if(it is SealedBase.SingletonState) bellStateHolder.animate(this)
        }
    }
    TDesignTheme {
        // Reading state.value here makes the screen recompose on each new booking state; the
        // payment-popup callback is passed as onClickPayment.
        CompositeBookingScreen(
            state = state.value,
            bellState = bellStateHolder,
            onFinish = onFinish,
            onClickMore = onClickMore,
            onClickPayment = showPaymentSelectPopup,
            moveToVertical = moveToVertical,
            callToNumber = callToNumber,
            moveToPoiDetail = moveToPoiDetail,
            navigateToQrScanScreen = navigateToQrScanScreen
        )
    }
}
