package com.kakao.rentcar.presentation.inbooking.carlist

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.domain.entity.BookingPreparingData
import com.kakao.rentcar.domain.entity.CarOption
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.domain.entity.Inventory
import java.time.ZonedDateTime
import app.rental.launch.KoinStarter

/**
 * View model of the older car list screen: loads the cars of one model, filters them by the car
 * option chips, and loads what the payment screen needs for a tapped car, the time policy on a
 * time error, and the usage manual's address.
 */
class CarListViewModel(
    initialState: CarListState,
    private val dataSource: CarListDataSource?,
) : MavericksViewModel<CarListState>(initialState) {

    /** How often the list was shown in this screen's life. */
    var carlistViewCount: Int = 0
        private set

    /** The last tapped car row and its position (row, option row), for the payment request. */
    var lastClickedPosition: Pair<Int, Int>? = null
        private set

    private fun requireDataSource(): CarListDataSource =
        dataSource ?: throw IllegalStateException("No CarListDataSource is registered")

    fun increaseCarlistViewCount() {
        carlistViewCount++
    }

    fun fetchInventoryCarList(
        carModelId: String,
        pickupDatetime: ZonedDateTime?,
        dropOffDatetime: ZonedDateTime?,
        lat: Double?,
        lng: Double?,
        driverMinAge: DriverMinAge?
    ) {
        suspend {
            requireDataSource().getCarModelCollection(carModelId, pickupDatetime, dropOffDatetime, lat, lng, driverMinAge)
        }.execute { async ->
            if (async is Success) {
                val collection = async()
                // The chips are the options the loaded cars have; chips chosen before stay chosen.
                val selected = carListFilters.filter { it.isSelected }.map { it.name }.toSet()
                val filters = optionSections(collection.cars, selected)
                copy(
                    inventoryCarModelCollectionAsync = async,
                    inventoryCarModelCollection = collection,
                    carListFilters = filters,
                    filteredCarListItems = filterCars(collection.cars, filters)
                )
            } else {
                copy(inventoryCarModelCollectionAsync = async)
            }
        }
    }

    /** Loads the list again, as after an "already reserved" error. */
    fun refreshInventoryCarList(
        carModelId: String,
        pickupDatetime: ZonedDateTime?,
        dropOffDatetime: ZonedDateTime?,
        lat: Double?,
        lng: Double?,
        driverMinAge: DriverMinAge?
    ) = fetchInventoryCarList(carModelId, pickupDatetime, dropOffDatetime, lat, lng, driverMinAge)

    /** Toggles a chip and filters the cars again. */
    fun onClickCarListFilter(section: CarListSection) = setState {
        val filters = carListFilters.map {
            if (it.name == section.name) it.copy(isSelected = !it.isSelected) else it
        }
        copy(
            carListFilters = filters,
            filteredCarListItems = filterCars(inventoryCarModelCollection?.cars.orEmpty(), filters)
        )
    }

    /** An option tapped on a car row selects that option's chip. */
    fun onClickCarOption(option: CarOption) = setState {
        val filters = carListFilters.map {
            if (it.name == option.name) it.copy(isSelected = true) else it
        }
        copy(
            carListFilters = filters,
            filteredCarListItems = filterCars(inventoryCarModelCollection?.cars.orEmpty(), filters)
        )
    }

    /** Clears every chip, so all cars show. */
    fun onClickClearCarFilter() = setState {
        val filters = carListFilters.map { it.copy(isSelected = false) }
        copy(
            carListFilters = filters,
            filteredCarListItems = filterCars(inventoryCarModelCollection?.cars.orEmpty(), filters)
        )
    }

    fun onCarlistItemClick(item: CarListItem, position: Int, subPosition: Int) {
        lastClickedPosition = position to subPosition
    }

    fun fetchDataForPayment(
        carModelId: String,
        item: CarListItem,
        pickupInfo: BookingPreparingData.Information,
        dropOffInfo: BookingPreparingData.Information,
        driverMinAge: DriverMinAge?
    ) {
        suspend {
            item.car to requireDataSource().getPaymentExtraInfo(carModelId, item.car, pickupInfo, dropOffInfo, driverMinAge)
        }.execute { copy(fetchDataForPaymentAsync = it) }
    }

    fun onCarlistTimeError(lat: Double?, lng: Double?) {
        suspend { requireDataSource().getTimePolicy(requireNotNull(lat), requireNotNull(lng)) }
            .execute { copy(carlistTimeErrorAsync = it) }
    }

    fun fetchManualUrl() {
        suspend { requireDataSource().getManualUrl() }
            .execute { copy(getManualUrlAsync = it) }
    }

    fun onClickManualUrl() = fetchManualUrl()

    private fun optionSections(cars: List<Inventory.Car>, selected: Set<String>): List<CarListSection> =
        cars.flatMap { it.options }.distinct().sortedBy { it.ordinal }
            .map { CarListSection(it.name, it.name in selected) }

    private fun filterCars(cars: List<Inventory.Car>, filters: List<CarListSection>): List<CarListItem> {
        val selected = filters.filter { it.isSelected }.map { it.name }.toSet()
        return cars.filter { car -> selected.all { name -> car.options.any { it.name == name } } }
            .map { CarListItem(it) }
    }

    companion object : MavericksViewModelFactory<CarListViewModel, CarListState> {
        override fun create(viewModelContext: ViewModelContext, state: CarListState): CarListViewModel =
            CarListViewModel(state, KoinStarter.instance.koin.getOrNull<CarListDataSource>())
    }
}
