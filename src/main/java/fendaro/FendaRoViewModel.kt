/*
 * Keeps the state of a quick order form and updates it through Mavericks async calls. The
 * companion factory builds the view model from Koin. Construction loads search histories and
 * watches the item list and the config. Each time both are Success, buildQuickOrderState derives
 * the selected item, fleets, product size, loading options, message suggestions and booking type
 * in one state update. initialize fetches the config and fetchQuickItemList fetches the items;
 * click handlers then edit the selection, and registerOrder submits the latest state. One-off UI
 * events go through viewAction, which the screen resets with clearViewAction.
 */
package fendaro

import activecount.OrderRepository
import activecount.SearchHistoryRepository2
import app.base.viewmodel.BaseViewModel
import app.biz2.BizPayInitInfo
import app.checkable.CheckableVo
import app.koin.holder.LogisticsKoin
import app.logistics.strings.LogisticsStringIds
import app.logistics.usecase.GetConfig
import app.logistics.usecase.ResolveForceCoupon
import app.util.StringProvider
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.config.Config
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.ItemsQuick
import com.kakao.logistics.domain.model.item.QuickItemsRequestParams
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.QuickProductSizeItem
import com.kakao.logistics.domain.model.order.Referer
import com.kakao.logistics.domain.model.payment.OrderPayment
import com.kakao.logistics.domain.model.payment.UserForceCouponState
import com.kakao.logistics.domain.usecase.CreateLogisticsOrder
import com.kakao.logistics.domain.usecase.GetQuickItemList
import com.kakao.logistics.feature.order.orderform.quick.FendaRoState
import com.kakao.t.library.core.util.exception.GatewayException
import kotlinx.coroutines.launch
import order.dialogs.DialogState
import quick.vo.BookingType
import quick.vo.QuickMessageToDriverSuggestionItemVo
import quick.vo.QuickProductItemVo
import timber.log.Timber
import ui.quickfleet.toQuickFleetItemInfo
import ui.quickfleet.toQuickProductItemVo

/**
 * Every collaborator except the initial state is resolved from the Koin root scope by the
 * companion factory.
 */
@Suppress("LongParameterList")
class FendaRoViewModel(
    initialState: FendaRoState,
    private val orderRepository: OrderRepository,
    private val getQuickItemList: GetQuickItemList,
    private val getConfigStart: GetConfig,
    private val getCouponFromUserForceCouponState: ResolveForceCoupon,
    private val createLogisticsOrder: CreateLogisticsOrder,
    private val searchHistoryRepository: SearchHistoryRepository2,
    private val resourceProvider: StringProvider,
) : BaseViewModel<FendaRoState>(initialState) {

    init {
        // Starts at construction, so histories load before any other call is made.
        getSearchHistories()

        // Rebuild the order form once both the item list and the config are loaded.
        onEach(FendaRoState::itemsQuick, FendaRoState::config) { itemsQuick, config ->
            if (itemsQuick is Success && config is Success) {
                viewModelScope.launch { buildQuickOrderState(itemsQuick(), config()) }
            }
        }
    }

    /**
     * retainValue keeps the previous histories in state while a reload is Loading or after it
     * fails.
     */
    fun getSearchHistories() {
        suspend {
            searchHistoryRepository.get()
        }.execute(retainValue = FendaRoState::searchHistories) {
            copy(searchHistories = it)
        }
    }

    /**
     * config() returns a value only once a Success is stored, so calls after a successful load do
     * nothing.
     */
    fun initialize(isComponentVisible: Boolean) {
        withState { state ->
            if (state.config() == null) {
                fetchConfig(isComponentVisible = isComponentVisible)
            }
        }
    }

    fun fetchQuickItemList(param: QuickItemsRequestParams) {
        suspend {
            getQuickItemList(param)
        }.execute(retainValue = FendaRoState::itemsQuick) {
            copy(itemsQuick = it)
        }
    }

    /**
     * checkNotNull turns a null config into an exception, which execute reports as Fail. The
     * reducer ignores every non-Success value, so config is left as it was. Config and size items
     * are stored in one copy, so the onEach watcher never sees a config without its size items.
     */
    private fun fetchConfig(isComponentVisible: Boolean) {
        suspend {
            val config = checkNotNull(getConfigStart(isComponentVisible))
            val productSizeItems = loadProductSizeItems(config)
            config to productSizeItems
        }.execute { async ->
            when (async) {
                is Success -> copy(config = Success(async().first), productSizeItems = async().second)
                else -> this
            }
        }
    }

    /**
     * The size list is chosen by the config's default values, so it can only be loaded after the
     * config.
     */
    private fun loadProductSizeItems(config: Config) =
        orderRepository.getQuickProductSizeItems(config.orderForm.defaultValues)

    /**
     * Resets the event slot so that an event the screen has handled is not reported as current
     * again.
     */
    fun clearViewAction() {
        setState {
            copy(viewAction = Uninitialized)
        }
    }

    /**
     * The event is wrapped in a suspend block so that execute stores it as Loading and then as
     * Success(viewAction), which the screen observes.
     */
    private fun postViewAction(viewAction: OrderFormEvent) {
        suspend {
            viewAction
        }.execute {
            copy(viewAction = it)
        }
    }

    private suspend fun buildQuickProductItemVos(
        items: List<Item>,
        userForceCouponState: UserForceCouponState,
    ): List<QuickProductItemVo> {
        // Each item gets its coupon resolved from the given force-coupon state and the item's
        // optimal coupon. mapNotNull drops items for which toQuickProductItemVo returns null.
        return items.mapNotNull {
            val couponTypeParams: CouponTypeParams =
                CouponTypeParams.QuickItemParams(item = it)
            val optimalCoupon = it.additionalData.optimalCoupon
            val coupon =
                getCouponFromUserForceCouponState(
                    userForceCouponState,
                    couponTypeParams,
                    optimalCoupon,
                )
            it.toQuickProductItemVo(
                currentCoupon = coupon,
                resourceProvider = resourceProvider,
            )
        }
    }

    suspend fun buildQuickOrderState(
        itemsQuick: ItemsQuick,
        config: Config,
    ) {
        // awaitState returns the state after any pending setState blocks have run.
        val state = awaitState()
        // Without itemsGroupedByFleet there is no fleet grouping to select from, so nothing is
        // rebuilt.
        if (state.itemsGroupedByFleet == null) return
        // An existing selection keeps its fleet and order type across rebuilds; only the first
        // build falls back to the recent choices in the config.
        val currentDisplayFleetToSelect: DisplayFleet = state.selectedItem?.displayFleet
            ?: config.orderForm.userPreference.recentChoices.displayFleet

        val currentOrderType: OrderType = state.selectedItem?.orderType
            ?: config.orderForm.userPreference.recentChoices.itemType

        // If the fleet has no item of that order type, the first item is used. itemsQuick.items
        // must therefore be non-empty, or first() throws.
        val itemToSelect =
            findItemForFleet(
                itemsGroupedByFleet = state.itemsGroupedByFleet,
                displayFleet = currentDisplayFleetToSelect,
                orderType = currentOrderType,
            ) ?: itemsQuick.items.first()

        // On the first build the size matching the recent product type is chosen, else the first
        // size. Later builds keep the current size. A large-product size is then replaced by the
        // first size in the list, so a large size is never carried over.
        val sizeItemToSelect =
            if (state.selectedItem == null) {
                state.productSizeItems.find {
                    it.productType == config.orderForm.userPreference.recentChoices.productType
                } ?: state.productSizeItems.firstOrNull()
            } else {
                state.selectedProductSizeItem
            }.let {
                if (it?.productType?.isLargeProduct() == true) {
                    state.productSizeItems.firstOrNull()
                } else {
                    it
                }
            }

        // Fleet order follows the map's key order, and a null fleet key is skipped.
        val fleetItems =
            state.itemsGroupedByFleet.keys.toList().mapNotNull { displayFleet ->
                displayFleet?.toQuickFleetItemInfo()
            }

        val reservationInfo = itemsQuick.requestParams.reservationInfo
        // The booking tab follows the request: RESERVATION only when the items were fetched with
        // reservation info.
        val bookingType = if (reservationInfo != null) {
            BookingType.RESERVATION
        } else {
            BookingType.DIRECT
        }

        // Recent cautions come first and are flagged isRecent, followed by the config's default
        // cautions.
        val recentMessageSuggestionItems =
            config.orderForm.userPreference.recentCustomCautions.map {
                QuickMessageToDriverSuggestionItemVo(
                    msg = it,
                    isRecent = true,
                )
            }
        val messageSuggestionItems = config.orderForm.defaultValues.customCautions.map {
            QuickMessageToDriverSuggestionItemVo(
                msg = it,
                isRecent = false,
            )
        }
        val allMessageSuggestionItems = (recentMessageSuggestionItems + messageSuggestionItems)
        // Loading options apply only to large-product items. An earlier choice is kept; otherwise
        // the first default for the item's fleet is used. Any other item clears both options to
        // null.
        val selectedPickUpLoadingOption = if (itemToSelect.isLargeProduct) {
            state.selectedPickUpLoadingOption
                ?: config.orderForm.defaultValues.getDefaultPickLoadingOptions(
                    itemToSelect.displayFleet,
                )?.firstOrNull()
        } else {
            null
        }
        val selectedDropOffLoadingOption = if (itemToSelect.isLargeProduct) {
            state.selectedDropOffLoadingOption
                ?: config
                    .orderForm.defaultValues.getDefaultDropoffLoadingOptions(itemToSelect.displayFleet)
                    ?.firstOrNull()
        } else {
            null
        }
        // Coupons are resolved against the force-coupon state already in the state;
        // updateItemProductItemVoList replaces it later.
        val productItemVos: List<QuickProductItemVo> =
            buildQuickProductItemVos(
                items = itemsQuick.items,
                userForceCouponState = state.userForceCouponState,
            )

        itemsQuick.requestParams.requestFrom.let { requestFrom ->
            when (requestFrom) {
                is QuickItemsRequestParams.RequestFrom.Address -> {
                    // An address-driven refetch toasts only when something was already selected,
                    // its discounted price differs and the request asked for it. For example, a
                    // selected 12000 that becomes 13000 shows the toast.
                    state.selectedItem?.let { currentSelectedItem ->
                        if (currentSelectedItem.discountAppliedDisplayPayAmount != itemToSelect.discountAppliedDisplayPayAmount &&
                            requestFrom.needShowToast
                        ) {
                            postViewAction(OrderFormEvent.ShowToast(LogisticsStringIds.logistics_order_form_address_item_price_changed_toast))
                        }
                    }
                }
                is QuickItemsRequestParams.RequestFrom.ReservationSet -> {
                    // Reservation set and reset requests always toast, whatever the price.
                    postViewAction(OrderFormEvent.ShowToast(LogisticsStringIds.logistics_order_form_toast_reservation_set))
                }
                is QuickItemsRequestParams.RequestFrom.ReservationReset -> {
                    postViewAction(OrderFormEvent.ShowToast(LogisticsStringIds.logistics_order_form_toast_reservation_reset))
                }
                else -> {
                    // do nothing
                }
            }
        }

        // All derived fields are committed in one copy, so observers never see a half-built form.
        setState {
            copy(
                selectedItem = itemToSelect,
                fleets = fleetItems,
                itemProductItemVoList = productItemVos,
                pickUpType = bookingType,
                selectedProductSizeItem = sizeItemToSelect,
                selectedPickUpLoadingOption = selectedPickUpLoadingOption,
                selectedDropOffLoadingOption = selectedDropOffLoadingOption,
                msgToDriverSuggestions = allMessageSuggestionItems,
                reservationInfo = reservationInfo,
            )
        }
    }

    fun onClickFleet(selectedFleet: DisplayFleet) {
        setState {
            // When the grouping is missing, the state is returned unchanged.
            val groupedItems = itemsGroupedByFleet ?: return@setState this
            // The current order type is looked up in the new fleet first; otherwise the fleet's
            // first item is used. If the fleet has no items, the current selection stays.
            val item = selectedItem?.orderType?.let { orderType ->
                findItemForFleet(groupedItems, selectedFleet, orderType)
            } ?: groupedItems[selectedFleet]?.firstOrNull()
            copy(selectedItem = item ?: selectedItem)
        }
    }

    fun onClickQuickProduct(item: Item) {
        setState {
            copy(selectedItem = item)
        }
    }

    fun onClickProductSize(item: QuickProductSizeItem) {
        // A disabled size is not selected. Its disableMsg, when present, is converted with toInt
        // and posted as the toast's message id.
        if (item.isEnabled) {
            setState {
                copy(selectedProductSizeItem = item)
            }
        } else {
            item.disableMsg?.let { message ->
                postViewAction(OrderFormEvent.ShowToast(msg = message.toInt()))
            }
        }
    }

    /**
     * A suggestion click and manual typing both write the same large-product info field.
     */
    fun onClickProductInfoSuggestion(msg: String) {
        setState {
            copy(productInfoForLargeQuick = msg)
        }
    }

    fun onChangeProductInfo(msg: String) {
        setState {
            copy(productInfoForLargeQuick = msg)
        }
    }

    fun onChangeMessageToDriver(msg: String) {
        setState {
            copy(msgToDriver = msg)
        }
    }

    fun onCustomCautionChange(msg: String) {
        setState {
            copy(customCaution = msg)
        }
    }

    /**
     * Checking a caution adds its type to checkedCautionsList and unchecking removes it;
     * registerOrder later filters the config cautions by this list.
     */
    fun setCautionChanged(caution: CheckableVo<Caution>) {
        setState {
            val type = caution.item.type
            copy(
                checkedCautionsList = if (caution.isChecked) {
                    checkedCautionsList + type
                } else {
                    checkedCautionsList - type
                },
            )
        }
    }

    fun setShowPriceChangeToast() {
        setState {
            copy(isNeedShowPriceChangeToast = true)
        }
    }

    fun onPickUpTypeTabSelected(type: BookingType) {
        // DIRECT clears any reservation; every other tab asks the screen to open the reservation
        // dialog.
        if (type == BookingType.DIRECT) {
            resetReservation()
        } else {
            postViewAction(OrderFormEvent.ReservationDialog)
        }
    }

    /**
     * The reset event is posted only when a reservation is actually set.
     */
    fun resetReservation() {
        withState { state ->
            if (state.reservationInfo != null) {
                postViewAction(OrderFormEvent.ResetReservation)
            }
        }
    }

    /**
     * Returns the config's large-product cautions whose type is checked. The result is empty when
     * the config is not loaded or has no such list; the inner return exits the whole function.
     */
    private fun filterCheckedCautions(state: FendaRoState): List<Caution> {
        return state.config()?.let { config ->
            val allCautions = config.orderForm.defaultValues.cautions.largeQuick ?: return emptyList()
            allCautions.filter { it.type in state.checkedCautionsList }
        } ?: emptyList()
    }

    fun registerOrder(
        currentLocation: BizGroupInfo?,
        bizPayInitInfo: BizPayInitInfo?,
        referer: Referer?,
        orderingPlaceId: String?,
        pickupAddress: OrderAddress?,
        dropoffAddress: OrderAddress?,
        orderPayment: OrderPayment,
    ) {
        // isLargeQuick decides which fields are sent. Large orders send the checked cautions,
        // customCaution, both loading option types and the trimmed product info. Other orders send
        // msgToDriver in the same slot and null or empty for the rest. selectedItem and
        // selectedProductType must be set; otherwise !! throws, and execute turns that into Fail.
        suspend {
            val state = awaitState()
            createLogisticsOrder(
                currentLocation,
                bizPayInitInfo,
                referer,
                orderingPlaceId,
                pickupAddress,
                dropoffAddress,
                state.selectedItem!!,
                null,
                if (state.isLargeQuick) {
                    filterCheckedCautions(state)
                } else {
                    emptyList()
                },
                if (state.isLargeQuick) {
                    state.customCaution
                } else {
                    state.msgToDriver
                },
                orderPayment,
                state.selectedItem!!.minFleet,
                if (state.isLargeQuick) {
                    state.selectedPickUpLoadingOption?.type
                } else {
                    null
                },
                if (state.isLargeQuick) {
                    state.selectedDropOffLoadingOption?.type
                } else {
                    null
                },
                state.reservationInfo,
                if (state.isLargeQuick) {
                    state.productInfoForLargeQuick?.trim()
                } else {
                    null
                },
                state.selectedProductType!!,
            )
        }.execute { async ->
            val newState = copy(createOrder = async)
            // A Fail is logged. Every failure except the locked exception opens the error dialog:
            // a gateway error shows its own message, and any other error shows the generic reason.
            if (async is Fail) {
                Timber.e(async.error)
                val error = async.error
                if (error !is CreateLogisticsOrder.CreateLogisticsOrderLockedException) {
                    setErrorDialogState(
                        DialogState.Show(
                            LogisticsStringIds.logistics_order_form_request_fail_dialog_title,
                            if (error is GatewayException) {
                                DialogState.Show.Reason.Text(error.message)
                            } else {
                                DialogState.Show.Reason.StringResId(LogisticsStringIds.logistics_order_form_request_fail_dialog_reason)
                            },
                        ),
                    )
                }
                // This setState is queued behind the current reducer, so the Fail in newState is
                // stored first and then reset to Uninitialized.
                clearCreateOrder()
            }
            newState
        }
    }

    /**
     * Returns null when the fleet is absent from the map or has no item of the given order type.
     */
    internal fun findItemForFleet(
        itemsGroupedByFleet: Map<DisplayFleet?, List<Item>>,
        displayFleet: DisplayFleet,
        orderType: OrderType,
    ): Item? =
        itemsGroupedByFleet[displayFleet]?.find { it.orderType == orderType }

    /**
     * With itemsQuick Uninitialized, the onEach watcher does not rebuild until items are fetched
     * again.
     */
    fun clearQuickOrderState() {
        setState {
            copy(itemsQuick = Uninitialized, selectedItem = null)
        }
    }

    fun clearCreateOrder() {
        setState {
            copy(createOrder = Uninitialized)
        }
    }

    fun saveProductInfo(msg: String) {
        // The text is trimmed before it is put at the head of the repository's product-detail
        // list.
        orderRepository.addLargeQuickProductDetailToListHead(msg.trim())
    }

    fun onPickUpLoadingOptionChanged(option: Config.LoadingOption) {
        setState {
            copy(selectedPickUpLoadingOption = option)
        }
    }

    fun onDropOffLoadingOptionChanged(option: Config.LoadingOption) {
        setState {
            copy(selectedDropOffLoadingOption = option)
        }
    }

    /**
     * Rebuilds the product VOs with a new force-coupon state. The block throws when no items are
     * loaded. On Loading or Fail, async() is null, so the old list is kept, but the new coupon
     * state is stored in every case.
     */
    fun updateItemProductItemVoList(userForceCouponState: UserForceCouponState) {
        suspend {
            val state = awaitState()
            state.itemsQuick()?.items?.let { items ->
                buildQuickProductItemVos(
                    items = items,
                    userForceCouponState = userForceCouponState,
                )
            } ?: throw IllegalStateException("items is null")
        }.execute { async ->
            copy(
                itemProductItemVoList = async() ?: itemProductItemVoList,
                userForceCouponState = userForceCouponState,
            )
        }
    }

    fun setErrorDialogState(dialogState: DialogState) {
        setState {
            copy(errorDialogState = dialogState)
        }
    }

    companion object : MavericksViewModelFactory<FendaRoViewModel, FendaRoState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: FendaRoState,
        ): FendaRoViewModel {
            // Every dependency comes from the Koin root scope, with its type inferred from the
            // matching constructor parameter.
            val instance = LogisticsKoin.logisticsKoinInstance.koin
            val rootScope = instance.scopeRegistry.rootScope
            return FendaRoViewModel(
                initialState = state,
                orderRepository = rootScope.get(),
                getQuickItemList = rootScope.get(),
                getConfigStart = rootScope.get(),
                createLogisticsOrder = rootScope.get<CreateLogisticsOrder>(),
                searchHistoryRepository = rootScope.get(),
                getCouponFromUserForceCouponState = rootScope.get(),
                resourceProvider = rootScope.get(),
            )
        }
    }
}
