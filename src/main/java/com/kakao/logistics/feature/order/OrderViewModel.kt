/*
 * Holds and updates the state of the order flow: the departure and destination addresses, their
 * validation results, config, coupons, biz pay info, pre-check results and temp order creation.
 * Async work runs as suspend blocks through execute, whose reducers or lambdas write the Async
 * result into OrderState. A successful preCheck lands in availableOrderTypeList, and the onAsync
 * hook in init then applies the checked address to its side through syncPreCheck. Address setters
 * only store the address, so callers run resetAddressValidation, which calls
 * resolveAddressValidation once per side. A few plain values (tiara order type, create-order flag,
 * items tracking id) live in a SavedStateHandle rather than in OrderState.
 */
package com.kakao.logistics.feature.order

import activecount.OrderRepository
import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.item.OrderItemCreateOption
import activecount.SearchHistoryRepository2
import app.base.viewmodel.BaseViewModel
import app.biz.convert.BizService
import app.logistics.usecase.AvailableItemsUseCase
import app.logistics.usecase.CachedCouponLoader
import app.logistics.usecase.DetailAddressValidator
import app.logistics.usecase.GetConfig
import app.logistics.usecase.KoreanPhoneValidator
import app.logistics.usecase.SearchHistoryUseCase
import app.logistics.usecase.UserNameValidator
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.domain.model.item.Item
import app.util.StringProvider
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import app.ui.common3.AddressValidation
import app.deeplink5.OrderDeepLink
import app.koin.holder.LogisticsKoin
import availability.OrderArgs
import availability.PreCheckItem
import availability.OrderFirstNavigateOption
import androidx.lifecycle.SavedStateHandle
import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderAddress.OrderStepsAction.LOAD_DROP
import com.kakao.logistics.domain.model.order.OrderAddress.OrderStepsAction.LOAD_PICK
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.Referer
import com.kakao.logistics.domain.model.order.isDetailAddressRequired
import com.kakao.logistics.domain.model.order.toOrderAddress
import com.kakao.logistics.domain.model.preset.OrderFormPreset
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.domain.model.temporderrequest.TempOrderRequest
import com.kakao.logistics.domain.model.temporderrequest.toTempOrderReferer
import com.kakao.logistics.domain.model.temporderrequest.toTempOrderSteps
import com.kakao.logistics.domain.usecase.CreateLogisticsTempOrder
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.user.domain.repository.UserRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import app.ext2.toServerFormat
import com.kakao.logistics.domain.model.biz.OrderRequestBiz
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.orderrequest.OrderRequest
import com.kakao.logistics.domain.model.payment.OrderPayment
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import com.kakao.logistics.domain.model.reserve.ReservationInfo

/**
 * Built by the companion factory; the validators, repositories and use cases are called directly
 * from the methods below, and isBiz and orderNavigateMode are fixed for the life of the instance.
 */
class OrderViewModel(
    initialState: OrderState,
    private val savedState: SavedStateHandle,
    internal val orderRepository: OrderRepository,
    internal val bizRepository: BizService,
    @Deprecated("OrderState의 isBiz 사용 권장")
    val isBiz: Boolean,
    val orderNavigateMode: NavigateMode,
    internal val validCheckUserPhone: KoreanPhoneValidator,
    internal val validCheckUserName: UserNameValidator,
    internal val validCheckDetailAddress: DetailAddressValidator,
    private val getAddressFromLocation: SearchHistoryUseCase,
    internal val createLogisticsTempOrder: CreateLogisticsTempOrder,
    internal val getConfigStart: GetConfig,
    internal val userRepository: UserRepository,
    private val searchHistoryRepository: SearchHistoryRepository2,
    private val checkAvailableItems: AvailableItemsUseCase,
    private val getCachedCouponDtoList: CachedCouponLoader,
) : BaseViewModel<OrderState>(initialState) {

    companion object : MavericksViewModelFactory<OrderViewModel, OrderState> {
        /**
         * Dependencies come from the logistics Koin container and the screen arguments, which must
         * be OrderArgs. savedState is a new SavedStateHandle, so its keys start unset and read
         * back as their defaults until a setter runs.
         */
        override fun create(viewModelContext: ViewModelContext, state: OrderState): OrderViewModel {
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            val orderArgs: OrderArgs = viewModelContext.args()
            return OrderViewModel(
                initialState = state,
                savedState = SavedStateHandle(),
                orderRepository = koin.get(),
                bizRepository = koin.get(),
                isBiz = orderArgs.isBiz,
                orderNavigateMode = NavigateMode.createNavigateMode(orderArgs),
                validCheckUserPhone = koin.get(),
                validCheckUserName = koin.get(),
                validCheckDetailAddress = koin.get(),
                getAddressFromLocation = koin.get(),
                createLogisticsTempOrder = koin.get(),
                getConfigStart = koin.get(),
                userRepository = koin.get(),
                searchHistoryRepository = koin.get(),
                checkAvailableItems = koin.get(),
                getCachedCouponDtoList = koin.get(),
            )
        }
    }

    /**
     * Runs in this order: the tiara type from the constructor's isBiz, the order size list read
     * synchronously from the repository, then the config and coupon loads, which finish later.
     */
    init {
        setTiaraOrderType(if (isBiz) "biz" else "gen")
        setState { copy(orderSizeInfoList = orderRepository.getOrderSizeInfoList()) }

        fetchConfig()
        updateCoupons()

        // Each time preCheck succeeds, its PreCheckItem is applied to the side it was made for; an
        // item with no search history is skipped and the addresses stay unchanged.
        onAsync(OrderState::availableOrderTypeList, onSuccess = {
            syncPreCheck(
                it.logisticsSearchHistory ?: return@onAsync,
                it.isDeparture,
                it.orderType,
                it.isFromRecentList,
            )
        })

        onEach(OrderState::departureStepValidation) { validation ->
            withState { setState { copy(departureStepValidation = validation) } }
        }
        onEach(OrderState::destinationStepValidation) { validation ->
            withState { setState { copy(destinationStepValidation = validation) } }
        }
    }

    /**
     * Puts the pre-check error dialog back to hidden.
     */
    fun clearPreCheckDialogState() {
        setState {
            copy(preCheckErrorDialogState = DialogVisibility.HideDialog)
        }
    }

    /**
     * Returns createTempOrder to Uninitialized, the value it has before any registerTempOrder
     * call.
     */
    fun clearRegisterTempOrder() {
        setState { copy(createTempOrder = Uninitialized) }
    }

    /**
     * Null unless the screen was opened in DeepLink mode and that deep link carries a commonParam.
     */
    val deepLinkQuickRef: String?
        get() = (orderNavigateMode as? NavigateMode.DeepLink)?.logisticsOrderDeepLink?.commonParam?.quickRef

    val deepLinkRef: String?
        get() = (orderNavigateMode as? NavigateMode.DeepLink)?.logisticsOrderDeepLink?.commonParam?.ref

    /**
     * "biz" or "gen" once init has run; "" before setTiaraOrderType is ever called.
     */
    val tiaraOrderType: String
        get() = savedState.get<String>("KEY_TIARA_ORDER_TYPE") ?: ""

    fun setTiaraOrderType(value: String) {
        savedState["KEY_TIARA_ORDER_TYPE"] = value
    }

    /**
     * Stored in savedState under its own key; false until a caller sets it.
     */
    var isRequestCreateOrder: Boolean
        get() = savedState.get<Boolean>("KEY_CREATE_ORDER") ?: false
        set(value) {
            savedState["KEY_CREATE_ORDER"] = value
        }

    /**
     * Tracking id of the items list the user picked from; empty until setItemsTrackingId runs.
     */
    val itemsTrackingId: String
        get() = savedState.get<String>("KEY_ITEMS_TRACKING_ID") ?: ""

    fun setItemsTrackingId(value: String) {
        savedState["KEY_ITEMS_TRACKING_ID"] = value
    }

    /**
     * The last items-dialog request of the order form; the form opens the items dialog with it
     * when itemDialogPreloadData turns Success.
     */
    var itemsDialogRequest: ItemsDialogRequest? = null
        private set

    fun fetchAndShowItemsDialog(
        params: ItemsRequestParams,
        isLargeProduct: Boolean,
        safeCautionChecked: Boolean,
        isCautionChecked: Boolean,
        showCautionDialog: Boolean,
        orderItemCreateOption: OrderItemCreateOption,
    ) {
        // The request is stored before the state change below, so it is already in place when
        // itemDialogPreloadData turns Success.
        itemsDialogRequest = ItemsDialogRequest(
            params,
            isLargeProduct,
            safeCautionChecked,
            isCautionChecked,
            showCautionDialog,
            orderItemCreateOption,
        )
        // Success(Unit) carries no data; it only signals that itemsDialogRequest is ready.
        setState { copy(itemDialogPreloadData = Success(Unit)) }
    }

    /**
     * The item picked in the items dialog (null clears the choice, so it has to be picked again).
     */
    fun setSelectedItem(item: Item?) {
        setState { copy(selectedItem = item) }
    }

    /**
     * Asks for the item of the home's portfolio shortcut: marks tpoItemRequest Success, and the
     * order form, which the route map opens on that, loads the portfolio's item.
     */
    fun fetchTpoItem(homeNavigateOption: HomeNavigateOption.Portfolio) {
        // Sets both fields in one state update, so the option is present when tpoItemRequest turns
        // Success.
        setState { copy(homeNavigateOption = homeNavigateOption, tpoItemRequest = Success(Unit)) }
    }

    /** Drops the departure, so the route map starts without one. */
    fun clearDepartureStep() {
        setState { copy(departureAddress = null) }
    }

    /** Drops the destination, so the route map starts without one. */
    fun clearDestinationStep() {
        setState { copy(destinationAddress = null) }
    }

    /**
     * A failed order (or temp order) creation, with the message its error dialog shows.
     */
    class CreateOrderException(cause: Throwable, val toastMessage: String?) : Exception(toastMessage, cause)

    /** Strings for error messages built outside a screen (the create-order error reducers). */
    internal val resourceProvider: StringProvider by lazy { LogisticsKoin.logisticsKoinInstance.koin.get() }

    /** What the home asked for (a product, send or receive); the route map and the form read it. */
    fun setHomeNavigateOption(homeNavigateOption: HomeNavigateOption) {
        setState { copy(homeNavigateOption = homeNavigateOption) }
    }

    /**
     * Passes true to the coupon loader and lets CouponListReducer turn the Async result into
     * coupon state.
     */
    private fun updateCoupons() {
        suspend {
            getCachedCouponDtoList(true)
        }.execute(reducer = CouponListReducer)
    }

    /**
     * Reads isBiz from the current state, not the constructor flag. checkNotNull turns a null
     * config into an IllegalStateException, so ConfigAsyncReducer gets a Fail rather than a
     * Success holding null; checkOrderAble depends on config being Success.
     */
    private fun fetchConfig() {
        withState {
            suspend {
                checkNotNull(getConfigStart(it.isBiz))
            }.execute(reducer = ConfigAsyncReducer)
        }
    }

    /**
     * Asks the search history repository whether the user has ordered before; navigateFirstStep
     * stores the answer.
     */
    internal suspend fun isReuseUser(): Boolean {
        return searchHistoryRepository.isReuseUser()
    }

    internal fun buildTempOrderRequest(orderState: OrderState): TempOrderRequest {
        // listOfNotNull drops a missing side, so a form with only a departure sends a one-step
        // list; when both exist the order is departure, then destination.
        val orderSteps = listOfNotNull(
            orderState.departureAddress, // 출발지
            orderState.destinationAddress, // 도착지
        ).toTempOrderSteps()
        // Biz info is sent only when a biz group has been selected (see
        // setSelectedBizGroupResult); otherwise it is null.
        val bizInfo = orderState.selectedBizGroup?.let {
            TempOrderRequest.TempOrderBiz(
                true,
                it.id,
                it.callReason,
            )
        }
        return TempOrderRequest(
            orderSteps,
            bizInfo,
            orderState.referer?.toTempOrderReferer(),
        )
    }

    /**
     * Returns validation with its detail address, user name and user phone results replaced, based
     * on the kind of address given. A null address, or any other OrderAddress type, returns
     * validation unchanged, so the side keeps its previous results.
     */
    internal fun resolveAddressValidation(
        validation: AddressValidation,
        type: OrderType?,
        address: OrderAddress?,
    ): AddressValidation {
        return when (address) {
            is IncompleteOrderSteps -> {
                val incompleteFields = address.incompleteFields
                // Missing incomplete fields are checked as "". Detail address is required only
                // when type is non-null and isDetailAddressRequired says so; a null type means not
                // required.
                val detailAddressValidation = validCheckDetailAddress(
                    incompleteFields.detailAddress.orEmpty(),
                    type,
                    type?.isDetailAddressRequired() ?: false,
                )
                // The name is checked with ignoreEmpty = true and the phone with true as its
                // second argument, unlike the OrderSteps branch, which uses the validators'
                // defaults.
                val userNameValidation = validCheckUserName(incompleteFields.userName.orEmpty(), ignoreEmpty = true)
                val userPhoneValidation = validCheckUserPhone(incompleteFields.userPhone.orEmpty(), true)

                // copy passes the three results by position, so they land in AddressValidation's
                // first three constructor properties in declaration order; reordering that class
                // would put the results in the wrong properties.
                validation.copy(
                    detailAddressValidation,
                    userNameValidation,
                    userPhoneValidation,
                )
            }

            is OrderSteps -> {
                // A complete step's own fields are checked as they are, with the same
                // detail-address rule as above.
                val detailAddressValidation = validCheckDetailAddress(
                    address.detailAddress,
                    type,
                    type?.isDetailAddressRequired() ?: false,
                )
                val userNameValidation = validCheckUserName(address.userName)
                val userPhoneValidation = validCheckUserPhone(address.userPhone)

                validation.copy(
                    detailAddressValidation,
                    userNameValidation,
                    userPhoneValidation,
                )
            }

            else -> validation
        }

    }

    /**
     * Turns the checked search history into an address for the chosen side. Validation is rerun
     * with the new address on its side and the current address on the other side, and it runs
     * before the address is stored.
     */
    private fun syncPreCheck(
        logisticsSearchHistory: LogisticsSearchHistory,
        isDeparture: Boolean,
        orderType: OrderType,
        isFromRecentList: Boolean,
    ) {
        withState { state ->
            val address = logisticsSearchHistory.toOrderAddress(if (isDeparture) LOAD_PICK else LOAD_DROP)
            if (isDeparture) {
                resetAddressValidation(orderType, address, state.destinationAddress)
                setDepartureStep(address, isFromRecentList = isFromRecentList)
            } else {
                resetAddressValidation(orderType, state.departureAddress, address)
                setDestinationStep(address, isFromRecentList = isFromRecentList)
            }
        }
    }

    fun initReuseUserAddress() {
        suspend {
            // Takes the first entry of each target's search history, as a pick-up step for the
            // origin and a drop-off step for the destination.
            val departure = searchHistoryRepository.get(LogisticsSearchHistory.Target.ORIGIN).firstOrNull()?.toOrderAddress(LOAD_PICK)
            val destination = searchHistoryRepository.get(LogisticsSearchHistory.Target.DESTINATION).firstOrNull()?.toOrderAddress(LOAD_DROP)
            // Both sides are needed; if either history is empty the block throws, and
            // AddressPairAsyncReducer receives a Fail.
            if (departure == null || destination == null) throw IllegalStateException()

            // Validation is computed with the QUICK order type before the pair reaches the
            // reducer.
            resetAddressValidation(OrderType.QUICK, departure, destination)

            departure to destination
        }.execute(reducer = AddressPairAsyncReducer)
    }

    /**
     * Checks, when needCheckMaxCall is set, whether one more order may be placed (the active
     * count allows it), and whether the user has ordered before; OrderNavigateFragment picks the
     * first screen from the result, and the state keeps the returning-sender flag the order form
     * reads.
     */
    fun navigateFirstStep(needCheckMaxCall: Boolean) {
        suspend {
            // With needCheckMaxCall false no request is made and the value is true. Otherwise it
            // is true only when the active count is non-null and isOrderAble is true; a null
            // active count gives false.
            val isAdditionalOrderEnable = !needCheckMaxCall || orderRepository.getActiveCount()?.isOrderAble == true
            // While loading or on failure it() is null, so the state keeps its previous
            // isReuseUser; only a Success overwrites it.
            OrderFirstNavigateOption(isAdditionalOrderEnable, isReuseUser())
        }.execute { copy(orderFirstNavigateOption = it, isReuseUser = it()?.isReuseUser ?: isReuseUser) }
    }

    fun preCheck(
        isDeparture: Boolean,
        logisticsSearchHistory: LogisticsSearchHistory?,
        orderType: OrderType,
        isFromSearchHistory: Boolean,
        isFromRecentList: Boolean,
    ) {
        // A null search history returns at once, leaving availableOrderTypeList unchanged.
        if (logisticsSearchHistory == null) return

        suspend {
            val state = awaitState()
            // The list holds the departure pair, then the destination pair, with missing sides
            // dropped. If only one side has an address, first() reads that single pair as the
            // departure and destination is null, even when the new address is the destination.
            val locations = fetchPreCheckLocations(isDeparture, logisticsSearchHistory)
            val (departureAddress, departureLocation) = locations.first()
            val destination = locations.getOrNull(1)

            // The current temp order id and the order type are passed along with both sides'
            // addresses and locations; the resulting items go into a PreCheckItem, whose Async
            // state drives the onAsync hook in init.
            val availableItems = checkAvailableItems(
                departureAddress,
                departureLocation,
                destination?.first,
                destination?.second,
                state.tempOrderId,
                orderType,
            )
            PreCheckItem(
                orderType,
                isDeparture,
                logisticsSearchHistory,
                availableItems,
                isFromRecentList,
            )
        }.execute { copy(availableOrderTypeList = it) }
    }

    /**
     * Builds the route the pre-check should test: the new address replaces its own side, and the
     * other side comes from the current state.
     */
    private suspend fun fetchPreCheckLocations(
        newAddressIsDeparture: Boolean,
        logisticsSearchHistory: LogisticsSearchHistory,
    ): List<Pair<String, Location>> {
        val state = awaitState()
        val address = logisticsSearchHistory.toOrderAddress(if (newAddressIsDeparture) LOAD_PICK else LOAD_DROP)

        return listOf(
            if (newAddressIsDeparture) address else state.departureAddress,
            if (newAddressIsDeparture) state.destinationAddress else address,
        ).mapNotNull {
            // Only complete or incomplete steps yield a pair of basic address and coordinates; any
            // other value, including null, is dropped by mapNotNull.
            when (it) {
                is OrderSteps -> it.basicAddress to Location(it.latitude, it.longitude)
                is IncompleteOrderSteps -> it.basicAddress to Location(it.latitude, it.longitude)

                else -> null
            }
        }
    }

    /**
     * The request is built from the state as it is when this call runs; later edits are not
     * included. The Async result goes to createTempOrder, and clearRegisterTempOrder resets it.
     */
    fun registerTempOrder() {
        withState { state ->
            suspend {
                createLogisticsTempOrder(buildTempOrderRequest(state))
            }.execute { copy(createTempOrder = it) }
        }
    }

    /**
     * Applies a reducer for the handlers split out of this view model (setState itself is protected).
     */
    internal fun updateState(reducer: OrderState.() -> OrderState) = setState(reducer)

    /**
     * Reruns validation for both sides with their current addresses, for example after the order
     * type changes.
     */
    fun resetAddressValidation(orderType: OrderType?) {
        withState Unit@{ state ->
            resetAddressValidation(orderType, state.departureAddress, state.destinationAddress)
        }
    }

    /**
     * Only stores the address; validation is not rerun here, so callers such as syncPreCheck and
     * setBelveRoAddress call resetAddressValidation first.
     */
    fun setDepartureStep(orderAddress: OrderAddress?, isFromRecentList: Boolean = false) {
        setState { copy(departureAddress = orderAddress) }
    }

    /**
     * Needs both values; with either one null nothing changes. The update goes through
     * updateIncompleteStepContactInfo, so it applies only when the destination is an
     * IncompleteOrderSteps.
     */
    fun setDestinationDetailFromOrder(name: String?, phone: String?) {
        if (name != null && phone != null) {
            updateIncompleteStepContactInfo(false, name, phone)
        }
    }

    fun setDestinationStep(orderAddress: OrderAddress?, isFromRecentList: Boolean = false) {
        setState { copy(destinationAddress = orderAddress) }
    }

    fun setBelveRoAddress() {
        // Runs only in DeepLink mode with an OrderBelveRoDeepLink; any other mode or deep link
        // type returns without touching state.
        if (orderNavigateMode !is NavigateMode.DeepLink) return
        val deepLink = orderNavigateMode.logisticsOrderDeepLink
        if (deepLink !is OrderDeepLink.OrderBelveRoDeepLink) return
        suspend {
            val belveRoDeepLink =
                (orderNavigateMode as NavigateMode.DeepLink).logisticsOrderDeepLink as OrderDeepLink.OrderBelveRoDeepLink

            // Origin and destination are each resolved from the deep link's latitude, longitude
            // and name, one after the other.
            val departureAddress = getAddressFromLocation(
                belveRoDeepLink.originLat,
                belveRoDeepLink.originLng,
                belveRoDeepLink.originName,
            )
            val mappedDeparture = departureAddress.toOrderAddress(LOAD_PICK)
            val destinationHistory = getAddressFromLocation(
                belveRoDeepLink.destLat,
                belveRoDeepLink.destLng,
                belveRoDeepLink.destName,
            )
            val mappedDestination = destinationHistory.toOrderAddress(LOAD_DROP)
            // Validation for QUICK is set before both addresses are stored. The execute lambda
            // returns the state unchanged, so neither progress nor a failure of this block is
            // recorded in state.
            resetAddressValidation(OrderType.QUICK, mappedDeparture, mappedDestination)
            setDepartureStep(mappedDeparture)
            setDestinationStep(mappedDestination)
        }.execute { this }
    }

    /**
     * Suspends until the current state is read. For biz users it starts the biz pay info load
     * without waiting for it, passing "" when the preset has no group id.
     */
    suspend fun setOrderFormPreset(orderFormPreset: OrderFormPreset) {
        val state = awaitState()
        if (state.isBiz) {
            updateBizPayInfo(orderFormPreset.bizGroupId.orEmpty())
        }

        val depStep =
            orderFormPreset.departureStep
                .let {
                    // The departure is kept as it is when it is a complete step, or an incomplete
                    // step already filled from the data store with a name and phone.
                    if (it !is IncompleteOrderSteps || it.isLoadFromDateStoreAndFilledNameAndPhone) {
                        it
                    } else {
                        // Otherwise the user's own name and phone fill the step. The new
                        // IncompleteFields is built from those two values only, so its other
                        // fields take their defaults. For example, a 12-character name is cut to
                        // its first 10 characters.
                        val user = userRepository.fetchUserSuspend(false)

                        // the user name is limited to 10 characters
                        it.copy(
                            incompleteFields = IncompleteOrderSteps.IncompleteFields(
                                userName = user.name?.take(10),
                                userPhone = user.phone,
                            ),
                        )
                    }
                }

        // Validation runs with QUICK on the adjusted departure and the preset's destination before
        // ApplyPresetReducer writes the preset into state.
        resetAddressValidation(OrderType.QUICK, depStep, orderFormPreset.destinationStep)
        setState(ApplyPresetReducer(depStep, orderFormPreset))
    }

    /**
     * Stored in state; buildTempOrderRequest and buildOrderRequest both read it.
     */
    fun setReferer(referer: Referer?) {
        setState { copy(referer = referer) }
    }

    /**
     * Replaces any earlier selection; buildTempOrderRequest sends this id and call reason.
     */
    fun setSelectedBizGroupResult(selectedBizGroupId: String, bizCallReason: String) {
        setState { copy(selectedBizGroup = BizGroupInfo(id = selectedBizGroupId, callReason = bizCallReason)) }
    }

    fun setWindowMode(windowMode: ViewMode) {
        setState { copy(windowMode = windowMode) }
    }

    /**
     * Both sides are swapped from the same snapshot in one update. Without
     * needUpdateValidationCheck each side keeps its previous validation results even though its
     * address changed.
     */
    fun swapAddress(orderType: OrderType? = null, needUpdateValidationCheck: Boolean = false) {
        withState Unit@{ state ->
            setState {
                copy(
                    departureAddress = state.destinationAddress,
                    destinationAddress = state.departureAddress,
                )
            }
            if (needUpdateValidationCheck) {
                // The old destination is passed as the departure and the old departure as the
                // destination, matching the swapped addresses.
                resetAddressValidation(orderType, state.destinationAddress, state.departureAddress)
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun updateBizPayInfo(bizGroupId: String): Job = viewModelScope.launch {
        try {
            setState { copy(bizPayInitInfo = Loading()) }
            val data = bizRepository.getPayInitInfo(bizGroupId, "LOGISTICS")
            setState { copy(bizPayInitInfo = Success(data)) }
        } catch (e: Exception) {
            Timber.w("updateBizPayInfo error : $e")
            setState { copy(bizPayInitInfo = Fail(e)) }
        }
    }

    /**
     * Does nothing unless the chosen side is an IncompleteOrderSteps. Complete steps are never
     * edited through these update methods. Each update checks the edited fields again, so the
     * form's errors and its pay button follow the input.
     */
    fun updateIncompleteStepContactInfo(isDeparture: Boolean, name: String, phone: String) {
        // Reads one state snapshot; if the chosen side is not an IncompleteOrderSteps, the lambda
        // returns and nothing changes.
        withState Unit@{ state ->
            val current =
                (if (isDeparture) state.departureAddress else state.destinationAddress) as? IncompleteOrderSteps
                    ?: return@Unit
            val updated = current.copy(
                incompleteFields = current.incompleteFields.copy(
                    userName = name,
                    userPhone = phone,
                ),
            )
            // Both checks use the validators' defaults, unlike resolveAddressValidation, which
            // checks incomplete steps with ignoreEmpty set.
            val nameResult = validCheckUserName(name)
            val phoneResult = validCheckUserPhone(phone)
            if (isDeparture) {
                // Address and validation are written in one update, so the form never shows the
                // new value with the old result.
                setState { copy(departureAddress = updated, departureStepValidation = departureStepValidation.copy(isValidationUserName = nameResult, isValidationUserPhone = phoneResult)) }
            } else {
                setState { copy(destinationAddress = updated, destinationStepValidation = destinationStepValidation.copy(isValidationUserName = nameResult, isValidationUserPhone = phoneResult)) }
            }
        }
    }

    fun updateIncompleteStepDetailAddress(
        isDeparture: Boolean,
        detailAddress: String,
        orderType: OrderType?,
    ) {
        withState Unit@{ state ->
            val current =
                (if (isDeparture) state.departureAddress else state.destinationAddress) as? IncompleteOrderSteps
                    ?: return@Unit
            val updated = current.copy(
                incompleteFields = current.incompleteFields.copy(detailAddress = detailAddress),
            )
            // Detail address is required only when orderType is non-null and requires it; a null
            // type checks it as optional.
            val result = validCheckDetailAddress(detailAddress, orderType, orderType?.isDetailAddressRequired() ?: false)
            if (isDeparture) {
                setState { copy(departureAddress = updated, departureStepValidation = departureStepValidation.copy(isValidDetailAddress = result)) }
            } else {
                setState { copy(destinationAddress = updated, destinationStepValidation = destinationStepValidation.copy(isValidDetailAddress = result)) }
            }
        }
    }

    fun updateIncompleteStepName(isDeparture: Boolean, name: String) {
        withState Unit@{ state ->
            val current =
                (if (isDeparture) state.departureAddress else state.destinationAddress) as? IncompleteOrderSteps
                    ?: return@Unit
            val updated = current.copy(
                incompleteFields = current.incompleteFields.copy(userName = name),
            )
            // Only the name result changes; the phone and detail address results stay as they
            // were.
            val result = validCheckUserName(name)
            if (isDeparture) {
                setState { copy(departureAddress = updated, departureStepValidation = departureStepValidation.copy(isValidationUserName = result)) }
            } else {
                setState { copy(destinationAddress = updated, destinationStepValidation = destinationStepValidation.copy(isValidationUserName = result)) }
            }
        }
    }

    fun updateIncompleteStepPhone(isDeparture: Boolean, phone: String) {
        withState Unit@{ state ->
            val current =
                (if (isDeparture) state.departureAddress else state.destinationAddress) as? IncompleteOrderSteps
                    ?: return@Unit
            val updated = current.copy(
                incompleteFields = current.incompleteFields.copy(userPhone = phone),
            )
            // Only the phone result changes; the name and detail address results stay as they
            // were.
            val result = validCheckUserPhone(phone)
            if (isDeparture) {
                setState { copy(departureAddress = updated, departureStepValidation = departureStepValidation.copy(isValidationUserPhone = result)) }
            } else {
                setState { copy(destinationAddress = updated, destinationStepValidation = destinationStepValidation.copy(isValidationUserPhone = result)) }
            }
        }
    }

    fun updateKakaoUserInfoDepartureIfNeeded() {
        withState Unit@{ state ->
            viewModelScope.launch {
                // Does nothing unless the departure is an incomplete step not yet filled from the
                // data store; this check uses the snapshot from before the user fetch.
                val departureSteps = state.departureAddress as? IncompleteOrderSteps ?: return@launch
                if (departureSteps.isLoadFromDateStoreAndFilledNameAndPhone) return@launch

                // Name is cut to 10 characters, and a missing name or phone becomes "".
                // updateIncompleteStepContactInfo reads the state again, so it applies to the
                // departure as it is after the fetch.
                val userFromRepo = userRepository.fetchUserSuspend(false)
                updateIncompleteStepContactInfo(
                    true,
                    userFromRepo.name?.take(10).orEmpty(),
                    userFromRepo.phone.orEmpty(),
                )
            }
        }
    }

    fun resetAddressValidation(
        orderType: OrderType?,
        departure: OrderAddress?,
        destination: OrderAddress?,
    ) {
        // Both sides are computed inside one reducer from their current results, so they change in
        // the same state update.
        setState {
            copy(
                departureStepValidation = resolveAddressValidation(departureStepValidation, orderType, departure),
                destinationStepValidation = resolveAddressValidation(destinationStepValidation, orderType, destination),
            )
        }
    }

    /** The order form's item list loader (the split-out item actions call it). */
    internal val getItemList: GetOrderItemList by lazy { GetOrderItemList(orderRepository) }

    /** Whether the form can take an order now: its config has loaded. */
    internal suspend fun checkOrderAble(): Boolean = awaitState().config is Success

    /**
     * The order request of the form's current addresses, referer and temp order. The recipient's
     * name and phone go into the destination step when it is a filled-out step (blank ones keep
     * the step's own); the built request has no place for the delivery or camera notes.
     */
    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    internal fun buildOrderRequest(
        state: OrderState,
        orderType: OrderType,
        pickupMethod: PickupMethod,
        cautions: List<Caution>,
        memo: String,
        payment: OrderPayment,
        biz: OrderRequestBiz?,
        trackingId: String?,
        recipientName: String,
        recipientPhoneNumber: String,
        deliveryNote: String,
        reservationInfo: ReservationInfo?,
        isSensitive: Boolean,
        cameraNote: String,
        productType: ProductType?,
    ): OrderRequest {
        // Only a complete destination step is changed; a blank recipient name or phone keeps the
        // step's own value. For example, recipientName "" and recipientPhoneNumber "0101" keep the
        // step's name and set the phone to "0101". An incomplete or null destination is passed on
        // unchanged.
        val destination = state.destinationAddress.let {
            if (it is OrderSteps) it.copy(
                userName = recipientName.ifBlank { it.userName },
                userPhone = recipientPhoneNumber.ifBlank { it.userPhone },
            ) else it
        }
        // Product type falls back to XS when none is given. A custom pickup method sends only its
        // info, and any other method sends only its type. A blank memo becomes a null custom
        // caution, reservedAt is sent in server format or as null, and a sensitive order also asks
        // for "passenger_car" as the required fleet.
        return OrderRequest(
            orderType = orderType,
            productType = productType ?: ProductType.XS,
            pickupMethod = if (pickupMethod !is PickupMethod.CustomPickupMethod) pickupMethod.type else null,
            customPickupMethod = (pickupMethod as? PickupMethod.CustomPickupMethod)?.info,
            orderRequestBiz = biz,
            cautions = cautions.map { it.type },
            customCaution = memo.ifBlank { null },
            departureStep = state.departureAddress,
            destinationStep = destination,
            payment = payment,
            itemsTrackingId = trackingId,
            reservedAt = reservationInfo?.reservedAt?.toServerFormat(),
            referer = state.referer,
            tempOrderId = state.tempOrderId,
            isSafe = isSensitive,
            requiredFleet = if (isSensitive) "passenger_car" else null,
        )
    }
}
