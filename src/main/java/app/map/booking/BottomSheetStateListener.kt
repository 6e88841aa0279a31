/*
 * Reacts to map state changes while the bottom sheet holds a Fare. It picks a toast message, then
 * runs PaymentFareUpdater through the view model and applies ToastMessageReducer to the outcome.
 */
package app.map.booking

import app.model3.Product
import app.booking.model2.LocationState.Fare
import app.map.booking.FareMapViewModel
import app.resources4.StringIds
import com.kakao.galnemex.presentation.map.MapState

internal class BottomSheetStateListener(
    private val product: Product,
    private val viewModel: FareMapViewModel,
) : (MapState) -> Unit {
    override fun invoke(state: MapState) {
        // Does nothing unless the sheet currently holds a Fare.
        val fareState = state.bottomSheetValue as? Fare ?: return
        // A car-seat reset message takes priority. Otherwise the promotion toast is used only
        // during a promotion period, and the message stays null in every other case.
        val message = fareState.carSeatResetMessage
            ?: product.takeIf { it.isPromotionPeriod() }?.let { StringIds.galnemex_fare_promotion_toast }
        viewModel.execute(
            updater = PaymentFareUpdater(
                fareState = fareState,
                viewModel = viewModel,
                product = product,
            ),
            reducer = ToastMessageReducer(message),
        )
    }
}
