/*
 * Drives the screen for booking a taxi or pet taxi for a later time, keeping its data in a
 * Mavericks state that is changed through setState and execute. On construction it loads call
 * properties and a first ride item list. updateRideItemList then reloads the items, asks for route
 * prices for those that match the chosen rent mode, and writes the fares back into the shared
 * RideItem objects. Beside the state it keeps private fields (the current ride item, the biz flag
 * and two UI check flags) that the screen reads and sets through getters and setters. Pet
 * registration and deletion reload the pets list when they succeed.
 */
package app.taxi.call

import app.call.GetCallProperties
import app.call.session.PetTaxiPrefs
import app.location8.getContinuedReservationAppScheme
import app.location8.getContinuedReservationId
import app.location8.getContinuedReservationMessage1
import app.location8.getContinuedReservationMessage2
import app.location8.getContinuedReservationProductCode
import app.location8.minusMinutesForContinuedReservation
import app.pet.PetsList
import app.reservation.ServiceMarker
import app.servicehistory.ServiceHistory
import app.servicehistory.ServiceHistoryRepository
import app.usecase8.AppointedReservationDispatchUseCase
import app.di24.TaxiKoinHolder
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.Fare
import com.kakao.taxi.model.MultiPlatformCommissionItem
import com.kakao.taxi.model.MultiSurgeRideItemPriceItem
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiMultiRouteRideItemFareList
import com.kakao.taxi.model.TaxiServiceKind
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState
import taxi.usecase.PetUseCase
import taxi.usecase.RideItemUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitSingleOrNull
import java.time.ZonedDateTime

class AppointedReservationViewModel(
    private val initialState: AppointedReservationState,
    private val getRideOptionsUseCase: RideItemUseCase,
    private val getCallPropertiesUseCase: GetCallProperties,
    private val getAppointedReservationUseCase: AppointedReservationDispatchUseCase,
    private val getPetsUseCase: PetUseCase,
    private val serviceHistoryRepository: ServiceHistoryRepository
) : MavericksViewModel<AppointedReservationState>(initialState) {

    /**
     * Kept outside the Mavericks state and swapped for the freshly priced object with the same id
     * when a pricing request succeeds, so the no-argument getCurrentRideItem returns the updated
     * fares.
     */
    private var currentRideItem: RideItem? = null
    /**
     * Set to true only after a pet is registered or deleted without error; the screen reads it and
     * clears it with resetShowPetSelectCheck.
     */
    private var showPetSelectCheck: Boolean = false
    private var updateReservationTime = false
    private var bizCall: Boolean = false

    /**
     * Working list reused across updateRideItemList calls; its RideItem objects are changed in
     * place when prices arrive.
     */
    private var rideItems: ArrayList<RideItem> = arrayListOf()

    init {
        loadCallProperties()
        loadRideItems()
    }

    private fun loadCallProperties() {
        // The properties are chosen by ride type, "PET" when the screen was opened from the pet
        // flow and "TAXI" otherwise.
        suspend {
            val rideItemType = if (initialState.state.isFromPet) "PET" else "TAXI"
            // No properties for the ride type ends as a failed load.
            checkNotNull(getCallPropertiesUseCase(rideItemType))
        }.execute { copy(appointedReservationProperties = it) }
    }

    private fun loadRideItems() {
        // Runs from init, before setBizCall can be called, so bizCall still holds false here and
        // the category branch is always taken on this first load.
        suspend {
            val rideItemsViewType = if (bizCall) "BIZ_TAXI"
            else if (initialState.state.isFromPet) "HOME_PET"
            else "HOME_TAXI"
            // orig and dest come from the initial state; if either is null the !! throws and
            // execute stores the error as a Fail.
            val requestRideOptionsUpdateData = RequestRideOptionsUpdateData(
                initialState.state.orig!!,
                initialState.state.dest!!,
                wayPointLocationSource = initialState.state.wayPointLocationSource,
                isReservation = true)

            if (bizCall) {
                val ridesByProperty = getRideOptionsUseCase.getOnlyRideItemsFromIds(requestRideOptionsUpdateData, rideItemsViewType, initialState.state.bizRideItemIds, bizCall, initialState.state.bizRideItemType)
                ridesByProperty.wrappedRideItem
            }
            else {
                // The category id is the enum position plus one, as text; an ordinal of 0 gives
                // "1".
                val serviceCategoryId = if (initialState.state.isFromPet) (TaxiServiceKind.PET.ordinal + 1).toString() else (TaxiServiceKind.TAXI.ordinal + 1).toString()
                val ridesByProperty = getRideOptionsUseCase.getOnlyRideItemsFromCategoryId(requestRideOptionsUpdateData, serviceCategoryId, rideItemsViewType, bizCall)
                ridesByProperty.wrappedRideItem
            }
        }.execute { copy(wrappedReservationRideItemList = it) }
    }

    /**
     * Called from inside the dispatch check reducer, so it queues a separate state update on every
     * emission, Loading included.
     */
    private fun clearUpdateInfo() = setState {
        copy(state = state.copy(isUpdateInfo = false))
    }

    fun setBizCall(isBizCall: Boolean) {
        bizCall = isBizCall
    }

    /**
     * Only changes state; ride prices are not fetched again until updateRideItemList runs.
     */
    fun updateReservationInfo(reservationTime: ZonedDateTime, rentTime: Int) = setState {
        copy(
            state = state.copy(
                reservationTime = reservationTime,
                rentTime = rentTime,
            )
        )
    }

    fun setUpdateReservationTime(check: Boolean) {
        updateReservationTime = check
    }
    /**
     * The ride item type falls back to the old value when no ride item is selected; all
     * driver-related fields are dropped together.
     */
    fun clearDriverInfo() = setState {
        copy(
            state = state.copy(
                rideItemType = state.rideItem?.rideItemType ?: state.rideItemType,
                driverType = null,
                qrScanInfo = null,
                driverInfo = null,
                driverGroupInfo = null
            )
        )
    }

    fun clearDispatchAble() = setState {
        copy(dispatchAble = Uninitialized)
    }

    fun initializeDispatchAble() = setState {
        copy(dispatchAble = Uninitialized)
    }

    fun getDispatchAble(
        rideItemType: String,
        driverIds: List<Int>,
        rentTime: Int?,
        startLat: Double,
        startLng: Double,
        destLat: Double,
        destLng: Double) {
        // The result goes to dispatchAble through Loading, then Success or Fail, and each step
        // also clears isUpdateInfo.
        suspend {
            // No answer ends as a failed check.
            checkNotNull(getAppointedReservationUseCase.getDispatchAble(
                rideItemType,
                driverIds,
                rentTime,
                startLat,
                startLng,
                destLat,
                destLng))
        }.execute {
            clearUpdateInfo()
            copy(dispatchAble = it)
        }
    }

    /**
     * Marks the reservation time as updated, then fetches ride items and prices in one suspend
     * block. A failure at any step, including a null orig or dest, ends in the Fail branch and
     * sets isRootError.
     */
    fun updateRideItemList() = run {
        setUpdateReservationTime(true)
        // Mavericks runs withState after any setState already queued, so a time and rent just set
        // by updateReservationInfo are seen in this snapshot.
        withState { state ->
            suspend {
                val rideItemsViewType = if (bizCall) "BIZ_TAXI"
                else if (initialState.state.isFromPet) "HOME_PET"
                else "HOME_TAXI"
                // The item list request uses the locations from the initial state, while the
                // pricing request below uses the current state.
                val rideOptionsRequest = RequestRideOptionsUpdateData(
                    initialState.state.orig!!,
                    initialState.state.dest!!,
                    wayPointLocationSource = initialState.state.wayPointLocationSource,
                    isReservation = true)
                val ridesByProperty = if (!bizCall) {
                    val serviceCategoryId = if (initialState.state.isFromPet) (TaxiServiceKind.PET.ordinal + 1).toString() else (TaxiServiceKind.TAXI.ordinal + 1).toString()
                    getRideOptionsUseCase.getOnlyRideItemsFromCategoryId(rideOptionsRequest, serviceCategoryId, rideItemsViewType, bizCall)
                } else {
                    getRideOptionsUseCase.getOnlyRideItemsFromIds(rideOptionsRequest, rideItemsViewType, initialState.state.bizRideItemIds, bizCall, initialState.state.bizRideItemType)
                }
                var fetchedRideItems = ridesByProperty.wrappedRideItem.flatMap { it.rideItem }
                //비즈 예약에서 차량 ID 없이 타입만 지정된 경우 해당 타입만 남긴다
                if (bizCall && initialState.state.bizRideItemType != null && initialState.state.bizRideItemIds.isEmpty()) {
                    fetchedRideItems = fetchedRideItems.filter { it.rideItemType == initialState.state.bizRideItemType }
                }
                // rideItems is cleared first, so each call replaces the previously fetched
                // items. distinct() below keeps each id once in the pricing request.
                rideItems.clear()
                rideItems.addAll(fetchedRideItems)

                // A rentTime of 0 means a plain reservation and keeps "RESERVATION" items; any
                // other value, e.g. 2, keeps "TIME_PLAN" items.
                val rideItemIds = rideItems.filter {
                    if (state.state.rentTime == 0) it.demandType == "RESERVATION" else it.demandType == "TIME_PLAN"
                }.map { it.id }.distinct()

                // The service marker follows the same rentTime rule as the filter above, so the
                // prices match the items that were asked for.
                val requestRideOptionsUpdateData = RequestRideOptionsUpdateData(
                    state.state.orig!!,
                    state.state.dest!!,
                    isReservationItem = if (state.state.rentTime == 0) ServiceMarker.Reservation else ServiceMarker.TimePlan,
                    wayPointLocationSource = state.state.wayPointLocationSource,
                    reservationTime = state.state.reservationTime,
                    rentTime = state.state.rentTime)

                getRideOptionsUseCase.getRoutes(rideItemIds, requestRideOptionsUpdateData, null, false)
            }.execute {
                when (it) {
                    is Success -> {
                        // Each ride item is compared with every fare entry by id; items without a
                        // matching entry keep their old fare fields, and if an id appears twice
                        // the later entry wins.
                        val multiRouteFareList = it.invoke()
                        rideItems.forEach {
                            multiRouteFareList.items.forEach { fareList ->
                                if(it.id == fareList.id) {
                                    // When the entry has no fare, minimum falls back to the route
                                    // toll and fare falls back to 0; maximum is always 0.
                                    it.multiRouteFare = TaxiMultiRouteRideItemFareList(fareList.id, Fare(
                                        base = fareList.baseFare ?: 0,
                                        minimum = fareList.fare ?: multiRouteFareList.toll,
                                        maximum = 0,
                                        fare = fareList.fare ?: 0
                                    ), fareList.hasAdditionalFare ?: false)
                                    // Distance, time, toll and path are route-wide values, so
                                    // every matched item gets the same ones.
                                    it.distance = multiRouteFareList.distance
                                    it.time = multiRouteFareList.time
                                    it.toll = multiRouteFareList.toll
                                    it.path = multiRouteFareList.path
                                    //플랫폼 수수료
                                    it.multiPlatformCommissionItem = MultiPlatformCommissionItem(
                                        it.id,
                                        fareList.basePlatformFare.toDouble(),
                                        fareList.cancelPlatformFare.toDouble(),
                                        fareList.cancelPlatformFareTime.toDouble(),
                                        fareList.platformFare.toDouble(),
                                        fareList.dispatchPoolFare.toDouble(),
                                        fareList.baseDispatchPoolFare.toDouble()
                                    )
                                    it.surgePricingItem = MultiSurgeRideItemPriceItem(
                                        it.id,
                                        fareList.surgeMultiplier
                                    )
                                }
                            }
                            // Runs for every item, matched or not, so currentRideItem always
                            // points at the object now held in rideItems.
                            if(it.id == currentRideItem?.id) {
                                currentRideItem = it
                            }
                        }
                        // toList() gives the state a new list, but the RideItem objects inside are
                        // the same ones that later calls change in place.
                        copy(
                            reservationRideItemList = rideItems.toList(),
                            taxiMultiRout = it)
                    }
                    is Loading -> copy()
                    is Fail -> copy(
                        isRootError = true
                    )
                    else -> copy()
                }
            }
        }
    }

    /**
     * With a null time the reservation defaults to now; the state update is queued before the
     * price refresh reads it.
     */
    fun setDefaultValues(reservationTime: ZonedDateTime?, rentTime: Int) = run {
        val defaultReservationTime = reservationTime ?: ZonedDateTime.now()
        updateReservationInfo(defaultReservationTime, rentTime)
        updateRideItemList()
    }

    /**
     * Stores the item both in the private field and in the state, so the two stay the same until
     * the next price refresh replaces the field.
     */
    fun setCurrentRideItem(rideItem: RideItem) = run {
        currentRideItem = rideItem
        setState {
            copy(
                state = state.copy(
                    rideItem = rideItem,
                    rideItemType = rideItem.rideItemType,
                )
            )
        }
    }

    fun getCurrentRideItem(): RideItem? = currentRideItem

    /**
     * Picks the first item that is "VAN" when the Venti option is clicked and "BLACK" otherwise,
     * with demand type "TIME_PLAN" for rent and "RESERVATION" for a plain booking; a null list or
     * no match gives null.
     */
    fun getCurrentRideItem(
        rideItemList: List<RideItem>?,
        isRent: Boolean,
        isVentiClicked: Boolean
    ): RideItem? =
        rideItemList?.let {

            val demandType = if (isRent) "TIME_PLAN" else "RESERVATION"
            val vanOrBlack = if (isVentiClicked) "VAN" else "BLACK"

            it.firstOrNull() {
                it.rideItemType == vanOrBlack && it.demandType == demandType
            }
        }

    fun getUpdateReservationTime(): Boolean = updateReservationTime

    fun getPetsList() {
        suspend {
            // A null answer becomes an empty list, so the state shows Success rather than Fail.
            getPetsUseCase.getPetsList().orEmpty()
        }.execute { copy(petsList = it) }
    }

    fun deleteRegisterPetIds(
        deleteIds: List<Int>
    ) {

        // An empty list returns without a request.
        if (deleteIds.isEmpty()) return

        viewModelScope.launch {

            val result = try {
                // Ids are sent as one comma-separated string, e.g. [3, 7] becomes "3,7".
                Result.success(getPetsUseCase.deletePet(deleteIds.joinToString(",")))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // Only a successful delete raises the pet check flag and reloads the pets list.
            if (result.exceptionOrNull() == null) {
                showPetSelectCheck = true
                getPetsList()
            }
        }
    }

    fun registerPet(name: String, kind: String, size: String) {

        viewModelScope.launch {

            val result = try {
                Result.success(getPetsUseCase.registerPet(name, kind, size))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // As with deletion, a failed registration changes nothing, and a successful one
            // reloads the pets list.
            if (result.exceptionOrNull() == null) {
                showPetSelectCheck = true
                getPetsList()
            }
        }
    }

    fun clearLocation() {

        // After this, the orig and dest !! in updateRideItemList throw until new locations are
        // set.
        setState {
            copy(
                state = state.copy(
                    orig = null,
                    dest = null,
                    reservationTime = null,
                    rentTime = 0
                )
            )
        }
    }

    fun resetShowPetSelectCheck() {
        showPetSelectCheck = false
    }

    fun getShowPetSelectCheck(): Boolean = showPetSelectCheck

    /**
     * Reloads properties and prices but not the pets list; the ride list request still uses the
     * initial locations.
     */
    fun refreshReservation() {
        loadCallProperties()
        updateRideItemList()
    }

    /**
     * Reads a snapshot of the state and saves it as a service history entry in a coroutine; a null
     * reservation time gives a null last field.
     */
    fun continuedSearchUpdate() = withState {
        viewModelScope.launch {
            serviceHistoryRepository.add(
                ServiceHistory(
                    it.state.getContinuedReservationId(),
                    it.state.getContinuedReservationProductCode(),
                    it.state.getContinuedReservationMessage1(),
                    it.state.getContinuedReservationMessage2(),
                    it.state.getContinuedReservationAppScheme(),
                    it.state.reservationTime?.minusMinutesForContinuedReservation()
                )
            )
        }
    }

    /**
     * Result order follows the stored ids, not petsList; ids are compared as text, ids with no
     * matching pet are skipped, and a stored id that matches two pets adds both, e.g. stored
     * ["5","2"] gives pet 5 then pet 2.
     */
    fun getLastUsedIds(petsList: List<PetsList>): List<PetsList> {

        val ids = PetTaxiPrefs.lastUsePetsIds

        return ids.flatMap { id -> petsList.filter { it.id.toString() == id } }

    }

    /**
     * The last known location, else a fresh fix; null when there is none or on an error.
     */
    suspend fun getCurrentLocation(): Location? =
        TaxiPlugin.locationProvider.lastLocation
            .switchIfEmpty(TaxiPlugin.locationProvider.location.toMaybe())
            .onErrorComplete()
            .awaitSingleOrNull()

    /**
     * Same lookup as getCurrentLocation, but as LiveData that emits once with a location and emits
     * nothing when none is found.
     */
    fun getGetCurrentLocation(): LiveData<Location> =
                liveData {
                    TaxiPlugin.locationProvider.lastLocation
                        .switchIfEmpty(
                            TaxiPlugin.locationProvider.location.toMaybe()
                        ).onErrorComplete()
                        .awaitSingleOrNull()
                        ?.let {
                            emit(it)
                        }
                }

    /**
     * Builds the view model from Koin; each get() is resolved by the type of the constructor
     * parameter in that position.
     */
    companion object : MavericksViewModelFactory<AppointedReservationViewModel, AppointedReservationState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: AppointedReservationState
        ): AppointedReservationViewModel? =
            with(TaxiKoinHolder.taxiKoinInstance.koin) {
                AppointedReservationViewModel(
                    state,
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                )
            }
    }
}
