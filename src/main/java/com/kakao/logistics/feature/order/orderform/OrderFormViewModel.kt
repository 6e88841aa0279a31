/*
 * Holds the order form screen's Mavericks state and the actions that change it: scene, navigation,
 * dialogs, bottom sheets, tooltip, selected item, product type, option list parameters,
 * reservation and a touch lock. On creation it bumps a stored tooltip counter and watches `config`
 * for failure. After that, `initialize` loads the config through `GetConfig` into `config`.
 * One-shot events are sent by writing `Uninitialized` and then `Success(Unit)`, so that a repeated
 * request still changes state. Several flags are plain fields rather than state, so setting them
 * does not notify state subscribers, except where a setter calls `setState`.
 */
package com.kakao.logistics.feature.order.orderform

import activecount.OrderRepository
import app.base.viewmodel.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Success
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.airbnb.mvrx.withState
import com.kakao.logistics.domain.model.option.OptionListParam
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.common.view.WebBottomSheetDialogState
import com.kakao.logistics.domain.model.item.Item
import app.koin.holder.LogisticsKoin
import order.dialogs.DialogState
import repository3.PreferenceStorage
import app.resources8.StringIds
import orderform.DeliveryType
import orderform.DetailDialogState
import app.logistics.usecase.GetConfig
import app.visibility.ViewVisibility

/**
 * Dependencies come from the companion factory. `prefsStore` backs the tooltip counter and the
 * unmanned box pickup method, and `orderRepository` answers the product notice check.
 */
class OrderFormViewModel(
    initialState: OrderFormState,
    private val orderRepository: OrderRepository,
    private val getConfigStart: GetConfig,
    private val prefsStore: PreferenceStorage,
) : BaseViewModel<OrderFormState>(initialState) {

    init {
        // The delivery tooltip is shown only on the first two visits.
        val preShowCount = prefsStore.getDeliveryUseTooltipShowCount()
        // The count is written as soon as the tooltip is put into state, before the user sees it.
        // For example, a stored 1 shows the tooltip and stores 2, and a later visit reads 2, fails
        // the check, and leaves the tooltip state unchanged.
        if (preShowCount < 2) {
            setState { copy(deliveryTooltipState = ViewVisibility.Show) }
            val updateShowCount = preShowCount + 1
            prefsStore.setDeliveryUseTooltipShowCount(updateShowCount)
        }
        // Registered once here, so it covers every later `fetchConfig`. Only a `Fail` of `config`
        // opens this dialog, which cannot be dismissed and whose confirm action is `Finish`.
        onAsync(OrderFormState::config, onFail = {
            setState {
                copy(
                    orderFormErrorDialogState = DialogState.Show(
                        reason = DialogState.Show.Reason.StringResId(StringIds.base_error_common),
                        confirmAction = DialogState.Show.ConfirmAction.Finish,
                        cancelable = false
                    )
                )
            }
        })
    }

    /**
     * `execute` sets `config` to `Loading` first and then to `Success` or `Fail`. An exception
     * thrown by `GetConfig` becomes `Fail`, which triggers the error dialog set up in `init`.
     */
    fun fetchConfig(isBiz: Boolean) {
        suspend {
            getConfigStart.invoke(isBiz)
        }.execute {
            copy(
                config = it
            )
        }
    }

    /**
     * Each call starts a new config load, and `isBiz` is passed straight through to `GetConfig`.
     */
    fun initialize(isBiz: Boolean) {
        fetchConfig(isBiz)
    }

    fun isReadProductNotice(): Boolean {
        return orderRepository.isReadProductNotice()
    }

    /**
     * Wrapping a ready value in `execute` makes `navigation` pass through `Loading` to
     * `Success(navigationData)`. `clearNavigationData` puts it back to `Uninitialized` so that the
     * same navigation is not handled twice.
     */
    fun navigateScene(navigationData: OrderFormNavigation) {
        suspend {
            navigationData
        }.execute {
            copy(navigation = it)
        }
    }

    fun clearNavigationData() {
        setState {
            copy(
                navigation = Uninitialized
            )
        }
    }

    fun setScene(scene: DeliveryType) {
        setState {
            copy(
                scene = scene
            )
        }
    }

    /**
     * `item` defaults to null and is kept together with the target scene inside
     * `SceneTransition.Show`.
     */
    fun showChangeSceneConfirmDialog(targetScene: DeliveryType, item: Item? = null) {
        setState {
            copy(
                changeSceneConfirmDialogState = SceneTransition.Show(
                    targetScene = targetScene,
                    item = item
                )
            )
        }
    }

    fun hideChangeSceneConfirmDialog() {
        setState {
            copy(
                changeSceneConfirmDialogState = SceneTransition.Hide
            )
        }
    }

    fun setErrorDialogState(dialogState: DialogState) {
        setState {
            copy(orderFormErrorDialogState = dialogState)
        }
    }

    fun setItemDetailDialogState(itemDetailDialogState: DetailDialogState) {
        setState {
            copy(itemDetailDialogState = itemDetailDialogState)
        }
    }

    fun setWebBottomSheetDialogState(dialogState: WebBottomSheetDialogState) {
        setState {
            copy(
                webBottomSheetDialogState = dialogState
            )
        }
    }

    fun setDeliveryTooltipState(dialogState: ViewVisibility) {
        setState {
            copy(deliveryTooltipState = dialogState)
        }
    }

    fun showDeliveryBottomSheets() {
        setState {
            copy(deliveryItemsBottomSheetState = ViewVisibility.Show)
        }
    }

    fun hideDeliveryItemsBottomSheet() {
        setState {
            copy(deliveryItemsBottomSheetState = ViewVisibility.Hide)
        }
    }

    /** 픽업 방법 안내 문구: 마지막으로 고른 픽업 방법의 info */
    var latestPickupMethodInfo: String? = null

    /** 사용자가 직접 입력한 픽업 방법 */
    var customPickupMethod: String? = null

    /** 대형 퀵 상품 상세가 비어 결제로 넘어가지 못했는지 (상품 상세 입력란 검증 표시) */
    var productDetailValidate: Boolean = false

    /** 선택한 물품이 접수 불가 주의사항에 걸려 안내가 필요한지 */
    var needToShowNotAcceptableError: Boolean = false

    /** 물품 목록 선택 안내 애니메이션이 필요한지 */
    var needToShowSelectItemAnimation: Boolean = false

    /** 상품 상세 안내 애니메이션 요청: true 로 두면 showProductDetailAnimationEvent 를 낸다 */
    var needToShowProductDetailAnimation: Boolean = false
        set(value) {
            // Only a true value emits the event. Assigning false just stores the field.
            field = value
            if (value) {
                // The reset comes first so that a second true still produces a state change even
                // when the event is already `Success`.
                setState { copy(showProductDetailAnimationEvent = Uninitialized) }
                setState { copy(showProductDetailAnimationEvent = Success(Unit)) }
            }
        }

    /** 임시 주문에서 넘어온 첫 상품 종류 이벤트를 건너뛸지 (state 에 둔다) */
    var ignoreFirstEventFromTempOrderTpo: Boolean
        get() = withState(this) { it.ignoreFirstEventFromTempOrderTpo }
        set(value) {
            setState { copy(ignoreFirstEventFromTempOrderTpo = value) }
        }

    fun setUnmannedBoxPickupMethod(unmannedBoxPickupMethod: String) {
        prefsStore.setUnmannedBoxPickupMethod(unmannedBoxPickupMethod)
    }

    fun updateCheckedCaution(checkedCautionList: List<String>) {
        // Converting to a set drops duplicate cautions and list order.
        setState { copy(checkedCautionsList = checkedCautionList.toSet()) }
    }

    /**
     * 물품 선택: 상품 크기와 대형 퀵 여부를 갱신하고, 상품 크기가 바뀌면 그 이벤트를 내며, 옵션 목록을 다시 조회한다.
     */
    fun onItemSelected(
        previousItem: Item?,
        item: Item,
        optionListParam: (ProductType, Item?) -> OptionListParam,
    ) {
        // Only two sizes come out of an item here: a large product maps to `L` and anything else
        // maps to `XS`.
        val productType = if (item.isLargeProduct) ProductType.L else ProductType.XS
        // `state` is the snapshot taken before the updates below, so `state.productType` is the
        // type from before this selection.
        withState(this) { state ->
            setState { copy(updateSelectedItemEvent = Uninitialized) }
            setState {
                copy(
                    productType = productType,
                    isLargeQuick = item.isLargeProduct,
                    updateSelectedItemEvent = Success(Unit),
                    productTypeChangedEvent = if (state.productType != productType || previousItem == null) Success(Unit) else productTypeChangedEvent,
                )
            }
        }
        // The caller's lambda builds the parameters from the newly chosen type and item.
        fetchOptionList(optionListParam(productType, item))
    }

    fun showPaymentDialog(item: Item) {
        setState { copy(paymentDialogItem = Success(item)) }
    }

    fun showSetCustomPickupMethodDialog(pickupMethod: PickupMethod.InputPickupMethod) {
        setState { copy(customPickupMethodDialog = pickupMethod) }
    }

    /**
     * 옵션 목록 조회 요청: 파라미터를 state 에 두고, 목록은 받은 뒤 optionList 로 들어온다.
     */
    fun fetchOptionList(optionListParam: OptionListParam) {
        // Nothing is loaded here. The parameters are only stored in state.
        setState { copy(optionListParam = optionListParam) }
    }

    /**
     * 상품 상세 입력: 값이 있으면 검증 표시를 끈다. notify 이면 선택 물품 갱신 이벤트를 낸다.
     */
    fun setProductDetail(productDetail: String?, notify: Boolean) {
        // A null or empty detail leaves the validation flag as it was. Only a non-empty value
        // clears it.
        if (!productDetail.isNullOrEmpty()) productDetailValidate = false
        setState {
            copy(
                productDetail = productDetail,
                updateSelectedItemEvent = if (notify) Success(Unit) else updateSelectedItemEvent,
            )
        }
    }

    /**
     * 예약 해제: 예약 정보를 지운다. resetItems 이면 선택 물품 초기화 이벤트도 낸다.
     */
    fun resetReservation(resetItems: Boolean) {
        setState {
            copy(
                reservationInfo = null,
                resetSelectedItemEvent = if (resetItems) Success(Unit) else resetSelectedItemEvent,
            )
        }
    }

    fun updateReservation(reservationInfo: ReservationInfo) {
        setState { copy(reservationInfo = reservationInfo) }
    }

    /**
     * 예약 시트가 닫히는 동안 (500ms) 주문서 터치를 막는다.
     */
    fun orderFormDisableTouch() {
        // Touch is re-enabled by a coroutine in `viewModelScope` 500 ms later. If the scope is
        // cancelled first, that coroutine is cancelled with it.
        setState { copy(isOrderFormDisabled = true) }
        viewModelScope.launch {
            delay(500)
            setState { copy(isOrderFormDisabled = false) }
        }
    }

    companion object : MavericksViewModelFactory<OrderFormViewModel, OrderFormState> {

        /**
         * All three dependencies are resolved from the `LogisticsKoin` instance.
         * `viewModelContext` is not used.
         */
        override fun create(viewModelContext: ViewModelContext, state: OrderFormState): OrderFormViewModel {
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            val orderRepository: OrderRepository = koin.get()
            val getConfig: GetConfig = koin.get()
            val prefsStore: PreferenceStorage = koin.get()
            return OrderFormViewModel(
                initialState = state,
                orderRepository = orderRepository,
                getConfigStart = getConfig,
                prefsStore = prefsStore
            )
        }
    }
}
