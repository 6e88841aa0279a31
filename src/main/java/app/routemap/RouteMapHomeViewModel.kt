/*
 * Backs a Mavericks route-map home screen, and at construction loads product banners, recent
 * search-history addresses and the first-user tooltip flag into RouteMapHomeState. Most actions
 * run a suspend block through execute, which writes Loading and then Success or Fail into one
 * state field. The fields showAddressFragment, navigateOrderFormFragment, resetSyroMex and
 * availableAddress serve as one-shot signals, and the matching clear or finish method resets each
 * to Uninitialized. Saving order addresses writes history rows and then reloads the history. The
 * companion factory resolves every dependency from the logistics Koin container.
 */
package app.routemap

import activecount.HomeBannerRepository
import activecount.OrderRepository
import activecount.SearchHistoryRepository2
import app.base.viewmodel.BaseViewModel
import app.koin.holder.LogisticsKoin
import app.logistics.usecase.AddSearchHistoryUseCase
import app.logistics.usecase.AvailableItemsUseCase
import app.route.map.AddressEvent
import app.route.map.AddressEvent.LocationTarget2
import app.route.map.RouteMapHistoryAddress
import app.route.map.ShowAddress
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.toLogisticsSearchHistory
import com.kakao.logistics.domain.model.order.toLogisticsSearchHistoryTarget
import com.kakao.logistics.domain.model.order.toOrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.feature.order.routemap.RouteMapHomeState
import com.kakao.t.library.core.model.Location
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

class RouteMapHomeViewModel(
    initialState: RouteMapHomeState,
    private val homeRepository: HomeBannerRepository,
    private val orderRepository: OrderRepository,
    private val searchHistoryRepository: SearchHistoryRepository2,
    private val saveSearchHistoryToDatabase: AddSearchHistoryUseCase,
    private val checkAvailableItems: AvailableItemsUseCase,
) : BaseViewModel<RouteMapHomeState>(initialState) {

    /**
     * The banner and history loads start as separate coroutines and are not awaited. The tooltip
     * flag is then read inside a setState reducer.
     */
    init {
        loadProductBanners()
        fetchHistoryAddresses()
        refreshQuickToolTipState()
    }

    private fun loadProductBanners() {
        // A null banner list or a null productBanner becomes an empty list, so the field ends as
        // Success(emptyList) rather than Fail.
        suspend { homeRepository.getBannerList()?.productBanner.orEmpty() }.execute { copy(homeBanner = it) }
    }

    private fun refreshQuickToolTipState() = setState {
        // The flag is re-read from the repository on every call, so state follows whatever the
        // repository last stored.
        copy(isShowQuickFirstUserToolTip = orderRepository.isShowQuickFirstUserToolTip())
    }

    /**
     * 주문서 정보에서 주소정보를 찾아 DB에 저장.
     */
    private suspend fun saveAddressToHistory(orderSteps: OrderAddress?) {
        // Only OrderSteps and IncompleteOrderSteps are saved. A null or any other OrderAddress,
        // such as FillOutAddressSteps, writes nothing.
        if (orderSteps is OrderSteps) // 풀 주문서.
            saveSearchHistoryToDatabase(
                orderSteps.toLogisticsSearchHistory(orderSteps.action.toLogisticsSearchHistoryTarget()),
                null,
            )
        else if (orderSteps is IncompleteOrderSteps) // 불완전 주문서.
            // The incomplete form passes true as the extra conversion argument, unlike the full
            // form above.
            saveSearchHistoryToDatabase(
                orderSteps.toLogisticsSearchHistory(
                    orderSteps.action.toLogisticsSearchHistoryTarget(),
                    true
                ),
                null,
            )
    }

    /**
     * The target and keyword are wrapped in an Async, so the screen sees a new Success each time,
     * even for the same target.
     */
    fun showSearchAddress(target: LocationTarget2, searchKeyWord: LogisticsSearchHistory? = null) = withState {
        suspend {
            ShowAddress(target, searchKeyWord)
        }.execute {
            copy(showAddressFragment = it)
        }
    }

    fun clearAvailableAddress() = setState { copy(availableAddress = Uninitialized) }

    fun clearNavigateOrderFormFragment() = setState { copy(navigateOrderFormFragment = Uninitialized) }

    fun clearShowAddressFragment() = setState { copy(showAddressFragment = Uninitialized) }

    fun fetchHistoryAddresses() {
        suspend {
            // The first ORIGIN-target entry serves as the latest departure, and the second
            // argument is the history read with get()'s default arguments.
            RouteMapHistoryAddress(
                searchHistoryRepository.get(LogisticsSearchHistory.Target.ORIGIN).firstOrNull(),
                searchHistoryRepository.get()
            )
        }.execute {
            copy(historyAddress = it)
        }
    }

    /**
     * Branches are checked in order. For example, departure set and destination null gives
     * DEPARTURE, departure null and destination set gives DESTINATION, and both null also gives
     * DEPARTURE because the destination check comes first. A FillOutAddressSteps on either side
     * gives NONE whatever the other value is.
     */
    fun findLocationTarget(departure: OrderAddress?, destination: OrderAddress?): LocationTarget2 {
        return when {
            departure is FillOutAddressSteps || destination is FillOutAddressSteps -> {
                LocationTarget2.NONE
            }

            destination == null -> {
                LocationTarget2.DEPARTURE
            }

            departure == null -> {
                LocationTarget2.DESTINATION
            }

            else -> {
                LocationTarget2.DEPARTURE
            }
        }
    }

    /**
     * Checks which order types the picked location allows (DELIVERY when the delivery option is on,
     * QUICK otherwise); the older location edit panel opens the address screen on success.
     */
    fun fetchAvailableItems(address: String, location: Location, isDeliveryEnable: Boolean) {
        suspend {
            checkAvailableItems(
                address,
                firstLatLng = location,
                orderType = if (isDeliveryEnable) OrderType.DELIVERY else OrderType.QUICK,
            )
        }.execute {
            // A thrown error is stored as Fail in availableOrderTypeList rather than propagated.
            copy(availableOrderTypeList = it)
        }
    }

    fun finishResetSyroMex() = setState { copy(resetSyroMex = Uninitialized) }

    fun navigateOrderFormFragment() {
        // The empty block yields Success(Unit) as a navigation signal, which
        // clearNavigateOrderFormFragment later resets.
        suspend {}.execute {
            copy(navigateOrderFormFragment = it)
        }
    }

    fun preCheckAvailableAddress(
        logisticsSearchHistory: LogisticsSearchHistory,
        action: OrderAddress.OrderStepsAction,
    ) {
        suspend {
            // The check's return value is not used. If it throws, execute records Fail in
            // availableAddress and no OrderAddress is built. A missing address is sent as "".
            checkAvailableItems(
                logisticsSearchHistory.addressInfo?.address ?: "",
                firstLatLng = Location(logisticsSearchHistory.location.lat, logisticsSearchHistory.location.lng),
                orderType = OrderType.QUICK
            )
            // Only reached after the check returns, and this converted address becomes the Success
            // value.
            logisticsSearchHistory.toOrderAddress(action)
        }.execute {
            copy(availableAddress = it)
        }
    }

    fun resetSyroMex() {
        // Same one-shot pattern, reset by finishResetSyroMex.
        suspend {}.execute {
            copy(resetSyroMex = it)
        }
    }

    fun saveOrderStepsToDatabase(departureAddress: OrderAddress?, destinationAddress: OrderAddress?) {
        viewModelScope.launch {
            // 취소는 그대로 전파하고 그 외 오류는 로그만 남긴다.
            try {
                // Departure is written before destination, and both finish before the reload, so
                // the reloaded list includes the new rows.
                saveAddressToHistory(orderSteps = departureAddress)
                saveAddressToHistory(orderSteps = destinationAddress)
                // This starts its own execute and is not awaited, so its failures land in
                // historyAddress instead of the catch below.
                fetchHistoryAddresses()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    fun setShownQuickFirstUserToolTip() {
        // The flag is persisted before the refresh so that the reducer reads the updated value.
        orderRepository.setShownQuickFirstUserToolTip()
        refreshQuickToolTipState()
    }

    fun setSystemStatusBarHeight(height: Int) = setState { copy(systemStatusBarHeight = height) }

    fun updateState(routeMapModel: AddressEvent) = setState { copy(routeMapModel = routeMapModel) }

    companion object : MavericksViewModelFactory<RouteMapHomeViewModel, RouteMapHomeState> {
        override fun create(viewModelContext: ViewModelContext, state: RouteMapHomeState): RouteMapHomeViewModel {
            // Each koin.get() resolves its type from the constructor parameter it fills.
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return RouteMapHomeViewModel(
                initialState = state,
                homeRepository = koin.get(),
                orderRepository = koin.get(),
                searchHistoryRepository = koin.get(),
                saveSearchHistoryToDatabase = koin.get(),
                checkAvailableItems = koin.get()
            )
        }
    }
}
