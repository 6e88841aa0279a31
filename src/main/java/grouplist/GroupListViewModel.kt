/*
 * Loads the rental car groups for the chosen pickup place and times, narrows them by the applied
 * filter, sorts them and exposes them as list items in GroupListState. Each user action first
 * writes new inputs to state through setState, then calls fetchCarGroup, which reads that state
 * and runs the inventory request as a Mavericks execute job. Its reducer turns the Loading,
 * Success or failure result into list items. Side requests for the time policy, the hcode and the
 * selection log also run through execute. fetchJob and hcodeJob hold the latest job of each kind
 * so a newer request can cancel the older one.
 */
package grouplist

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import app.rentcar.usecase.InventoryFetcher
import app.rentcar.usecase.SendCarSelectionLogUseCase
import app.rentcar.usecase.SetDriverMinAgeUseCase
import app.rentcar.usecase.TimePolicyUseCase
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.rental.domain.entity.CarSelectionLog
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import com.kakao.rentcar.rental.presentation.inbooking.grouplist.GroupListState
import com.kakao.t.library.core.model.LatLng
import kotlinx.coroutines.Job
import rental.viewdata.CarGroupViewData
import rental.viewdata.ChangeTimeViewData
import rental.viewdata.ClearFilterViewData
import usecase2.GetHcodeUseCase
import java.time.ZonedDateTime
import kotlin.comparisons.compareValues

class GroupListViewModel internal constructor(
    initState: GroupListState,
    private val getInventoryCarData: InventoryFetcher,
    private val getTimePolicy: TimePolicyUseCase,
    private val sendCarSelectionLog: SendCarSelectionLogUseCase,
    private val saveDriverMinAge: SetDriverMinAgeUseCase,
    private val getLoggingHcode: GetHcodeUseCase,
) : BaseViewModel<GroupListState>(initState) {

    /**
     * Latest inventory job; fetchCarGroup cancels it before starting another, so a slower earlier
     * response cannot overwrite newer results.
     */
    private var fetchJob: Job? = null
    /**
     * Latest hcode job, cancelled by loadHcode before each new lookup.
     */
    private var hcodeJob: Job? = null

    /**
     * Base of the comparator chain: orders by carModel.sortPriority ascending, and compareValues
     * puts null before any value.
     */
    private class SortPriorityComparator : Comparator<CarGroupViewData> {
        override fun compare(first: CarGroupViewData, second: CarGroupViewData) =
            compareValues(first.carModel.sortPriority, second.carModel.sortPriority)
    }

    /**
     * Breaks ties left by the wrapped comparator with minFare ascending; for equal priority, fares
     * of 25000 and 30000 put the 25000 group first.
     */
    private class MinFareComparator(private val comparator: Comparator<CarGroupViewData>) :
        Comparator<CarGroupViewData> {
        override fun compare(first: CarGroupViewData, second: CarGroupViewData) =
            comparator.compare(first, second).let {
                when (it) {
                    0 -> compareValues(first.minFare, second.minFare)
                    else -> it
                }
            }
    }

    /**
     * Breaks remaining ties by carCount descending, because the arguments are swapped: counts 5
     * and 3 put the group with 5 first.
     */
    private class CarCountComparator(private val comparator: Comparator<CarGroupViewData>) :
        Comparator<CarGroupViewData> {
        override fun compare(first: CarGroupViewData, second: CarGroupViewData) =
            comparator.compare(first, second).let {
                when (it) {
                    0 -> compareValues(second.carModel.carCount, first.carModel.carCount)
                    else -> it
                }
            }
    }

    /**
     * Final tie-breaker, carModel.modelName in ascending natural order.
     */
    private class ModelNameComparator(private val comparator: Comparator<CarGroupViewData>) :
        Comparator<CarGroupViewData> {
        override fun compare(first: CarGroupViewData, second: CarGroupViewData) =
            comparator.compare(first, second).let {
                when (it) {
                    0 -> compareValues(first.carModel.modelName, second.carModel.modelName)
                    else -> it
                }
            }
    }

    private fun loadHcode(lat: Double, lng: Double) {
        // Clearing hcode first means that, while the lookup runs or after it fails, state holds
        // null rather than the code of the previous location.
        setState { copy(hcode = null) }
        hcodeJob?.cancel()
        hcodeJob = suspend {
            getLoggingHcode(LatLng(lat, lng))
        }.execute {
            // Only a Success result writes hcode; Loading and failure leave it at the null set
            // above.
            if (it is Success) copy(hcode = it()) else this
        }
    }

    /**
     * Refetches with a new InventoryCarFilter that carries over only driverMinAge from the applied
     * filter.
     */
    fun clearFilter() {
        withState { state ->
            fetchCarGroup(
                InventoryCarFilter(driverMinAge = state.appliedFilter.driverMinAge),
                referrerAppScheme = null,
                useInitialCache = false
            )
        }
    }

    /**
     * A null filter reuses state.appliedFilter. Pickup info, the drop-off datetime and
     * locationInfo all come from the state snapshot taken when this is called.
     */
    fun fetchCarGroup(
        filter: InventoryCarFilter? = null,
        isFromAfterUpdateTime: Boolean = false,
        referrerAppScheme: String?,
        useInitialCache: Boolean,
    ) {
        withState { s ->
            fetchJob?.cancel()
            val appliedFilter = filter ?: s.appliedFilter
            fetchJob = suspend {
                getInventoryCarData(
                    appliedFilter,
                    s.pickupInfo,
                    s.dropOffInfo.datetime,
                    s.locationInfo,
                    isFromAfterUpdateTime,
                    useInitialCache,
                    referrerAppScheme
                )
            }.execute {
                // Success rebuilds the list, Loading empties it, and any other result such as
                // failure updates only carCategoriesAsync and keeps the previous items.
                when (it) {
                    is Success -> {
                        val inventory = it()
                        // keep only the applied insurances that the inventory still offers
                        val insuranceFilters = appliedFilter.insurances.mapNotNull { insuranceType ->
                            inventory.insuranceFilters.firstOrNull { filterType ->
                                filterType.code.equals(insuranceType.code, true)
                            }
                        }
                        // Insurance codes are matched case-insensitively, and the inventory's own
                        // InsuranceType instances are kept. An applied insurance the inventory no
                        // longer offers is dropped from appliedFilter.
                        val updatedInsuranceFilter = appliedFilter.copy(insurances = insuranceFilters.toSet())
                        val codes = updatedInsuranceFilter.insurances.map { insuranceType -> insuranceType.code }
                        // With no filtering active, every car model is kept unchanged.
                        val carModels = if (updatedInsuranceFilter.isAnythingFiltered()) {
                            inventory.carModels.filter { model ->
                                val matchingSegmentGroup =
                                    (updatedInsuranceFilter.segmentGroupFilters.isEmpty() || updatedInsuranceFilter.segmentGroupFilters.contains(model.segmentGroup))
                                // A model passes the insurance check if any of its carInsurances
                                // has one of the remaining codes, or if no insurance filtering is
                                // active.
                                val matchingInsurance =
                                    (!updatedInsuranceFilter.isInsurancesFiltered() || model.carInsurances.any { carInsurance -> codes.contains(carInsurance.code) })
                                val isTagOkay = when {
                                    // With both tags chosen, a model passes if it is premium,
                                    // foreign or a special offer. A null isSpecialOffer counts as
                                    // false.
                                    updatedInsuranceFilter.isPremium && updatedInsuranceFilter.isSpecialOffer -> {
                                        (model.isPremium || model.isForeign || (model.isSpecialOffer
                                            ?: false)) && matchingSegmentGroup && matchingInsurance
                                    }
                                    // The premium tag also admits foreign models.
                                    updatedInsuranceFilter.isPremium -> {
                                        (model.isPremium || model.isForeign) && matchingSegmentGroup && matchingInsurance
                                    }
                                    updatedInsuranceFilter.isSpecialOffer -> {
                                        (model.isSpecialOffer ?: false) && matchingSegmentGroup && matchingInsurance
                                    }
                                    else -> matchingSegmentGroup && matchingInsurance
                                }
                                isTagOkay
                            }
                        } else {
                            inventory.carModels
                        }
                        // Each view item carries the filtered insurance set next to its model.
                        val result = carModels.map { model ->
                            CarGroupViewData(model, updatedInsuranceFilter.insurances)
                        }
                        // sort priority, then min fare, then car count (descending), then model name
                        val sortedResult = result.sortedWith(
                            ModelNameComparator(
                                CarCountComparator(
                                    MinFareComparator(
                                        SortPriorityComparator()
                                    )
                                )
                            )
                        )
                        copy(
                            carCategoriesAsync = it,
                            carGroupListItems = if (sortedResult.isNotEmpty()) {
                                // A non-empty list gets one trailing item: ClearFilterViewData
                                // when anything is filtered, otherwise ChangeTimeViewData. An
                                // empty result stays empty, with no trailing item.
                                sortedResult + if (updatedInsuranceFilter.isAnythingFiltered()) {
                                    ClearFilterViewData
                                } else {
                                    ChangeTimeViewData
                                }
                            } else {
                                sortedResult
                            },
                            appliedFilter = updatedInsuranceFilter,
                            insuranceFilters = inventory.insuranceFilters,
                        )
                    }
                    is Loading -> copy(carCategoriesAsync = it, carGroupListItems = emptyList())
                    else -> copy(carCategoriesAsync = it)
                }
            }
        }
    }

    /**
     * Sends a selection log and leaves state unchanged, since the reducer returns this. The
     * segment count adds up the carCount of every listed group sharing the selected model's
     * segmentCode, including the selected one: counts 2, 4 and 1 give 7.
     */
    fun loggingCarSelection(selectedCarModel: Inventory.CarModel) {
        withState { s ->
            val carGroupListItems = s.carGroupListItems.filterIsInstance<CarGroupViewData>()
            val allOfSameSegmentAvailableCarsCount =
                carGroupListItems.filter { it.carModel.segmentCode == selectedCarModel.segmentCode }
                    .map { it.carModel.carCount }.sum()
            suspend {
                sendCarSelectionLog(
                    CarSelectionLog(
                        pickupLat = s.pickupInfo.lat,
                        pickupLng = s.pickupInfo.lng,
                        pickupDatetime = s.pickupInfo.datetime,
                        dropoffDatetime = s.dropOffInfo.datetime,
                        carModelId = selectedCarModel.id.toLong(),
                        carModelCount = selectedCarModel.carCount,
                        carSegmentCode = selectedCarModel.segmentCode,
                        segmentCarCount = allOfSameSegmentAvailableCarsCount,
                    )
                )
            }.execute { this }
        }
    }

    fun onShowChangeTime(lat: Double, lng: Double) {
        withState { s ->
            if (s.changeTimeAsync is Loading) return@withState
            suspend { getTimePolicy(lat, lng) }.execute {
                copy(
                    changeTimeAsync = it,
                    locationInfo = if (it is Success) {
                        // The reducer copies the locationInfo current at reduce time, not the
                        // snapshot s. A failure keeps the previous time policy.
                        locationInfo.copy(timePolicy = it())
                    } else {
                        locationInfo
                    }
                )
            }
        }
    }

    fun onTimeError(lat: Double, lng: Double) {
        withState { s ->
            if (s.timeErrorAsync is Loading) return@withState
            suspend { getTimePolicy(lat, lng) }.execute {
                copy(
                    timeErrorAsync = it,
                    locationInfo = if (it is Success) {
                        locationInfo.copy(timePolicy = it())
                    } else {
                        locationInfo
                    }
                )
            }
        }
    }

    /**
     * Writes both datetimes first, because fetchCarGroup reads pickupInfo and dropOffInfo.datetime
     * from state for its request.
     */
    fun updateDateTime(pickupDateTime: ZonedDateTime, dropOffDateTime: ZonedDateTime) {
        withState { s ->
            setState {
                copy(
                    pickupInfo = s.pickupInfo.copy(datetime = pickupDateTime),
                    dropOffInfo = s.dropOffInfo.copy(datetime = dropOffDateTime)
                )
            }
            fetchCarGroup(isFromAfterUpdateTime = true, referrerAppScheme = null, useInitialCache = false)
        }
    }

    fun updateInsuranceFilter(insurances: Set<InsuranceType>) {
        withState {
            setState {
                // Stores the requested set as is; the fetch that follows trims it to codes the new
                // inventory offers.
                copy(appliedFilter = it.appliedFilter.copy(insurances = insurances))
            }
            fetchCarGroup(referrerAppScheme = null, useInitialCache = false)
        }
    }

    /**
     * Pickup and drop-off are both moved to the same coordinates, address and poi.
     */
    fun updatePickupDropoffLocation(
        lat: Double,
        lng: Double,
        dongAddress: String,
        poi: String?,
        locationInfo: LocationInfo,
    ) {
        withState { s ->
            setState {
                copy(
                    appliedFilter = if (s.locationInfo.region.isJeju != locationInfo.region.isJeju) {
                        s.appliedFilter.copy(insurances = emptySet())
                    } else {
                        s.appliedFilter
                    },
                    pickupInfo = s.pickupInfo.copy(lat = lat, lng = lng, address = dongAddress, poi = poi),
                    dropOffInfo = s.dropOffInfo.copy(lat = lat, lng = lng, address = dongAddress, poi = poi),
                    locationInfo = locationInfo,
                )
            }
            // The hcode lookup and the inventory fetch run as separate jobs for the new
            // coordinates.
            loadHcode(lat, lng)
            fetchCarGroup(isFromAfterUpdateTime = true, referrerAppScheme = null, useInitialCache = false)
        }
    }

    /**
     * Applies the new minimum age to the filter, saves it through saveDriverMinAge without storing
     * its result, and refetches the list.
     */
    fun updateUpdateDriverMinAgeFilter(driverMinAge: DriverMinAge) {
        withState { s ->
            setState {
                copy(appliedFilter = s.appliedFilter.copy(driverMinAge = driverMinAge))
            }
            suspend {
                saveDriverMinAge(driverMinAge)
            }.execute { this }
            setState {
                copy(appliedFilter = s.appliedFilter.copy(driverMinAge = driverMinAge))
            }
            fetchCarGroup(isFromAfterUpdateTime = true, referrerAppScheme = null, useInitialCache = false)
        }
    }

    /**
     * Builds the view model for Mavericks. Koin resolves each constructor dependency by the type
     * of its parameter, in constructor order.
     */
    companion object : MavericksViewModelFactory<GroupListViewModel, GroupListState> {
        override fun create(viewModelContext: ViewModelContext, state: GroupListState): GroupListViewModel {
            val koin = KoinStarter.instance.koin
            return GroupListViewModel(
                state,
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get()
            )
        }
    }
}
