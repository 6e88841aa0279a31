/*
 * Handles the parcel order form's UI events by turning each one into calls on the view models,
 * result launchers and tracking objects given to the constructor. Address field edits go through
 * two listener classes that forward to OrderViewModel, marked as the departure or the destination
 * side. Address search and contact picking start activities through the given launchers, so their
 * results are handled wherever those launchers were registered. Pickup method, product type,
 * caution and item detail events write into ParcelDeliveryOrderViewModel or OrderFormViewModel
 * dialog state, and most of them also send a tracking event. Many callbacks read view model state
 * with withState at the moment of the event instead of keeping a copy.
 */
package app.order.ui

import app.address.AddressChangeListener
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.result.ActivityResultLauncher
import app.checkable.CheckableVo
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.view.WebBottomSheetDialogFragment
import com.kakao.logistics.common.view.WebBottomSheetDialogState
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import com.kakao.logistics.domain.model.order.toLogisticsSearchHistory
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import com.kakao.logistics.feature.notice.NoticeActivity
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.OrderFormNavigation
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import com.kakao.logistics.feature.order.orderform.delivery.parcel.CustomPickupMethodDialogState
import com.kakao.logistics.feature.order.orderform.delivery.parcel.PickupMethodDialogState
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import com.kakao.logistics.feature.searchaddress.SearchAddressActivity
import deliveryitems.OrderFormTiara
import deliveryorder.DeliveryOrderFormTiara
import orderform.DetailDialogState
import app.order.parcel.ParcelDeliveryOrderViewModel
import app.logistics.strings.LogisticsStringIds
import app.ui.util.toast

/**
 * 택배 주문서 콜백 묶음.
 */
class ParcelOrderFormCallbacks(
    context: Context,
    orderViewModel: OrderViewModel,
    orderFormViewModel: OrderFormViewModel,
    parcelDeliveryOrderFormViewModel: ParcelDeliveryOrderViewModel,
    paymentViewModel: LogisticsPaymentViewModel,
    addressSearchLauncher: ActivityResultLauncher<Intent>,
    requestDepartureContactLauncher: ActivityResultLauncher<Intent>,
    requestDestinationContactLauncher: ActivityResultLauncher<Intent>,
) : OrderFormCallbacks {

    /**
     * Forwards edits of an incomplete departure address to OrderViewModel. Detail, phone and name
     * each go to their own update method, always marked as the departure side.
     */
    private class DepartureAddressListener(
        parcelDeliveryOrderViewModel: ParcelDeliveryOrderViewModel,
        orderViewModel: OrderViewModel,
    ) : AddressChangeListener {
        /**
         * The order type comes from the parcel view model's selected item when the edit happens.
         * With no item selected, orderType is passed as null and the update still runs.
         */
        override val onDetailAddressChanged: (String) -> Unit = { detailAddress ->
            withState(parcelDeliveryOrderViewModel) { state ->
                orderViewModel.updateIncompleteStepDetailAddress(
                    isDeparture = true,
                    detailAddress = detailAddress,
                    orderType = state.selectedItem?.orderType,
                )
            }
        }
        /**
         * Passes true where DestinationAddressListener passes false, which is the only difference
         * between the two classes' phone handlers.
         */
        override val onPhoneChanged: (String) -> Unit = { phoneNo ->
            orderViewModel.updateIncompleteStepPhone(true, phoneNo)
        }
        override val onNameChanged: (String) -> Unit = { name ->
            orderViewModel.updateIncompleteStepName(true, name)
        }
    }

    /**
     * Mirrors DepartureAddressListener but passes false for every field. Each side has its own
     * listener instance, so edits never reach the wrong side.
     */
    private class DestinationAddressListener(
        parcelDeliveryOrderViewModel: ParcelDeliveryOrderViewModel,
        orderViewModel: OrderViewModel,
    ) : AddressChangeListener {
        override val onDetailAddressChanged: (String) -> Unit = { detailAddress ->
            withState(parcelDeliveryOrderViewModel) { state ->
                orderViewModel.updateIncompleteStepDetailAddress(
                    isDeparture = false,
                    detailAddress = detailAddress,
                    orderType = state.selectedItem?.orderType,
                )
            }
        }
        override val onPhoneChanged: (String) -> Unit = { phoneNo ->
            orderViewModel.updateIncompleteStepPhone(false, phoneNo)
        }
        override val onNameChanged: (String) -> Unit = { name ->
            orderViewModel.updateIncompleteStepName(false, name)
        }
    }

    /**
     * Does nothing when orderAddress is null or cannot be turned into a search history. Both sides
     * share the same launcher, so the isDeparture value carried in the intent is the only thing
     * that tells the two results apart.
     */
    private fun launchAddressSearch(
        context: Context,
        orderAddress: OrderAddress?,
        isDeparture: Boolean,
        tiaraOrderType: String,
        addressSearchLauncher: ActivityResultLauncher<Intent>,
    ) {
        // The safe-call chain skips the launch without any message if either step yields null.
        orderAddress?.toLogisticsSearchHistory()?.let { logisticsSearchHistory ->
            addressSearchLauncher.launch(
                SearchAddressActivity.getIntent(context, logisticsSearchHistory, isDeparture, tiaraOrderType)
            )
        }
    }

    /**
     * Sends the tracking event before the view model is updated. The label comes from
     * productTypeLabel, not from the enum name.
     */
    private fun applyProductType(productType: ProductType, parcelDeliveryOrderFormViewModel: ParcelDeliveryOrderViewModel) {
        OrderFormTiara.onProductTypeChanged(productTypeLabel(productType))
        parcelDeliveryOrderFormViewModel.setProductType(productType)
    }

    // 트래킹에 보내는 상품 크기 이름
    private fun productTypeLabel(type: ProductType): String = when (type) {
        // The when expression has no else branch, so adding a ProductType value without a label
        // here fails to compile.
        ProductType.XS -> "초소형"
        ProductType.S -> "소형"
        ProductType.M -> "중형"
        ProductType.L -> "대형"
    }

    /**
     * Builds the pay-button tracking event from the payment state at the time of the call.
     */
    private fun sendPaymentTracking(
        paymentViewModel: LogisticsPaymentViewModel,
        orderViewModel: OrderViewModel,
    ) {
        withState(paymentViewModel) { paymentState ->
            val orderType = orderViewModel.tiaraOrderType
            // paymentVo() is null-checked separately for each value. With no payment data the
            // event still fires, with an empty payment type and 0 for both point and payPrice.
            val paymentType = paymentState.paymentVo()?.paymentTiaraType ?: ""
            val point = paymentState.paymentVo()?.paymentAmountVo?.totalDiscountAmount ?: 0
            val payPrice = paymentState.paymentVo()?.paymentAmountVo?.totalAmount ?: 0
            DeliveryOrderFormTiara.onPayButtonClick(orderType, paymentType, point, payPrice)
        }
    }

    /**
     * Created once per callbacks object and reused for every edit on the departure side.
     */
    override val departureAddressIncompleteAddressChangeListener: AddressChangeListener =
        DepartureAddressListener(parcelDeliveryOrderFormViewModel, orderViewModel)

    override val destinationIncompleteAddressChangeListener: AddressChangeListener =
        DestinationAddressListener(parcelDeliveryOrderFormViewModel, orderViewModel)

    /**
     * A departure already in the RequestedOrderSteps state is left alone: no tracking and no
     * navigation. The toast for that case is shown by onAddressNotEditableClick, not here.
     */
    override val onDepartureModifyClick: () -> Unit = {
        // 요청된 주소는 수정할 수 없다
        withState(orderViewModel) { orderState ->
            if (orderState.departureAddress !is RequestedOrderSteps) {
                // The literal false is passed to tracking unchanged on this path.
                OrderFormTiara.onDepartureModifyClick(false)
                orderFormViewModel.navigateScene(OrderFormNavigation.AddressPickerAction.ParcelAddressDeparture)
            }
        }
    }

    /**
     * Uses the departure address as it is at click time. A null address means no search screen
     * opens.
     */
    override val onDepartureSearchClick: () -> Unit = {
        withState(orderViewModel) { orderState ->
            launchAddressSearch(
                context,
                orderState.departureAddress,
                true,
                orderViewModel.tiaraOrderType,
                addressSearchLauncher,
            )
        }
    }

    /**
     * ACTION_PICK on the phone content URI asks the user to pick a phone entry. Each side has its
     * own launcher, so the result shows which side it belongs to.
     */
    override val onDepartureContactClick: () -> Unit = {
        val intent = Intent(Intent.ACTION_PICK)
        intent.data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        requestDepartureContactLauncher.launch(intent)
    }

    /**
     * Same guard as the departure side: a destination in the RequestedOrderSteps state blocks both
     * tracking and navigation.
     */
    override val onDestinationModifyClick: () -> Unit = {
        // 요청된 주소는 수정할 수 없다
        withState(orderViewModel) { orderState ->
            if (orderState.destinationAddress !is RequestedOrderSteps) {
                OrderFormTiara.onDestinationModifyClick(false)
                orderFormViewModel.navigateScene(OrderFormNavigation.AddressPickerAction.ParcelAddressDestination)
            }
        }
    }

    /**
     * Shares addressSearchLauncher with the departure search. Only the false isDeparture flag
     * marks this as the destination.
     */
    override val onDestinationSearchClick: () -> Unit = {
        withState(orderViewModel) { orderState ->
            launchAddressSearch(
                context,
                orderState.destinationAddress,
                false,
                orderViewModel.tiaraOrderType,
                addressSearchLauncher,
            )
        }
    }

    /**
     * Uses the destination's own contact launcher, so picked contacts are not mixed up with the
     * departure side.
     */
    override val onDestinationContactClick: () -> Unit = {
        val intent = Intent(Intent.ACTION_PICK)
        intent.data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        requestDestinationContactLauncher.launch(intent)
    }

    /**
     * Only shows a toast and changes no state.
     */
    override val onAddressNotEditableClick: () -> Unit = {
        context.toast(LogisticsStringIds.logistics_order_form_address_requested_not_editable_toast)
    }

    /**
     * Tracking fires for every method kind before the branch. Each subtype then updates a
     * different mix of view model fields.
     */
    override val onPickupMethodSelected: (PickupMethod, String?) -> Unit = { pickupMethod, detailInfo ->
        OrderFormTiara.onPickupMethodClick()
        when (pickupMethod) {
            is PickupMethod.InputPickupMethod.UnmannedBoxPickupMethod -> {
                // A null detailInfo becomes an empty string. This is the only branch that sets
                // both the unmanned box value and the latest pickup info.
                parcelDeliveryOrderFormViewModel.setUnmannedBoxPickupMethod(detailInfo ?: "")
                parcelDeliveryOrderFormViewModel.setLatestPickupMethodInfo(pickupMethod.info)
            }
            is PickupMethod.InputPickupMethod.UserInputPickupMethod -> {
                // Stores the user's text as the custom method but leaves the latest pickup info
                // unchanged.
                parcelDeliveryOrderFormViewModel.setCustomPickupMethod(detailInfo ?: "")
            }
            is PickupMethod.NormalPickupMethod -> {
                // detailInfo is ignored here, and only the method's own info is recorded.
                parcelDeliveryOrderFormViewModel.setLatestPickupMethodInfo(pickupMethod.info)
            }
            is PickupMethod.CustomPickupMethod -> {
                // Uses the method's own info instead of detailInfo as the custom value.
                parcelDeliveryOrderFormViewModel.setCustomPickupMethod(pickupMethod.info)
            }
        }
    }

    /**
     * Builds the dialog from the current state. A missing selected text becomes an empty string
     * and a missing list becomes empty, so the dialog still opens before the list has loaded.
     */
    override val requestShowPickupMethodDialog: () -> Unit = {
        withState(parcelDeliveryOrderFormViewModel) { state ->
            parcelDeliveryOrderFormViewModel.setPickupMethodDialogState(
                PickupMethodDialogState.Show(
                    selectedPickupMethodText = state.selectedPickupMethodText ?: "",
                    pickupMethodList = state.pickupMethodList() ?: listOf(),
                )
            )
        }
    }

    /**
     * Hands the chosen input method to the dialog state unchanged.
     */
    override val requestShowCustomPickupMethodDialog: (PickupMethod.InputPickupMethod) -> Unit = { method ->
        parcelDeliveryOrderFormViewModel.setCustomPickupMethodDialogState(CustomPickupMethodDialogState.Show(method))
    }

    /**
     * Sends two tracking events per click: one from OrderFormTiara inside applyProductType and one
     * from DeliveryOrderFormTiara after the value is set.
     */
    override val onProductTypeClick: (ProductType) -> Unit = { productType ->
        applyProductType(productType, parcelDeliveryOrderFormViewModel)
        DeliveryOrderFormTiara.onProductTypeClick(productType)
    }

    /**
     * Opens the size guide sheet with the close button hidden, then tracks the click.
     */
    override val onProductTypeInfoClick: () -> Unit = {
        orderFormViewModel.setWebBottomSheetDialogState(
            WebBottomSheetDialogState.Shown(
                linkType = WebBottomSheetDialogFragment.LinkType.SIZE_GUIDE,
                showClose = false,
            )
        )
        DeliveryOrderFormTiara.onProductTypeInfoClick()
    }

    /**
     * isBiz is read from OrderViewModel at click time, so the notice matches the current order
     * context.
     */
    override val onFleetChargeInfoClick: () -> Unit = {
        context.startActivity(
            NoticeActivity.createIntent(
                context = context,
                isBiz = orderViewModel.isBiz,
                noticeType = NoticeActivity.NoticeType.LOADING_OPTION_NOTICE,
            )
        )
        OrderFormTiara.onFleetChargeInfoClick()
    }

    /**
     * Every check change goes to the view model, but tracking is sent only when a caution becomes
     * checked.
     */
    override val onCautionCheckedChange: (CheckableVo<Caution>) -> Unit = { checkableCaution ->
        parcelDeliveryOrderFormViewModel.setCautionChanged(checkableCaution)
        if (checkableCaution.isChecked) {
            // Tracking uses the caution's type, not the whole checkable value.
            OrderFormTiara.onCautionChecked(checkableCaution.item.type)
        }
    }

    /**
     * Each text change is forwarded as it comes, with no trimming or debounce here.
     */
    override val onCustomCautionChange: (String) -> Unit = { caution ->
        parcelDeliveryOrderFormViewModel.setCustomCaution(caution)
    }

    /**
     * The payment action starts before tracking reads the payment state.
     */
    override val onPayButtonClick: () -> Unit = {
        paymentViewModel.onPayButtonClick()
        sendPaymentTracking(paymentViewModel, orderViewModel)
    }

    /**
     * With no selected item, neither the dialog nor the tracking event happens.
     */
    override val onItemDetailClick: () -> Unit = {
        withState(parcelDeliveryOrderFormViewModel) { state ->
            state.selectedItem?.let { selectedItem ->
                orderFormViewModel.setItemDetailDialogState(DetailDialogState.ParcelItemDetailDialog(selectedItem))
                // Tracked only after the dialog state has been set for a real item.
                DeliveryOrderFormTiara.onItemDetailInfoClick()
            }
        }
    }

    /**
     * Opens the delivery bottom sheets and tracks the change-item click with the flag true.
     */
    override val onChangeItemClick: () -> Unit = {
        orderFormViewModel.showDeliveryBottomSheets()
        DeliveryOrderFormTiara.onChangeDeliveryItemClick(true)
    }
}
