/*
 * Drives a parcel delivery order form through Mavericks state. initialize starts loadConfig, which
 * fills the caution list and hands the configured pickup methods to updatePickupMethods;
 * resolvePickupMethods then builds the shown list and preselects one entry. PickupMethodStore
 * holds state that outlives the screen (the latest pickup info, custom methods and the unmanned
 * box text), so setters write to it first and then rebuild the list from the stored
 * originalPickupMethods. registerOrder and updateItemWithAddressChanged both read selectedItem
 * with !!, so an item must be set before either is called.
 */
package app.order.parcel

import app.base.viewmodel.BaseViewModel
import app.biz2.BizPayInitInfo
import app.checkable.CheckableVo
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.config.Config
import com.kakao.logistics.domain.model.item.DeliveryItemsRequestParams
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.order.Referer
import com.kakao.logistics.domain.model.payment.OrderPayment
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import com.kakao.logistics.domain.usecase.CreateLogisticsOrder
import com.kakao.logistics.domain.usecase.GetDeliveryItemList
import com.kakao.logistics.feature.order.orderform.delivery.parcel.CustomPickupMethodDialogState
import com.kakao.logistics.feature.order.orderform.delivery.parcel.ParcelDeliveryOrderFormState
import com.kakao.logistics.feature.order.orderform.delivery.parcel.PickupMethodDialogState
import com.kakao.t.library.core.util.exception.GatewayException
import app.logistics.usecase.GetConfig
import app.koin.holder.LogisticsKoin
import order.dialogs.DialogState
import kotlinx.coroutines.launch
import com.kakao.taxi.R
import activecount.PickupMethodStore
import app.util.StringProvider
import timber.log.Timber

/**
 * Dependencies come from the companion factory. Every UI change goes through setState, so views
 * observe a single ParcelDeliveryOrderFormState.
 */
class ParcelDeliveryOrderViewModel(
    initialState: ParcelDeliveryOrderFormState,
    private val pickupMethodRepository: PickupMethodStore,
    private val resourceProvider: StringProvider,
    private val getConfigStart: GetConfig,
    private val createLogisticsOrder: CreateLogisticsOrder,
    private val getDeliveryItemList: GetDeliveryItemList,
) : BaseViewModel<ParcelDeliveryOrderFormState>(initialState) {

    /**
     * Resets checked cautions to empty and joins the not-acceptable texts with newlines, so ["A",
     * "B"] becomes "A\nB" and an empty list becomes "".
     */
    private fun applyConfig(config: Config) {
        updateCautions(
            cautions = config.orderForm.defaultValues.cautions.deliveryOrder,
            checkedCautionsList = emptySet(),
            notAcceptableText = config.orderForm.defaultValues.notAcceptable.map { it.text }.joinToString("\n")
        )
        setOriginalPickupMethods(config.orderForm.defaultValues.pickupMethods.deliveryOrder)
    }

    /**
     * Builds the list in a fixed order: config methods, then stored custom methods, then one
     * user-input entry at the end. Every entry is unchecked first so that exactly one ends up
     * checked. isChecked is set on the element objects themselves, so the instances held in
     * originalPickupMethods change too.
     */
    private fun resolvePickupMethods(
        originalPickupMethods: List<PickupMethod>,
    ): Pair<List<PickupMethod>, PickupMethod> {
        val pickupMethods = (originalPickupMethods + pickupMethodRepository.getCustomPickupMethodList() + listOf(
            PickupMethod.InputPickupMethod.UserInputPickupMethod(
                type = "user_input",
                info = resourceProvider.getString(R.string.logistics_order_form_caution_custom),
                infoDetail = resourceProvider.getString(R.string.logistics_order_form_pickup_dialog_custom_title),
                hint = resourceProvider.getString(R.string.logistics_order_form_pickup_dialog_custom_example),
            )
        ))
            .onEach { it.isChecked = false }

        // The last used method is preselected, otherwise the first one
        val lastSelectedMethodInfo = pickupMethodRepository.getLatestPickupMethodInfo()
        // An entry matches when its info equals the stored latest info, for example "Front door".
        // When nothing matches, the first entry is chosen. first() cannot fail because the
        // user-input entry is always appended, so an empty config list preselects that entry.
        val selectedPickupMethod =
            pickupMethods.firstOrNull { it.info == lastSelectedMethodInfo }?.also { it.isChecked = true }
                ?: pickupMethods.first().also { it.isChecked = true }

        return pickupMethods to selectedPickupMethod
    }

    /**
     * A null config makes checkNotNull throw, and the outer catch reports it. The inner catch
     * covers failures in applyConfig. Both paths set fetchConfig to Fail(e), so the UI only ever
     * sees Loading, Success or Fail.
     */
    private fun loadConfig(isBiz: Boolean) {
        viewModelScope.launch {
            try {
                setState { copy(fetchConfig = Loading()) }
                val config = checkNotNull(getConfigStart(isBiz))
                try {
                    applyConfig(config)
                    setState { copy(fetchConfig = Success(Unit)) }
                } catch (e: Exception) {
                    setState { copy(fetchConfig = Fail(e)) }
                }
            } catch (e: Exception) {
                setState { copy(fetchConfig = Fail(e)) }
            }
        }
    }

    /**
     * A null notAcceptableText is stored as "".
     */
    private fun updateCautions(
        cautions: List<Caution>,
        checkedCautionsList: Set<String>,
        notAcceptableText: String?,
    ) {
        setState {
            copy(
                cautionsList = cautions,
                checkedCautionsList = checkedCautionsList,
                notAcceptableText = notAcceptableText.orEmpty(),
            )
        }
    }

    /**
     * Resolution is synchronous, so the Loading value is replaced right away by Success. The
     * unmanned box text is restored from the store only when the chosen method is the unmanned box
     * type; otherwise it is cleared to null.
     */
    private fun updatePickupMethods(originalPickupMethods: List<PickupMethod>) {
        setState { copy(pickupMethodList = Loading()) }
        val (pickupMethods, selectedPickupMethod) = resolvePickupMethods(originalPickupMethods)
        setState {
            copy(
                pickupMethodList = Success(pickupMethods),
                unmannedBoxPickupMethod = if (selectedPickupMethod is PickupMethod.InputPickupMethod.UnmannedBoxPickupMethod) {
                    pickupMethodRepository.getUnmannedBoxPickupMethod()
                } else null,
                selectedPickupMethod = selectedPickupMethod,
            )
        }
    }

    fun clearCreateOrder() {
        setState { copy(createOrder = Uninitialized) }
    }

    fun clearItemPriceChangeEvent() {
        setState { copy(itemPriceChangeEvent = Uninitialized) }
    }

    /**
     * Only product type (back to XS), checked cautions and the custom caution are reset. The
     * caution list and the pickup methods stay as they are.
     */
    fun clearParcelOrderState() {
        setState {
            copy(
                productType = ProductType.XS,
                checkedCautionsList = emptySet(),
                customCaution = "",
            )
        }
    }

    fun initialize(isBiz: Boolean) {
        loadConfig(isBiz)
    }

    /**
     * Sends the order built from the current form state plus the caller's addresses and payment.
     * The result is published through createOrder.
     */
    fun registerOrder(
        bizGroup: BizGroupInfo?,
        bizPay: BizPayInitInfo?,
        referer: Referer?,
        tempOrderId: String?,
        departureAddress: OrderAddress?,
        destinationAddress: OrderAddress?,
        orderPayment: OrderPayment,
    ) {
        suspend {
            // awaitState gives the latest state after queued updates. A null selectedItem or
            // selectedPickupMethod throws here, and execute turns that into Fail. Checked cautions
            // keep the order of cautionsList, and the loading options, reservation and product
            // detail are always sent as null.
            with(awaitState()) {
                createLogisticsOrder(
                    selectedBizGroup = bizGroup,
                    bizPayInitInfo = bizPay,
                    referer = referer,
                    tempOrderId = tempOrderId,
                    departureAddress = departureAddress,
                    destinationAddress = destinationAddress,
                    selectedItem = selectedItem!!,
                    selectedPickupMethod = selectedPickupMethod!!,
                    checkedCautions = cautionsList.filter { caution -> caution.type in checkedCautionsList },
                    customCaution = customCaution,
                    orderPayment = orderPayment,
                    minFleet = selectedItem.minFleet,
                    pickupLoadingOption = null,
                    dropoffLoadingOption = null,
                    reservationInfo = null,
                    productDetail = null,
                    productType = productType,
                )
            }
        }.execute { createOrderAsync ->
            val newState = copy(createOrder = createOrderAsync)
            // On failure the error is logged, a dialog is shown unless the order is locked, and
            // clearCreateOrder requests that createOrder go back to Uninitialized.
            if (createOrderAsync is Fail) {
                Timber.e(createOrderAsync.error)
                val error = createOrderAsync.error
                // A locked order shows no error dialog
                if (error !is CreateLogisticsOrder.CreateLogisticsOrderLockedException) {
                    setErrorDialogState(
                        DialogState.Show(
                            R.string.logistics_order_form_request_fail_dialog_title,
                            if (error is GatewayException) {
                                DialogState.Show.Reason.Text(error.message)
                            } else {
                                DialogState.Show.Reason.StringResId(R.string.logistics_order_form_request_fail_dialog_reason)
                            },
                        )
                    )
                }
                clearCreateOrder()
            }
            newState
        }
    }

    /**
     * A type is added only if it exists in cautionsList. Unchecking, or any type not in the list,
     * removes it. Because the set ignores duplicates, checking "fragile" twice leaves a single
     * entry.
     */
    fun setCautionChanged(changedCaution: CheckableVo<Caution>) {
        setState {
            val checked = if (cautionsList.any { it.type == changedCaution.item.type }) {
                if (changedCaution.isChecked) {
                    checkedCautionsList + changedCaution.item.type
                } else {
                    checkedCautionsList - changedCaution.item.type
                }
            } else {
                checkedCautionsList - changedCaution.item.type
            }

            copy(
                checkedCautionsList = checked
            )
        }
    }

    fun setCustomCaution(caution: String) {
        setState { copy(customCaution = caution) }
    }

    /**
     * The store is written first. Setting the same text as latest then rebuilds the list, so a
     * stored entry whose info equals this text is preselected.
     */
    fun setCustomPickupMethod(customPickupMethod: String) {
        pickupMethodRepository.addCustomPickupMethod(customPickupMethod)
        setLatestPickupMethodInfo(customPickupMethod)
    }

    fun setCustomPickupMethodDialogState(dialogState: CustomPickupMethodDialogState) {
        setState { copy(customPickupMethodDialogState = dialogState) }
    }

    fun setErrorDialogState(dialogState: DialogState) {
        setState { copy(errorDialogState = dialogState) }
    }

    /**
     * The store write happens before the rebuild because resolvePickupMethods reads the latest
     * info back from the store.
     */
    fun setLatestPickupMethodInfo(pickupMethodInfo: String) {
        withState {
            pickupMethodRepository.setLatestPickupMethodInfo(pickupMethodInfo)
            updatePickupMethods(it.originalPickupMethods)
        }
    }

    /**
     * The configured list is kept in state so later rebuilds (a new custom method or a new latest
     * choice) start from it again.
     */
    fun setOriginalPickupMethods(originalPickupMethods: List<PickupMethod>) {
        setState { copy(originalPickupMethods = originalPickupMethods) }
        updatePickupMethods(originalPickupMethods)
    }

    fun setPickupMethodDialogState(dialogState: PickupMethodDialogState) {
        setState { copy(pickupMethodDialogState = dialogState) }
    }

    fun setProductType(productType: ProductType) {
        setState { copy(productType = productType) }
    }

    fun setSelectedItem(selectedItem: Item) {
        setState { copy(selectedItem = selectedItem) }
    }

    /**
     * The text is persisted for later rebuilds and set in state at once.
     */
    fun setUnmannedBoxPickupMethod(unmannedBoxPickupMethod: String) {
        pickupMethodRepository.setUnmannedBoxPickupMethod(unmannedBoxPickupMethod)
        setState { copy(unmannedBoxPickupMethod = unmannedBoxPickupMethod) }
    }

    /**
     * The button is enabled only when an item is given and the address is valid.
     */
    fun updateButtonValidation(isValidAddress: Boolean, selectedItem: Item?) {
        setState { copy(isNextButtonEnabled = selectedItem != null && isValidAddress) }
    }

    /**
     * Fetches the item list again for the new addresses and swaps in the matching item.
     * itemPriceChangeEvent then reports whether the displayed price changed.
     */
    fun updateItemWithAddressChanged(
        departureAddress: OrderAddress?,
        destinationAddress: OrderAddress?,
        bizGroup: BizGroupInfo?,
        referer: Referer?,
        isBiz: Boolean,
        tempOrderId: String?,
    ) {
        suspend {
            val state = awaitState()
            val currentSelectedItem = state.selectedItem!!
            // The fourth-from-last and third-from-last arguments are always null and an empty list
            // here.
            val params = DeliveryItemsRequestParams(
                departureAddress,
                destinationAddress,
                bizGroup?.id,
                referer?.refererId,
                null,
                emptyList(),
                isBiz
            )
            val deliveryItems = getDeliveryItemList(
                params,
                true,
                tempOrderId,
            )

            // Finds the same kind of item in the refreshed list
            val newItem = deliveryItems.find {
                // A match needs the same orderType, isSafe, isLargeProduct and minFleet, and must
                // not be dimmed. If nothing matches, !! throws, and execute reports Fail in
                // itemPriceChangeEvent while the old item stays selected.
                it.orderType == currentSelectedItem.orderType &&
                        it.isSafe == currentSelectedItem.isSafe &&
                        it.isLargeProduct == currentSelectedItem.isLargeProduct &&
                        it.dimmed.not() &&
                        it.minFleet == currentSelectedItem.minFleet
            }!!

            // Compares discounted display amounts, so 5000 before and 5500 after gives true, and
            // equal amounts give false.
            val isPriceChanged = currentSelectedItem.discountAppliedDisplayPayAmount != newItem.discountAppliedDisplayPayAmount

            // The new item is stored before the result is returned, so the state already holds it
            // when the event arrives.
            setSelectedItem(newItem)

            isPriceChanged
        }.execute { copy(itemPriceChangeEvent = it) }
    }

    /**
     * Mavericks calls create with the initial state, and every dependency comes from the logistics
     * Koin instance rather than from viewModelContext.
     */
    companion object :
        MavericksViewModelFactory<ParcelDeliveryOrderViewModel, ParcelDeliveryOrderFormState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ParcelDeliveryOrderFormState,
        ): ParcelDeliveryOrderViewModel {
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return ParcelDeliveryOrderViewModel(
                state,
                koin.get<PickupMethodStore>(),
                koin.get<StringProvider>(),
                koin.get<GetConfig>(),
                koin.get<CreateLogisticsOrder>(),
                koin.get<GetDeliveryItemList>(),
            )
        }
    }
}
