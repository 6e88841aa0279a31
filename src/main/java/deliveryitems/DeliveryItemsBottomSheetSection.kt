/*
 * Shows a dismissible bottom-sheet dialog listing delivery items for the current order. When it
 * first enters composition it reads the shared order state once, builds request parameters from
 * the addresses, business group, referrer and business flag, and asks the items view model to
 * fetch. It collects the item list that model publishes and renders it as an accordion. Item
 * selection and dismissal are passed to the scene callbacks.
 */
package deliveryitems

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.scene2.SceneCallbacks
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.domain.model.item.DeliveryItemsRequestParams
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.DeliveryItemsBottomSheetState
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import feature.order.items.AccordionItemsSection
import kotlinx.collections.immutable.toImmutableList
import unnamed.RenbezaTheme

/**
 * The order view model is activity-scoped, so its state is shared with the rest of the order flow,
 * while the items view model gets the nearer default scope.
 */
@Composable
fun DeliveryItemsBottomSheetSection(
    eventHandler: SceneCallbacks,
    modifier: Modifier = Modifier,
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
    deliveryItemsViewModel: DeliveryItemsViewModel = mavericksViewModel()
) {

    // Keyed on Unit, so the fetch runs once per entry into composition; later order-state changes
    // do not refetch.
    LaunchedEffect(Unit) {
        // withState gives one snapshot of the order state rather than a subscription.
        withState(orderViewModel) { orderState ->
            val deliAddressRequest = DeliveryItemsRequestParams(
                departureStep = orderState.departureAddress,
                destinationStep = orderState.destinationAddress,
                bizGroupId = orderState.selectedBizGroup?.id,
                refererId = orderState.referer?.refererId,
                reservationInfo = null,
                checkedCautions = emptyList(),
                isBiz = orderViewModel.isBiz
            )

            // The temporary order id is sent as the keyword argument.
            deliveryItemsViewModel.fetchDeliveryItems(
                params = deliAddressRequest,
                keyword = orderState.tempOrderId
            )
        }
    }

    // The list can come back null, which the check below treats like an empty list.
    val items =
        deliveryItemsViewModel.collectAsState(DeliveryItemsBottomSheetState::itemList).value()

    // Called directly in the composable body, so it runs again on every recomposition.
    OrderFormTiara.DeliveryItemsDialogPageView()

    RenbezaBottomSheetDialog(
        onDismissRequest = {
            eventHandler.onDeliveryItemBottomSheetDismiss()
        },
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {

        Box(
            modifier = Modifier
                .background(color = RenbezaTheme.colors.primary2, shape = RenbezaTheme.shapes.shape16)
                .padding(top = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // With no items the box shows only its background and top padding.
            if (!items.isNullOrEmpty()) {
                AccordionItemsSection(
                    modifier = Modifier.fillMaxWidth(),
                    specificItems = items.toImmutableList(),
                    onItemSelected = {
                        eventHandler.onDeliveryItemSelected(it)
                    }
                )
            }
        }
    }
}
