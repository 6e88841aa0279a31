/*
 * Holds the Mavericks state of the parcel delivery order form: the selected item, config fetch,
 * pickup methods, product type, cautions, dialog visibility, order creation and item price change
 * results. Fields marked PersistState are kept by Mavericks when state is restored; the others
 * start again from their defaults. Two values are derived each time an instance is built,
 * including by copy: a combined loading flag and the display text of the chosen pickup method.
 */
package com.kakao.logistics.feature.order.orderform.delivery.parcel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import order.dialogs.DialogState

data class ParcelDeliveryOrderFormState(
    @PersistState val selectedItem: Item? = null,
    val fetchConfig: Async<Unit> = Uninitialized,
    val originalPickupMethods: List<PickupMethod> = listOf(),

    val pickupMethodList: Async<List<PickupMethod>> = Uninitialized,
    val unmannedBoxPickupMethod: String? = null,
    val selectedPickupMethod: PickupMethod? = null,

    @PersistState val productType: ProductType = ProductType.XS,
    val cautionsList: List<Caution> = listOf(),
    @PersistState val checkedCautionsList: Set<String> = setOf(),
    @PersistState val notAcceptableText: String = "",
    @PersistState val customCaution: String = "",
    val recentProductDetailList: List<String> = listOf(),
    val isNextButtonEnabled: Boolean = false,

    val pickupMethodDialogState: PickupMethodDialogState = PickupMethodDialogState.Hide,
    val customPickupMethodDialogState: CustomPickupMethodDialogState = CustomPickupMethodDialogState.Hide,

    val createOrder: Async<Order> = Uninitialized,
    val errorDialogState: DialogState = DialogState.Hide,

    val itemPriceChangeEvent: Async<Boolean> = Uninitialized,
) : MavericksState {
    /**
     * True while any of the three async calls is Loading; once all three are Uninitialized,
     * Success or Fail it is false.
     */
    val isLoading = fetchConfig is Loading || itemPriceChangeEvent is Loading || createOrder is Loading

    // Unmanned box pickup shows the entered box detail in parentheses after the method's info
    val selectedPickupMethodText = if (selectedPickupMethod is PickupMethod.InputPickupMethod.UnmannedBoxPickupMethod) {
        buildString {
            append(selectedPickupMethod.info)
            // A null or blank entry adds nothing, so the text stays just the info instead of
            // ending in an empty "()".
            if (!unmannedBoxPickupMethod.isNullOrBlank()) {
                append(" ($unmannedBoxPickupMethod)")
            }
        }
    } else {
        // Other pickup methods show their info unchanged; with nothing selected the text is null.
        selectedPickupMethod?.info
    }
}
