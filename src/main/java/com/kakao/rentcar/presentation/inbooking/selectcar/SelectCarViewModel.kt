package com.kakao.rentcar.presentation.inbooking.selectcar

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.domain.entity.CarSelectionLog
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.Inventory
import com.kakao.rentcar.domain.entity.InventoryCarFilter
import item.FilterItem
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.rental.launch.KoinStarter

/**
 * View model of the older car selection screen: loads the car groups for the pickup / drop-off
 * and the applied filter, keeps the tooltip state and the dates, and asks for the pickup place's
 * time policy when the dates are to be changed.
 */
class SelectCarViewModel(
    initialState: SelectCarState,
    private val dataSource: SelectCarDataSource?,
) : MavericksViewModel<SelectCarState>(initialState) {

    /** A tapped car group, for the screen that opens the car list. */
    data class CarListRequest(
        val carGroup: CarGroupListItem.CarGroupViewModel,
        val state: SelectCarState,
    )

    private val carListRequests = Channel<CarListRequest>(Channel.BUFFERED)

    /** One request a tap: the car list screen to open for the tapped car group. */
    val carListRequestFlow: Flow<CarListRequest> = carListRequests.receiveAsFlow()

    private var fetchJob: Job? = null

    private fun requireDataSource(): SelectCarDataSource =
        dataSource ?: throw IllegalStateException("No SelectCarDataSource is registered")

    /**
     * Loads the car groups with filter (the applied one when null). While loading, the list is
     * emptied; on success the groups are kept in the inventory's order.
     */
    fun fetchCarGroup(filter: InventoryCarFilter? = null, isNeedRefresh: Boolean = false) {
        withState { s ->
            fetchJob?.cancel()
            val appliedFilter = filter ?: s.appliedFilter
            setState { copy(appliedFilter = appliedFilter) }
            fetchJob = suspend {
                requireDataSource().getInventory(appliedFilter, s.pickupInfo, s.dropOffInfo, isNeedRefresh)
            }.execute { async ->
                when (async) {
                    is Success -> {
                        val inventory = async()
                        copy(
                            carCategoriesAsync = async,
                            carGroupListItems = inventory.carModels.map { CarGroupListItem.CarGroupViewModel(it) },
                            eventBanners = inventory.eventBanners.ifEmpty { null },
                        )
                    }
                    is Loading -> copy(carCategoriesAsync = async, carGroupListItems = emptyList())
                    else -> copy(carCategoriesAsync = async)
                }
            }
        }
    }

    /** Clears every filter but the driver's minimum age, and loads again. */
    fun clearFilter() {
        withState { s ->
            fetchCarGroup(InventoryCarFilter(driverMinAge = s.appliedFilter.driverMinAge))
        }
    }

    /** The pickup place's hcode failed: loads again with no filter but the driver's minimum age. */
    fun deleteHcodeAndFilter() {
        clearFilter()
    }

    fun removeFilterItem(filterItem: FilterItem) {
        withState { s ->
            val filter = s.appliedFilter
            fetchCarGroup(
                when (filterItem) {
                    is FilterItem.Segment -> filter.copy(segmentGroupFilters = filter.segmentGroupFilters - filterItem.segmentGroup)
                    is FilterItem.Fuel -> filter.copy(fuelTypes = filter.fuelTypes - filterItem.fuelType)
                    FilterItem.Premium -> filter.copy(isPremium = false)
                    FilterItem.Seater -> filter.copy(minSeater = null)
                }
            )
        }
    }

    /** The tooltip shows once: only from its first state. */
    fun showToolTip() {
        setState {
            if (tooltip == SelectCarState.TooltipVisibility.UNINITIALIZE) {
                copy(tooltip = SelectCarState.TooltipVisibility.VISIBLE)
            } else {
                this
            }
        }
    }

    fun dismissToolTip() {
        setState {
            if (tooltip == SelectCarState.TooltipVisibility.VISIBLE) {
                copy(tooltip = SelectCarState.TooltipVisibility.INVISIBLE)
            } else {
                this
            }
        }
    }

    /** New dates: kept in pickup / drop-off, then the car groups load again. */
    fun updateDateTime(pickupDateTime: ZonedDateTime, dropOffDateTime: ZonedDateTime) {
        setState {
            copy(
                pickupInfo = pickupInfo.copy(datetime = pickupDateTime),
                dropOffInfo = dropOffInfo.copy(datetime = dropOffDateTime),
            )
        }
        fetchCarGroup(isNeedRefresh = true)
    }

    fun updateUpdateDriverMinAgeFilter(driverMinAge: DriverMinAge) {
        withState { s -> fetchCarGroup(s.appliedFilter.copy(driverMinAge = driverMinAge)) }
    }

    /** Asks for the pickup place's time policy before the dates are changed. */
    fun onShowChangeTime(lat: Double, lng: Double) {
        suspend { requireDataSource().getTimePolicy(lat, lng) }.execute { async ->
            if (async is Success) copy(changeTimeAsync = async, timePolicy = async()) else copy(changeTimeAsync = async)
        }
    }

    /** The dates were refused: asks for the pickup place's time policy again. */
    fun onTimeError(lat: Double, lng: Double) {
        suspend { requireDataSource().getTimePolicy(lat, lng) }.execute { async ->
            if (async is Success) copy(timeErrorAsync = async, timePolicy = async()) else copy(timeErrorAsync = async)
        }
    }

    /** Logs the tapped car model with the pickup place and the number of cars of its segment. */
    fun loggingCarSelection(selectedCarModel: Inventory.CarModel) {
        withState { s ->
            val lat = s.pickupInfo.lat ?: return@withState
            val lng = s.pickupInfo.lng ?: return@withState
            val source = dataSource ?: return@withState
            val models = s.carGroupListItems.filterIsInstance<CarGroupListItem.CarGroupViewModel>().map { it.carModel }
            val log = CarSelectionLog(
                pickupLat = lat,
                pickupLng = lng,
                pickupDatetime = s.pickupInfo.datetime,
                dropoffDatetime = s.dropOffInfo.datetime,
                carModelId = selectedCarModel.id.toLongOrNull() ?: 0L,
                carModelCount = selectedCarModel.carCount,
                carSegmentCode = selectedCarModel.segmentCode,
                segmentCarCount = models.filter { it.segmentCode == selectedCarModel.segmentCode }.sumOf { it.carCount },
            )
            viewModelScope.launch {
                runCatching { source.sendCarSelectionLog(log) }
            }
        }
    }

    fun navigateToCarList(carGroup: CarGroupListItem.CarGroupViewModel, state: SelectCarState) {
        carListRequests.trySend(CarListRequest(carGroup, state))
    }

    companion object : MavericksViewModelFactory<SelectCarViewModel, SelectCarState> {
        override fun create(viewModelContext: ViewModelContext, state: SelectCarState): SelectCarViewModel =
            SelectCarViewModel(state, KoinStarter.instance.koin.getOrNull<SelectCarDataSource>())
    }
}
