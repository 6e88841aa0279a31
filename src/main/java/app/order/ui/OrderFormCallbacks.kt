/*
 * Declares the callbacks an order form screen invokes on user actions, such as picking a product
 * type, pickup method or cautions, editing departure and destination, and paying. Every member is
 * a function-typed property or listener, so an implementer supplies lambdas rather than overriding
 * methods.
 */
package app.order.ui

import app.address.AddressChangeListener
import app.checkable.CheckableVo
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import itemclick.ItemClickProvider

interface OrderFormCallbacks : ItemClickProvider {
    val onProductTypeClick: (ProductType) -> Unit
    /**
     * Redeclared as an override so the same lambda also satisfies ItemClickProvider.
     */
    override val onChangeItemClick: () -> Unit
    val onItemDetailClick: () -> Unit
    val onPayButtonClick: () -> Unit
    val onAddressNotEditableClick: () -> Unit
    val onCustomCautionChange: (String) -> Unit
    val onCautionCheckedChange: (CheckableVo<Caution>) -> Unit
    val requestShowCustomPickupMethodDialog: (PickupMethod.InputPickupMethod) -> Unit
    val requestShowPickupMethodDialog: () -> Unit
    /**
     * Receives the selected method together with an accompanying string value.
     */
    val onPickupMethodSelected: (PickupMethod, String) -> Unit
    val onDepartureSearchClick: () -> Unit
    val onDestinationSearchClick: () -> Unit
    val onDepartureModifyClick: () -> Unit
    val onDestinationModifyClick: () -> Unit
    val onDepartureContactClick: () -> Unit
    val onDestinationContactClick: () -> Unit
    val onFleetChargeInfoClick: () -> Unit
    val onProductTypeInfoClick: () -> Unit
    /**
     * Unlike the other members, these two are AddressChangeListener objects, one per address side.
     */
    val destinationIncompleteAddressChangeListener: AddressChangeListener
    val departureAddressIncompleteAddressChangeListener: AddressChangeListener
}
