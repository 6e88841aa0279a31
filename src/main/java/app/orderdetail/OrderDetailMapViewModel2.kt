/*
 * Drives the map area of an order detail screen: it polls the flexer location every five seconds
 * on the IO dispatcher and stores it in Mavericks state. From the order's dispatch status it
 * derives whether the flexer marker is shown and which camera mode applies. The screen feeds each
 * order to updateOrderDetailMapStatus; the init listeners then recompute visibility when the
 * location status changes and refresh camera focus when the dispatch status changes. Camera focus
 * fetches a fresh location, using the phone number cached in state after the first lookup. It also
 * sets cameraMoveStatus, which getCameraMoveCenterLocations turns into the points to frame.
 */
package app.orderdetail

import activecount.OrderRepository
import android.annotation.SuppressLint
import app.base.viewmodel.BaseViewModel
import app.delivery.status.DeliveryStatusMapper
import app.koin.holder.LogisticsKoin
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.flexerlocation.FlexerLocation
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.feature.orderdetail.map.FlexerLocationStatus
import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapState
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.user.domain.repository.UserRepository
import delivery2.DispatchStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 주문 상세의 지도 영역을 처리하는 ViewModel.
 */

class OrderDetailMapViewModel(
    initialState: OrderDetailMapState,
    val orderId: String,
    private val userRepository: UserRepository,
    private val orderRepository: OrderRepository,
    private val orderDetailStatusMapper: DeliveryStatusMapper,
) : BaseViewModel<OrderDetailMapState>(initialState) {

    /**
     * Takes the order id from the view model args and resolves every repository and the status
     * mapper from the LogisticsKoin container.
     */
    companion object : MavericksViewModelFactory<OrderDetailMapViewModel, OrderDetailMapState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: OrderDetailMapState,
        ): OrderDetailMapViewModel {
            val koin = LogisticsKoin.logisticsKoinInstance.koin

            val args = viewModelContext.args<OrderDetailMapArgs>()
            return OrderDetailMapViewModel(
                state,
                args.orderId,
                koin.get<UserRepository>(),
                koin.get<OrderRepository>(),
                koin.get<DeliveryStatusMapper>(),
            )
        }
    }

    /**
     * Holds the running poll loop so a new start can cancel the previous one; it is null when no
     * loop has been started or after cancelPolling.
     */
    private var pollingJob: Job? = null

    /**
     * Any exception from the phone lookup or the repository, including a null result rejected by
     * checkNotNull, is swallowed. The fallback passes null coordinates through toLocation, so the
     * method returns null both on failure and when coordinates are missing.
     */
    private suspend fun fetchFlexerLocation(): Location? {
        try {
            val phoneNumber = fetchUserPhoneNumber()
            val flexerLocation: FlexerLocation = checkNotNull(orderRepository.getFlexerLocation(orderId, phoneNumber))
            return flexerLocation.toLocation()
        } catch (e: Exception) {
            // No Operation
        }
        return FlexerLocation(null, null).toLocation() // fallback location
    }

    /**
     * For example, DROP_START gives FlexerToDrop, while RESERVED or PICK_UP_END fall to Default.
     */
    private fun toCameraMoveStatus(orderDetailQuickStatus: DispatchStatus): MapMode {
        return when (orderDetailQuickStatus) {
            /** 출발해서 픽업지로 가는 상태 */
            DispatchStatus.PICK_UP_START,
            DispatchStatus.PICK_UP_STARTED_DELAY,
            -> MapMode.FlexerToPickUp
            /** 픽업 완료하고 목적지로 가는 상태 */
            DispatchStatus.DROP_STARTED_DELAY,
            DispatchStatus.DROP_START,
            -> MapMode.FlexerToDrop
            else -> MapMode.Default
        }
    }

    private fun isFlexerLocationVisible(
        isPartnerOrder: Boolean,
        flexerLocationStatus: FlexerLocationStatus?,
        orderDetailQuickStatus: DispatchStatus,
    ): Boolean {
        /** 제휴업체 주문: 항상 필렉서 위치를 보여줌. */
        if (isPartnerOrder) {
            return true
        }
        /** 그 외 주문: 주문 상태와 필렉서 위치 상태에 따라 노출 여부를 정함. */
        return when (orderDetailQuickStatus) {
            // Reserved and delivered orders always show the marker.
            DispatchStatus.RESERVED,
            DispatchStatus.DROP_END,
            -> true
            // For moving statuses the marker is shown only when the location status is
            // LocationNoLocation; any other status, such as PICK_UP_END, hides it.
            DispatchStatus.PICK_UP_START,
            DispatchStatus.PICK_UP_STARTED_DELAY,
            DispatchStatus.DROP_STARTED_DELAY,
            DispatchStatus.DROP_START,
            -> flexerLocationStatus is FlexerLocationStatus.LocationNoLocation
            else -> false
        }
    }

    @SuppressLint("CheckResult")
    private suspend fun fetchUserPhoneNumber(): String {
        // After the first successful lookup the number is read from state. Two calls that both run
        // before the state write will each hit the repository.
        awaitState().userPhoneNumberCache?.let {
            return it
        }

        val userPhoneNumber = userRepository.fetchUserSuspend(forceRefresh = false).phone

        setState {
            copy(userPhoneNumberCache = userPhoneNumber)
        }

        return userPhoneNumber
    }

    private fun launchPolling() =
        viewModelScope.launch {
            // The loop runs until the channel closes, which happens when the collecting coroutine
            // is cancelled. Each pass emits one result, which may be null, and then waits 5000 ms.
            channelFlow {
                while (isClosedForSend.not()) {
                    send(fetchFlexerLocation())
                    delay(5000)
                }
            }
                .flowOn(Dispatchers.IO)
                .collect { result ->

                        setState {
                            copy(flexerLocation = result)
                        }
                        // A poll refreshes the camera only while firstCameraMove is false and the
                        // map is ready. updateCameraFocus then performs its own second location
                        // fetch.
                        withState { state ->
                            if (state.firstCameraMove.not() && state.isKakaoMapReady) {
                                updateCameraFocus()
                                setState {
                                    copy(updateCameraFocusRequest = Success(Unit))
                                }
                            }
                        }
                }
        }

    init {
        // Recomputes visibility from the current partner flag and dispatch status whenever the
        // location status value changes.
        onEach(
            OrderDetailMapState::flexerLocationStatus,
        ) { flexerLocation ->
            setState {
                copy(
                    isFlexerLocationVisible = isFlexerLocationVisible(isPartnerOrder, flexerLocation, orderDetailQuickStatus),
                )
            }
        }

        // Each new dispatch status refreshes camera focus, which also refetches the flexer
        // location.
        onEach(
            OrderDetailMapState::orderDetailQuickStatus,
        ) { orderDetailQuickStatus ->
            updateCameraFocus()
        }
    }

    private fun FlexerLocation.toLocation(): Location? {
        // A location is produced only when both coordinates are present; a single null coordinate
        // yields null.
        if (latitude != null && longitude != null) {
            return Location(latitude, longitude)
        }
        return null
    }

    fun cancelPolling() {
        // Clearing the reference lets startFlexerLocationPolling skip its cancel check next time.
        pollingJob?.cancel()
        pollingJob = null
    }

    suspend fun getCameraMoveCenterLocations(
        cameraMoveStatus: MapMode,
        order: Order,
    ): List<Location> {
        val state = awaitState()
        // With no known flexer location, every step location is framed regardless of mode.
        val flexerLocation = state.flexerLocation ?: return order.orderStepLocations
        return try {
            // Index 0 is taken as the pickup point and index 1 as the drop point. If the list is
            // too short, the index error is caught and the full list is returned, e.g. one step in
            // FlexerToDrop mode yields that single step.
            when (cameraMoveStatus) {
                /**
                 * 필렉서 -> 픽업지
                 */
                is MapMode.FlexerToPickUp -> listOf(
                    flexerLocation,
                    order.orderStepLocations[0],
                )

                /**
                 * 필렉서 -> 목적지
                 */
                is MapMode.FlexerToDrop -> listOf(
                    flexerLocation,
                    order.orderStepLocations[1],
                )

                else -> {
                    order.orderStepLocations
                }
            }
        } catch (e: Exception) {
            return order.orderStepLocations
        }
    }

    fun onFlexerLocationButtonClick() {
        // Executing an empty block moves flexerLocationButtonClickEvent through Loading to
        // Success(Unit), giving subscribers a fresh Async value on each click.
        suspend {}.execute(
            reducer = { copy(flexerLocationButtonClickEvent = it) },
        )
    }

    fun onKakaoMapDestroy() {
        setState {
            copy(
                isKakaoMapReady = false,
            )
        }
    }

    fun onKakaoMapReady() {
        setState {
            copy(
                isKakaoMapReady = true,
            )
        }
    }

    /** 지도가 준비된 상태에서 지연/픽업 완료 상태이면 필렉서 위치 업데이트 토스트를 한 번만 보여줌. */
    fun onKakaoMapUserInteraction() {
        // Once the toast flag is set it stays set, so later interactions return the unchanged
        // state.
        setState {
            if (!shownFlexerLocationUpdateToastEvent && isKakaoMapReady &&
                listOf(
                    DispatchStatus.PICK_UP_DELAY,
                    DispatchStatus.PICK_UP_END,
                    DispatchStatus.DROP_DELAY,
                ).contains(orderDetailQuickStatus)
            ) {
                copy(
                    shownFlexerLocationUpdateToastEvent = true,
                )
            } else {
                this
            }
        }
    }

    fun setBottomBarHeight(height: Int) {
        setState { copy(bottomBarHeight = height) }
    }

    /**
     * This flag gates the camera refresh done after each polling result.
     */
    fun setIsFirstFlexerLocationClicked(isFirstFlexerLocationClicked: Boolean) {
        setState {
            copy(
                firstCameraMove = isFirstFlexerLocationClicked,
            )
        }
    }

    fun setMapBannerHeight(height: Int) {
        setState { copy(mapBannerHeight = height) }
    }

    fun setToolbarHeight(height: Int) {
        setState { copy(toolbarHeight = height) }
    }

    fun startFlexerLocationPolling() {
        // When pollingJob is null the comparison is false and no cancel happens; in every case a
        // new loop replaces the reference.
        if (pollingJob?.isCancelled == false) {
            cancelPolling()
        }
        pollingJob = launchPolling()
    }

    // needUpdateFlexer 가 true 이면 필렉서 위치를 새로 조회한 뒤 카메라 이동 상태를 갱신함.
    fun updateCameraFocus(needUpdateFlexer: Boolean = true) {
        if (needUpdateFlexer) {
            // On Success the fetched location, the camera mode for the current status and the
            // update marker are written together. On Fail only the update marker records the
            // error, keeping the previous location and mode.
            suspend { fetchFlexerLocation() }.execute(
                reducer = {
                    when (it) {
                        is Success -> copy(
                            flexerLocation = it(),
                            cameraMoveStatus = Success(toCameraMoveStatus(orderDetailQuickStatus)),
                            flexerLocationUpdate = Success(Unit),
                        )

                        is Loading -> copy(
                            flexerLocation = it(),
                            cameraMoveStatus = Loading(null),
                            flexerLocationUpdate = Loading(),
                        )

                        is Fail -> copy(
                            flexerLocationUpdate = Fail(it.error),
                        )

                        Uninitialized -> copy(
                            flexerLocationUpdate = Uninitialized,
                        )
                    }
                },
            )
        } else {
            // Recomputes the camera mode from the current status without any network fetch.
            suspend {
                toCameraMoveStatus(awaitState().orderDetailQuickStatus)
            }.execute(
                reducer = { copy(cameraMoveStatus = it) },
            )
        }
    }

    fun updateOrderDetailMapStatus(order: Order) {
        withState { state ->
            val orderDetailMapQuickStatusValue = orderDetailStatusMapper.getCurrentQuickStatus(order)
            // State is written only when the mapped status differs from the stored one. The
            // partner flag and visibility are therefore refreshed only on a status change, using
            // the new status with the current location status.
            if (state.orderDetailQuickStatus != orderDetailMapQuickStatusValue) {
                setState {
                    copy(
                        // 여기서 PO 여부 업데이트
                        isPartnerOrder = order.isPartnerOrder,
                        isFlexerLocationVisible = isFlexerLocationVisible(
                            isPartnerOrder = order.isPartnerOrder,
                            flexerLocationStatus,
                            orderDetailMapQuickStatusValue,
                        ),
                        orderDetailQuickStatus = orderDetailMapQuickStatusValue,
                    )
                }
            }
        }
    }
}
