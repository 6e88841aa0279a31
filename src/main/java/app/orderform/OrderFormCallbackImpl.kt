/*
 * Connects each order-form UI callback to the view models behind it: address pickers, contact
 * pickers, search history, fleet and product choice, loading options, cautions and payment.
 * Constructor arguments are captured by the property-initializer lambdas, so every handler reads
 * the same view models and launchers for the life of the instance. Handlers that depend on current
 * screen data first take a snapshot with withState. Most handlers then update a view model or
 * start a screen, and afterwards record an analytics event through OrderFormTiara or FendaRoTiara.
 * The two nested listeners route typed name, phone and detail-address edits for the departure and
 * destination sides.
 */
package app.orderform

import com.airbnb.mvrx.withState
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import app.address.AddressChangeListener
import app.checkable.CheckableVo
import app.logistics.strings.LogisticsStringIds
import app.ui.util.toast
import com.kakao.logistics.common.view.WebBottomSheetDialogFragment
import com.kakao.logistics.common.view.WebBottomSheetDialogState
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.config.Config
import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.QuickProductSizeItem
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import com.kakao.logistics.domain.model.order.toLogisticsSearchHistory
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.feature.notice.NoticeActivity
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.address.map.MapCheckActivity
import com.kakao.logistics.feature.order.orderform.OrderFormNavigation
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import com.kakao.logistics.feature.searchaddress.SearchAddressActivity
import deliveryitems.OrderFormTiara
import androidx.activity.result.ActivityResultLauncher
import quick.vo.BookingType
import fendaro.FendaRoTiara
import fendaro.FendaRoViewModel

/**
 * The constructor parameters are not properties. They stay reachable only because the lambdas
 * below close over them when they are initialized.
 */
class OrderFormCallbackImpl(
    context: Context,
    orderViewModel: OrderViewModel,
    orderFormViewModel: OrderFormViewModel,
    paymentViewModel: LogisticsPaymentViewModel,
    fendaRoViewModel: FendaRoViewModel,
    addressSearchLauncher: ActivityResultLauncher<Intent>,
    requestDepartureContactLauncher: ActivityResultLauncher<Intent>,
    requestDestinationContactLauncher: ActivityResultLauncher<Intent>
) : OrderFormCallbacks {

    /**
     * Built once per instance, so the departure edit fields keep the same listener and view models
     * for the life of this object.
     */
    override val departureAddressIncompleteAddressChangeListener: AddressChangeListener =
        DepartureIncompleteAddressListener(fendaRoViewModel, orderViewModel)

    override val destinationIncompleteAddressChangeListener: AddressChangeListener =
        DestinationIncompleteAddressListener(fendaRoViewModel, orderViewModel)

    // Opens the address search screen prefilled with the given address, if it can be converted to a search history.
    private fun launchAddressSearch(
        context: Context,
        orderAddress: OrderAddress?,
        isDeparture: Boolean,
        tiaraOrderType: String,
        addressSearchLauncher: ActivityResultLauncher<Intent>
    ) {
        // If the address is null, or cannot be converted to a search history, nothing is launched
        // and no result comes back. The search handlers have already logged their click event
        // before reaching this call.
        orderAddress?.toLogisticsSearchHistory()?.let { searchHistory ->
            addressSearchLauncher.launch(
                SearchAddressActivity.getIntent(context, searchHistory, isDeparture, tiaraOrderType)
            )
        }
    }

    override val onDepartureModifyClick = {
        withState(orderViewModel) { state ->
            if (state.departureAddress is RequestedOrderSteps) {
                // An address in the RequestedOrderSteps state is left unchanged. Both the
                // analytics event and the navigation are skipped.
                return@withState
            }
            OrderFormTiara.onDepartureModifyClick(true)
            orderFormViewModel.navigateScene(OrderFormNavigation.AddressPickerAction.QuickAddressDeparture)
        }
        Unit
    }

    override val onDepartureSearchClick = {
        withState(orderViewModel) { state ->
            OrderFormTiara.onDepartureModifyClick(true)
            // The address passed here comes from the withState snapshot, so the search screen is
            // prefilled with the departure as it stood at click time.
            launchAddressSearch(
                context = context,
                orderAddress = state.departureAddress,
                isDeparture = true,
                tiaraOrderType = orderViewModel.tiaraOrderType,
                addressSearchLauncher = addressSearchLauncher
            )
        }
        Unit
    }

    override val onDepartureContactClick = {
        requestDepartureContactLauncher.launch(Intent(Intent.ACTION_PICK).apply {
            // The picker is limited to phone-number entries. The chosen contact is delivered to
            // the departure launcher's own result callback, separate from the destination
            // launcher, which is how the side is told apart.
            data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        })
        Unit
    }

    override val onDestinationModifyClick = {
        withState(orderViewModel) { state ->
            if (state.destinationAddress is RequestedOrderSteps) {
                return@withState
            }
            OrderFormTiara.onDestinationModifyClick(true)
            // This takes the same RequestedOrderSteps guard as the departure path, but uses the
            // destination scene and its own analytics event.
            orderFormViewModel.navigateScene(OrderFormNavigation.AddressPickerAction.QuickAddressDestination)
        }
        Unit
    }

    override val onDestinationSearchClick = {
        withState(orderViewModel) { state ->
            OrderFormTiara.onDestinationModifyClick(true)
            launchAddressSearch(
                context = context,
                orderAddress = state.destinationAddress,
                isDeparture = false,
                tiaraOrderType = orderViewModel.tiaraOrderType,
                addressSearchLauncher = addressSearchLauncher
            )
        }
        Unit
    }

    override val onDestinationContactClick = {
        requestDestinationContactLauncher.launch(Intent(Intent.ACTION_PICK).apply {
            // This builds the same phone-contact pick intent as the departure path, but its result
            // is routed to the destination launcher.
            data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        })
        FendaRoTiara.onFormAddressContactSearchClick(false)
    }

    override val onAddressNotEditableClick = {
        context.toast(LogisticsStringIds.logistics_order_form_address_requested_not_editable_toast)
    }

    override val onSwapClick = {
        withState(fendaRoViewModel) { state ->
            orderViewModel.swapAddress(state.selectedItem?.orderType, true)
            FendaRoTiara.onSwapClick()
        }
        Unit
    }

    /**
     * The map screen is opened with startActivity rather than a result launcher, so no result
     * returns to this class. The index is only used for analytics.
     */
    override val onSearchHistoryClick = { searchHistory: LogisticsSearchHistory, index: Int ->
        context.startActivity(MapCheckActivity.getIntent(context, searchHistory))
        FendaRoTiara.onSearchHistoryClick(index)
        Unit
    }

    override val onSearchHistoryDepartureClick = { searchHistory: LogisticsSearchHistory, index: Int ->
        withState(fendaRoViewModel) { state ->
            val type = state.selectedItem?.orderType ?: OrderType.QUICK
            // This passes true where the destination handler passes false. All other arguments
            // match between the two handlers.
            orderViewModel.preCheck(true, searchHistory, type, false, true)
            FendaRoTiara.onSearchHistoryDepartureClick(index)
        }
        Unit
    }

    override val onSearchHistoryDestinationClick = { searchHistory: LogisticsSearchHistory, index: Int ->
        withState(fendaRoViewModel) { state ->
            val type = state.selectedItem?.orderType ?: OrderType.QUICK
            orderViewModel.preCheck(false, searchHistory, type, false, true)
            FendaRoTiara.onSearchHistoryDestinationClick(index)
        }
        Unit
    }

    /**
     * This only changes dialog state in orderFormViewModel. Showing the fleet guide is left to
     * whoever observes that state.
     */
    override val onClickFleetInfo = {
        orderFormViewModel.setWebBottomSheetDialogState(
            WebBottomSheetDialogState.Shown(WebBottomSheetDialogFragment.LinkType.FLEET_GUIDE, false)
        )
        FendaRoTiara.onClickFleetInfo()
        Unit
    }

    /**
     * The view model is updated before the selection is logged. This lambda returns whatever the
     * tracking call returns.
     */
    override val onClickFleet = { displayFleet: DisplayFleet ->
        fendaRoViewModel.onClickFleet(displayFleet)
        FendaRoTiara.onFleetSelected(displayFleet)
    }

    override val onPickUpTypeTabSelected = { pickUpType: BookingType ->
        fendaRoViewModel.onPickUpTypeTabSelected(pickUpType)
    }

    override val onClickQuickProduct = { item: Item ->
        fendaRoViewModel.onClickQuickProduct(item)
        FendaRoTiara.onClickQuickProduct(item.orderType)
    }

    override val onChangeProductInfo = { value: String ->
        fendaRoViewModel.onChangeProductInfo(value)
    }

    override val onClickProductInfoSuggestion = { suggestion: String ->
        fendaRoViewModel.onClickProductInfoSuggestion(suggestion)
    }

    override val onClickProductSize = { sizeItem: QuickProductSizeItem ->
        fendaRoViewModel.onClickProductSize(sizeItem)
        FendaRoTiara.onClickProductSize(sizeItem.productType)
    }

    /**
     * This uses the same bottom-sheet mechanism as the fleet info handler, but with the size guide
     * link.
     */
    override val onClickProductSizeInfo = {
        orderFormViewModel.setWebBottomSheetDialogState(
            WebBottomSheetDialogState.Shown(WebBottomSheetDialogFragment.LinkType.SIZE_GUIDE, false)
        )
        FendaRoTiara.onClickProductSizeInfo()
        Unit
    }

    override val onPickupLoadingOptionChanged = { loadingOption: Config.LoadingOption ->
        fendaRoViewModel.onPickUpLoadingOptionChanged(loadingOption)
    }

    override val onDropOffLoadingOptionChanged = { loadingOption: Config.LoadingOption ->
        fendaRoViewModel.onDropOffLoadingOptionChanged(loadingOption)
    }

    /**
     * The notice screen is opened with the business flag from orderViewModel, so business and
     * personal users are routed through the same handler.
     */
    override val onFleetChargeInfoClick = {
        context.startActivity(
            NoticeActivity.createIntent(
                context,
                orderViewModel.isBiz,
                NoticeActivity.NoticeType.LOADING_OPTION_NOTICE
            )
        )
        FendaRoTiara.onFleetChargeInfoClick()
        Unit
    }

    override val onChangeMsgToDriver = { value: String ->
        fendaRoViewModel.onChangeMessageToDriver(value)
    }

    /**
     * Every change is stored in the view model, but only a check is logged. Unchecking a caution
     * records no event.
     */
    override val onCautionCheckedChange = { cautionVo: CheckableVo<Caution> ->
        fendaRoViewModel.setCautionChanged(cautionVo)
        if (cautionVo.isChecked) {
            OrderFormTiara.onCautionChecked(cautionVo.item.type)
        }
        Unit
    }

    override val onCustomCautionChange = { message: String ->
        fendaRoViewModel.onCustomCautionChange(message)
    }

    /**
     * All three states are read as one snapshot taken before paymentViewModel.onPayButtonClick
     * runs, so the logged values reflect the form as it was at the moment of the click.
     */
    override val onPayButtonClick = {
        withState(orderViewModel, fendaRoViewModel, paymentViewModel) { orderState, fendaRoState, paymentState ->
            paymentViewModel.onPayButtonClick()

            val tiaraOrderType = orderViewModel.tiaraOrderType
            val isDepartureFromRecentList = orderState.isDepartureFromRecentList
            val isDestinationFromRecentList = orderState.isDestinationFromRecentList
            val paymentTiaraType = paymentState.paymentVo()?.paymentTiaraType ?: ""
            val isReservation = (fendaRoState.reservationInfo != null)
            // Payment has already been triggered at this point. If no item is selected, only the
            // analytics event is skipped.
            val fleetInfo = fendaRoState.selectedItem?.displayFleet ?: return@withState
            val orderType = fendaRoState.selectedItem?.orderType ?: return@withState
            // If paymentVo is null, both the discount and the pay amount are logged as 0, and the
            // payment type falls back to the default on the line above.
            val discountCouponAmount =
                paymentState.paymentVo()?.paymentAmountVo?.totalDiscountAmount ?: 0
            val actionPrice = paymentState.paymentVo()?.paymentAmountVo?.totalAmount ?: 0

            OrderFormTiara.onPayButtonClick(
                tiaraOrderType = tiaraOrderType,
                isDepartureFromHistory = isDepartureFromRecentList,
                isDestinationFromHistory = isDestinationFromRecentList,
                paymentType = paymentTiaraType,
                isReservation = isReservation,
                displayFleet = fleetInfo,
                orderType = orderType,
                discountAmount = discountCouponAmount,
                payAmount = actionPrice
            )
        }
        Unit
    }

    override val onRequestAddressClick = {
        orderFormViewModel.navigateScene(OrderFormNavigation.RequestAddressDialog)
        FendaRoTiara.onRequestAddressClick()
    }

    /**
     * This is a nested class, not an inner one, so it cannot reach the outer constructor
     * arguments. That is why the view models are passed in explicitly.
     */
    class DepartureIncompleteAddressListener(
        fendaRoViewModel: FendaRoViewModel,
        orderViewModel: OrderViewModel
    ) : AddressChangeListener {

        /**
         * Every edit sends the whole current field value with true. The destination listener sends
         * false to the same methods.
         */
        override val onNameChanged = { value: String ->
            orderViewModel.updateIncompleteStepName(true, value)
        }

        override val onPhoneChanged = { value: String ->
            orderViewModel.updateIncompleteStepPhone(true, value)
        }

        /**
         * The selected item's order type is read again on each keystroke, so a fleet change takes
         * effect on the next edit. It is null when no item is selected.
         */
        override val onDetailAddressChanged = { value: String ->
            withState(fendaRoViewModel) { state ->
                orderViewModel.updateIncompleteStepDetailAddress(
                    true,
                    value,
                    state.selectedItem?.orderType
                )
            }
        }
    }

    /**
     * This mirrors the departure listener but targets the destination side.
     */
    class DestinationIncompleteAddressListener(
        fendaRoViewModel: FendaRoViewModel,
        orderViewModel: OrderViewModel
    ) : AddressChangeListener {

        override val onNameChanged = { value: String ->
            orderViewModel.updateIncompleteStepName(false, value)
        }

        override val onPhoneChanged = { value: String ->
            orderViewModel.updateIncompleteStepPhone(false, value)
        }

        /**
         * This reads the same per-edit snapshot as the departure listener, and may likewise pass a
         * null order type.
         */
        override val onDetailAddressChanged = { value: String ->
            withState(fendaRoViewModel) { state ->
                orderViewModel.updateIncompleteStepDetailAddress(
                    false,
                    value,
                    state.selectedItem?.orderType
                )
            }
        }
    }
}
