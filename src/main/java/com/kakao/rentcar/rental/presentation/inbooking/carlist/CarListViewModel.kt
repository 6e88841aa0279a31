/*
 * Drives the in-booking car list screen: it loads a car model collection for a pickup/drop-off
 * window and place, builds the filter chips from the options that come back, and keeps a filtered,
 * optionally price-sorted list of items in state. Every filter click, clear or refresh runs
 * through filterCars, so the shown items always come from the stored collection plus the current
 * chip list. Other actions fetch the payment extra info, the manual and insurance URLs and the
 * time policy, each into its own async field of state. Most fetches skip starting when their async
 * field is already Loading.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import app.carlist.CarListItem
import app.carlist.getFilteredInsuranceTypes
import app.carlist.getMinFareByInsuranceTypes
import app.concurrency.BaseViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.rental.launch.KoinStarter
import app.rental.launch.contains
import app.rentcar.usecase.CarModelCollectionFetcher
import app.rentcar.usecase.CarlistViewCountUseCase
import app.rentcar.usecase.ExtraInfoUseCase
import app.rentcar.usecase.IncreaseCarlistViewCountUseCase
import app.rentcar.usecase.InsuranceUrlUseCase
import app.rentcar.usecase.ManualUrlUseCase
import app.rentcar.usecase.TimePolicyUseCase
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.BookingPreparingData
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import kotlinx.coroutines.Job
import kotlinx.collections.immutable.toImmutableList
import java.time.ZonedDateTime

internal class CarListViewModel(
    initialState: CarListState,
    private val getInventoryCarList: CarModelCollectionFetcher,
    private val getManualUrl: ManualUrlUseCase,
    private val getInsuranceUrl: InsuranceUrlUseCase,
    private val getDataForPayment: ExtraInfoUseCase,
    private val getTimePolicy: TimePolicyUseCase,
    private val increaseCarlistViewCountUseCase: IncreaseCarlistViewCountUseCase,
    private val getCarlistViewCount: CarlistViewCountUseCase,
) : BaseViewModel<CarListState>(initialState) {
    /**
     * Holds the Job returned by the last inventory execute, so fetchInventoryCarList can cancel a
     * load still in flight before starting another.
     */
    private var inventoryJob: Job? = null

    /**
     * Builds the list items from a collection and the chip list; chips are OR-ed within their
     * group and groups are AND-ed, and a group with nothing selected lets every car through.
     */
    private fun filterCars(
        carModelCollection: Inventory.CarModelCollection,
        filters: List<CarListFilter>
    ): List<CarListItem> {
        val fuelTypes = filters.filterIsInstance<CarListFilter.FuelFilter>().filter { it.selected }
        val seaterFilters = filters.filterIsInstance<CarListFilter.SeatsFilter>().filter { it.selected }
        val insuranceFilters = filters.filterIsInstance<CarListFilter.InsuranceFilter>().filter { it.selected }

        // True only when no chip in any group is selected; it gates both the lowest-fare label and
        // the price sort below.
        val isNoFilter = fuelTypes.isEmpty() && seaterFilters.isEmpty() && insuranceFilters.isEmpty()
        val insuranceTypes = insuranceFilters.map { it.value }

        // Example: fuel chips A and B selected and seats 5 selected keeps a car only if its fuel
        // type is A or B and it has 5 seats; with no insurance chip selected, insurance does not
        // narrow the list.
        return carModelCollection.cars.asSequence()
            .filter { car -> fuelTypes.isEmpty() || fuelTypes.any { it.value == car.fuelType } }
            .filter { car -> seaterFilters.isEmpty() || seaterFilters.any { it.value == car.seater } }
            .filter { car ->
                insuranceFilters.isEmpty() || insuranceFilters.any {
                    // A car passes the insurance group if any selected insurance code appears in
                    // its list of insurance codes.
                    it.value.code in car.hasInsuranceTypeCodes
                }
            }
            .map { car ->
                CarListItem(
                    car,
                    car.getMinFareByInsuranceTypes(insuranceTypes),
                    car.getFilteredInsuranceTypes(insuranceTypes),
                    car.isLowestFare && isNoFilter,
                    false,
                )
            }
            .let {
                // Sorted by final price only while a filter is selected
                if (!isNoFilter) it.sortedBy { it.finalPrice } else it
            }
            .toList()
    }

    /**
     * Ignores the call while a previous payment fetch is still Loading, so a double tap does not
     * start a second request.
     */
    fun fetchDataForPayment(
        carModelId: String,
        carListItem: CarListItem,
        pickupInformation: BookingPreparingData.Information,
        dropoffInformation: BookingPreparingData.Information,
        driverMinAge: DriverMinAge
    ) {
        withState { state ->
            if (state.fetchDataForPaymentAsync is Loading) {
                return@withState
            }

            // Pairs the clicked item with the result, so a Success in fetchDataForPaymentAsync
            // also tells which item it belongs to; the insurance code sent is the one from the
            // item's minimum fare.
            suspend {
                carListItem to getDataForPayment(
                    carModelId = carModelId,
                    car = carListItem.car,
                    lat = pickupInformation.lat,
                    lng = pickupInformation.lng,
                    pickupDatetime = pickupInformation.datetime,
                    dropoffDatetime = dropoffInformation.datetime,
                    driverMinAge = driverMinAge.value,
                    insuranceType = carListItem.minFare.insuranceType.code,
                )
            }.execute {
                copy(
                    fetchDataForPaymentAsync = it
                )
            }
        }
    }

    /**
     * Builds the insurance URL request from the loaded collection; unlike the manual URL fetch, it
     * does not check for an earlier request still Loading.
     */
    fun fetchInsuranceUrl() {
        withState { state ->
            val regionId = state.inventoryCarModelCollection?.region?.id ?: ""
            val carTypeId = state.inventoryCarModelCollection?.segmentCarType ?: ""

            // Picks the insurance code in order: the first selected insurance chip, else the first
            // insurance chip, else the first code of the first car. Missing values along the way
            // become an empty string.
            val insuranceCode = state.carListFilters.filterIsInstance<CarListFilter.InsuranceFilter>().let {
                if (it.isNotEmpty()) {
                    (it.firstOrNull { it.selected } ?: it.firstOrNull())?.value?.code ?: ""
                } else {
                    state.inventoryCarModelCollection?.cars?.firstOrNull()?.hasInsuranceTypeCodes?.firstOrNull() ?: ""
                }
            }

            suspend {
                getInsuranceUrl(regionId, carTypeId, insuranceCode)
            }.execute {
                copy(
                    getInsuranceUrlAsync = it
                )
            }
        }
    }

    /**
     * Loads the inventory only once: if a collection is already stored and the async field is
     * Success, the call does nothing; use refreshInventoryCarList to reload.
     */
    fun fetchInventoryCarList(
        carModelId: String,
        pickupDateTime: ZonedDateTime,
        dropOffDateTime: ZonedDateTime,
        lat: Double,
        lng: Double,
        driverMinAge: DriverMinAge,
        initialFilters: InventoryCarFilter,
    ) {
        withState { state ->
            if (state.inventoryCarModelCollection != null && state.inventoryCarModelCollectionAsync is Success) {
                return@withState
            }

            // Cancels any earlier load so its result cannot overwrite this one.
            inventoryJob?.cancel()

            inventoryJob = suspend {
                // The also block builds filters and sets state inside the coroutine before execute
                // records Success. Observers therefore see the new collection and items no later
                // than the Success.
                getInventoryCarList(carModelId, lat, lng, pickupDateTime, dropOffDateTime, driverMinAge.value).also {
                    // Insurance chips named in the initial filters start out selected; fuel and
                    // seat chips always start unselected.
                    val initialInsuranceFilters = initialFilters.insurances.map { it.code }

                    // A group with only one option is dropped, since that chip could not narrow
                    // the list. Example: options for a single fuel type give no fuel chips at all.
                    val insuranceFilters =
                        it.filterOption.insuranceTypes
                            .map { CarListFilter.InsuranceFilter(it, initialInsuranceFilters.contains(it.code, true)) }
                            .let { it.takeIf { it.size > 1 } ?: emptyList() }

                    val fuelFilters =
                        it.filterOption.fuelTypes
                            .map { CarListFilter.FuelFilter(it, false) }
                            .let { it.takeIf { it.size > 1 } ?: emptyList() }

                    val seaterFilters =
                        it.filterOption.seaters
                            .map { CarListFilter.SeatsFilter(it.toInt(), false) }
                            .let { it.takeIf { it.size > 1 } ?: emptyList() }

                    // Example: insurance chips [I1, I2] and seat chips [S4, S5] with one fuel type
                    // give [I1, I2, NoFilter, S4, S5]. There is no NoFilter before the first
                    // group.
                    val carListFilters = mutableListOf<CarListFilter>()

                    // Non-empty filter groups are separated by a NoFilter item
                    listOf(
                        insuranceFilters,
                        fuelFilters,
                        seaterFilters
                    ).forEach {
                        if (it.isNotEmpty()) {
                            if (carListFilters.isNotEmpty()) {
                                carListFilters += CarListFilter.NoFilter
                            }
                            carListFilters += it
                        }
                    }

                    // Items are computed with the new chips right away, so the initially selected
                    // insurance chips already narrow and sort the first list.
                    val collection =
                        carListFilters.toImmutableList().let { filters ->
                            filterCars(it, filters)
                        }

                    setState {
                        copy(
                            inventoryCarModelCollection = it,
                            filteredCarListItems = collection,
                            carListFilters = carListFilters
                        )
                    }
                }
            }.execute {
                copy(
                    inventoryCarModelCollectionAsync = it,
                )
            }
        }
    }

    /**
     * Ignores the call while a manual URL request is Loading; the region, car type and insurance
     * code are chosen the same way as in fetchInsuranceUrl.
     */
    fun fetchManualUrl() {
        withState { state ->
            if (state.getManualUrlAsync is Loading) {
                return@withState
            }

            val regionId = state.inventoryCarModelCollection?.region?.id ?: ""
            val carTypeId = state.inventoryCarModelCollection?.segmentCarType ?: ""

            val insuranceCode = state.carListFilters.filterIsInstance<CarListFilter.InsuranceFilter>().let {
                if (it.isNotEmpty()) {
                    (it.firstOrNull { it.selected } ?: it.firstOrNull())?.value?.code ?: ""
                } else {
                    state.inventoryCarModelCollection?.cars?.firstOrNull()?.hasInsuranceTypeCodes?.firstOrNull() ?: ""
                }
            }

            suspend {
                getManualUrl(regionId, carTypeId, insuranceCode)
            }.execute {
                copy(getManualUrlAsync = it)
            }
        }
    }

    /**
     * Delegates to the use case with no state change; onCarlistItemClick later reads the count it
     * keeps.
     */
    fun increaseCarlistViewCount() {
        increaseCarlistViewCountUseCase()
    }

    /**
     * Reports a car tap to the tracker along with the current view count from the use case.
     */
    fun onCarlistItemClick(
        carListItem: CarListItem,
        totalCount: Int,
        selectedPosition: Int
    ) {
        val priceIncreaseCount = getCarlistViewCount()
        // The tracker gets a 1-based position: selectedPosition 0 is sent as 1.
        TiaraTracker.CarListTracker.clickCar(
            position = selectedPosition + 1,
            carListCount = totalCount,
            isCouponAppliedFare = carListItem.isMinFareCouponApplied,
            isLowestFare = carListItem.isShowLowestLabel,
            isPromotionAppliedFare = carListItem.isPromotionApplied,
            viewCount = priceIncreaseCount,
            insuranceType = carListItem.minFare.insuranceType
        )
    }

    /**
     * Fetches the time policy for the place into carlistTimeErrorAsync, skipping the call while a
     * fetch is Loading.
     */
    fun onCarlistTimeError(
        lat: Double,
        lng: Double,
    ) {
        withState {
            if (it.carlistTimeErrorAsync is Loading) {
                return@withState
            }

            suspend {
                getTimePolicy(lat, lng)
            }.execute {
                copy(
                    carlistTimeErrorAsync = it
                )
            }
        }
    }

    /**
     * position must be a valid index into carListFilters. Tapping a NoFilter separator returns
     * from withState without changing state.
     */
    fun onClickCarListFilter(position: Int) {
        withState { state ->
            val filters = state.carListFilters.toMutableList().apply {
                val newFilter = when (val selectedFilter = get(position)) {
                    is CarListFilter.FuelFilter -> selectedFilter.copy(selected = !selectedFilter.selected)
                    is CarListFilter.SeatsFilter -> selectedFilter.copy(selected = !selectedFilter.selected)
                    is CarListFilter.InsuranceFilter -> selectedFilter.copy(selected = !selectedFilter.selected)
                    is CarListFilter.NoFilter -> return@withState
                }
                set(position, newFilter)
            }
            // With no stored collection the item list becomes empty, but the toggled chip is still
            // saved.
            filters.let { list ->
                state.inventoryCarModelCollection?.let {
                    filterCars(it, list)
                } ?: emptyList()
            }.let {
                setState {
                    copy(
                        filteredCarListItems = it,
                        carListFilters = filters
                    )
                }
            }
        }
    }

    /**
     * Swaps in a copy of the tapped item with expanded flipped, matched by car id. Other items and
     * the chips stay as they are, so the next filter change rebuilds items with expanded false.
     */
    fun onClickCarOption(selectedItem: CarListItem) {
        withState { state ->
            state.filteredCarListItems.map {
                if (selectedItem.car.id == it.car.id) {
                    selectedItem.copy(
                        expanded = !selectedItem.expanded
                    )
                } else {
                    it
                }
            }.let { setState { copy(filteredCarListItems = it) } }
        }
    }

    /**
     * Unselects every chip but keeps the chip list and its separators, then rebuilds items with no
     * filter, which restores the lowest-fare label and the collection's order.
     */
    fun onClickClearCarFilter() {
        withState { state ->
            val filters = state.carListFilters.map {
                when (it) {
                    is CarListFilter.FuelFilter -> it.copy(selected = false)
                    is CarListFilter.SeatsFilter -> it.copy(selected = false)
                    is CarListFilter.InsuranceFilter -> it.copy(selected = false)
                    is CarListFilter.NoFilter -> it
                }
            }
            filters.let { list ->
                state.inventoryCarModelCollection?.let { filterCars(it, list) } ?: emptyList()
            }.let {
                setState {
                    copy(
                        carListFilters = filters,
                        filteredCarListItems = it
                    )
                }
            }
        }
    }

    /**
     * Reloads the collection even if one is stored, but not while a load is Loading. The chips
     * already chosen are kept and applied to the new cars.
     */
    fun refreshInventoryCarList(
        carModelId: String,
        pickupDateTime: ZonedDateTime,
        dropOffDateTime: ZonedDateTime,
        lat: Double,
        lng: Double,
        driverMinAge: DriverMinAge,
    ) {
        withState { state ->
            if (state.inventoryCarModelCollectionAsync is Loading) {
                return@withState
            }

            inventoryJob = suspend {
                getInventoryCarList(carModelId, lat, lng, pickupDateTime, dropOffDateTime, driverMinAge.value)
            }.execute {
                // The reducer runs on the state at the time the result arrives, so carListFilters
                // here reflects chip clicks made during the load. The collection and items change
                // only on Success; Loading or Fail updates just the async field.
                var newState = this

                if (it is Success) {
                    val collection = it()

                    newState = copy(
                        inventoryCarModelCollection = collection,
                        filteredCarListItems = filterCars(collection, carListFilters)
                    )
                }

                newState.copy(inventoryCarModelCollectionAsync = it)
            }
        }
    }

    /**
     * Mavericks calls create to build the view model; each use case is resolved by type from the
     * Koin instance held by KoinStarter.
     */
    companion object : MavericksViewModelFactory<CarListViewModel, CarListState> {
        override fun create(viewModelContext: ViewModelContext, state: CarListState): CarListViewModel {
            val koin = KoinStarter.instance.koin
            return CarListViewModel(
                initialState = state,
                getInventoryCarList = koin.get(),
                getManualUrl = koin.get(),
                getInsuranceUrl = koin.get(),
                getDataForPayment = koin.get(),
                getTimePolicy = koin.get(),
                increaseCarlistViewCountUseCase = koin.get(),
                getCarlistViewCount = koin.get()
            )
        }
    }
}
