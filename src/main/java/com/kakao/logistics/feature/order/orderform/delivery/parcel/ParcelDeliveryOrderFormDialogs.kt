/*
 * Shows the parcel order form's dialogs based on two view models' state: the pickup method picker,
 * the custom pickup input, the unavailable pre-check location notice and the error dialogs. A
 * dialog is drawn only while its state is a Show or ShowDialog variant. Dismissing it writes a
 * Hide state back to the view model, so the dialog drops out on the next recomposition. Selections
 * and navigation requests go to eventHandler. orderViewModel is activity-scoped, so other screens
 * share it, while parcelViewModel comes from the nearer owner.
 */
package com.kakao.logistics.feature.order.orderform.delivery.parcel

import androidx.compose.runtime.Composable
import app.order.ui.OrderFormCallbacks
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.DialogVisibility
import order.dialogs.DialogState
import order.dialogs.OrderFormErrorDialogs
import parcel.pickup.dialog.CustomPickupMethodDialog
import parcel.pickup.dialog.PickupMethodDialog
import orderform.dialog.UnavailablePreCheckLocationDialog
import app.order.parcel.ParcelDeliveryOrderViewModel

@Composable
fun ParcelDeliveryOrderFormDialogs(
    eventHandler: OrderFormCallbacks,
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
    parcelViewModel: ParcelDeliveryOrderViewModel = mavericksViewModel()
) {
    // Both pickup dialogs read from this one collected snapshot, while the other two dialogs
    // collect only the single property they need.
    val parcelState = parcelViewModel.collectAsState()
    val unavailablePreCheckDialogState = orderViewModel.collectAsState(OrderState::preCheckErrorDialogState).value
    val errorDialogState = parcelViewModel.collectAsState(ParcelDeliveryOrderFormState::errorDialogState).value

    parcelState.value.pickupMethodDialogState.let { dialogState ->
        if (dialogState is PickupMethodDialogState.Show) {
            // A null input from the picker reaches the handler as an empty string through orEmpty.
            PickupMethodDialog(
                pickupMethodDialogState = dialogState,
                onPickupMethodSelected = { pickupMethod, input ->
                    eventHandler.onPickupMethodSelected(pickupMethod, input.orEmpty())
                },
                hidePickupMethodDialog = {
                    parcelViewModel.setPickupMethodDialogState(PickupMethodDialogState.Hide)
                },
                requestShowCustomPickupMethodDialog = { inputMethod ->
                    eventHandler.requestShowCustomPickupMethodDialog(inputMethod)
                }
            )
        }
    }
    parcelState.value.customPickupMethodDialogState.let { customDialogState ->
        if (customDialogState is CustomPickupMethodDialogState.Show) {
            // When needNavigate is true, the handler is asked to reopen the picker before the
            // custom dialog's state is set to Hide, so the user returns to the method list.
            CustomPickupMethodDialog(
                customPickupMethodDialogState = customDialogState,
                hideCustomPickupMethodDialog = { needNavigate ->
                    if (needNavigate) eventHandler.requestShowPickupMethodDialog()
                    parcelViewModel.setCustomPickupMethodDialogState(
                        CustomPickupMethodDialogState.Hide
                    )
                },
                onPickupMethodSelected = { pickupMethod, input ->
                    eventHandler.onPickupMethodSelected(pickupMethod, input)
                },
            )
        }
    }
    if (unavailablePreCheckDialogState is DialogVisibility.ShowDialog) {
        // Confirming clears the shared pre-check state first. Search is reopened only when the
        // dialog came from search history.
        UnavailablePreCheckLocationDialog(unavailablePreCheckDialogState as DialogVisibility.ShowDialog, onConfirmClick = {
            orderViewModel.clearPreCheckDialogState()
            if ((unavailablePreCheckDialogState as DialogVisibility.ShowDialog).isFromSearchHistory) {
                // The clicked item's isDeparture chooses between departure and destination search.
                if (it.isDeparture) eventHandler.onDepartureSearchClick()
                else eventHandler.onDestinationSearchClick()
            }
        })
    }
    // Always composed, because OrderFormErrorDialogs decides from errorDialogState itself whether
    // anything shows. Dismissing resets it to Hide.
    OrderFormErrorDialogs(dialogState = errorDialogState, onDismissRequest = {
        parcelViewModel.setErrorDialogState(DialogState.Hide)
    }, orderViewModel = orderViewModel)
}
