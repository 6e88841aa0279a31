/*
 * Picks which order form to render from the delivery type in a screen-scoped view model, and hands
 * both forms the same activity-scoped OrderViewModel.
 */
package deliveryorder

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.logistics.feature.order.OrderViewModel
import app.analytics6.ConvOrderFormScreen
import app.order.parcel.ParcelDeliveryOrderFormScreen

@Composable
fun DeliveryOrderFormScreen(
    modifier: Modifier = Modifier,
    viewModel: DeliveryOrderFormViewModel = mavericksViewModel(),
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
) {
    // Reading the state here makes the Box recompose whenever setDeliveryType changes the type,
    // swapping the form shown.
    val state = viewModel.collectAsState().value

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        when (state.deliveryType) {
            // Both branches get the same OrderViewModel instance, so switching between the parcel
            // and convenience-store forms does not replace it.
            DeliveryType.PARCEL -> ParcelDeliveryOrderFormScreen(orderViewModel = orderViewModel)
            DeliveryType.CONV -> ConvOrderFormScreen(orderViewModel = orderViewModel)
        }
    }
}
