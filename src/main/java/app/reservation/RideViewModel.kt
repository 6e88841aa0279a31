/*
 * Keeps the ride-reservation screen flow's state and the data that goes with it, in LiveData that
 * the UI observes. Most move and change methods pack their arguments into an
 * AppointedReservationMoveAction and pass it to dispatch. Dispatch runs the action through the
 * current RideState's plus and publishes the state that comes back. Three more LiveData hold a
 * service marker, the waypoint state and the option-detail state, and they are written directly by
 * small setters. Several moves set the marker to Appointed or null before dispatching, so marker
 * observers hear of the change before the new ride state is published.
 */
package app.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import app.biz2.ZenriRa
import app.pet.PetsList
import app.reservation.RideState.AppointedReservationDriverSearch
import app.reservation.RideState.AppointedReservationHome
import app.reservation.RideState.EditAnotherReservation
import app.reservation.RideState.Edit.EditTarget
import app.taxi.call.BaseViewModel
import app.taxi.payment.launch
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationDriverGroup
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import timber.log.Timber
import java.time.ZonedDateTime

/**
 * All four LiveData fields are private and mutable. The public properties near the end expose them
 * read-only, so every write goes through a method of this class.
 */
class RideViewModel : BaseViewModel() {

    /**
     * Starts at EditAnotherReservation, the same state that dispatch falls back to when the value
     * is null.
     */
    private val mutableState = MutableLiveData<RideState>(EditAnotherReservation)
    /**
     * Null means no service marker is set. moveToSearch, clearReservationInfo and
     * finishReservationSearch reset it to null, and several appointed moves set it to Appointed.
     */
    private val mutableReservationState = MutableLiveData<ServiceMarker?>(null)
    /**
     * Starts as Empty, and only setReservationWayPointState changes it.
     */
    private val mutableReservationWayPointState = MutableLiveData<ReservationWayPoint>(ReservationWayPoint.Empty)
    /**
     * resetOptionFragmentState writes this same Initial value back.
     */
    private val mutableOptionFragmentState = MutableLiveData<OptionDetail>(OptionDetail.Initial)

    // Applies the action to the current state, starting from the initial state when none is set.
    private fun dispatch(action: AppointedReservationMoveAction) {
        // Each transition is computed from the state currently published. If two dispatches run
        // back to back, the second sees the result of the first.
        val state = mutableState.value ?: EditAnotherReservation
        val newState = state.plus(action = action)
        mutableState.value = newState
    }

    /**
     * The given state is not stored as it is. It first goes through its own plus with NoUpdate, so
     * the published value is whatever plus returns for that action.
     */
    fun setState(state: RideState) {
        val newState = state.plus(action = AppointedReservationMoveAction.NoUpdate)
        mutableState.value = newState
    }

    /**
     * Every parameter has a default, so callers name only what they have. The action takes its
     * values by position, and its order differs from this parameter list: rideItem comes after
     * rideItemType, bizRideItemType after bizPayInfo, and isMultiService before
     * isReservationBizGroup. A reorder here or in the action must keep each argument in its own
     * slot.
     */
    fun moveToAppointedHome(
        orig: LocationItem? = null,
        dest: LocationItem? = null,
        wayPointLocationSource: List<LocationItem> = emptyList(),
        reservationTime: ZonedDateTime? = null,
        rentTime: Int = 0,
        reservationType: String? = null,
        rideItemType: String? = null,
        isFromPet: Boolean = false,
        referrer: String = "",
        rideItem: RideItem? = null,
        bizGroup: BizGroup2? = null,
        bizRideItemType: String? = null,
        bizLogoUrl: String? = null,
        bizPayInfo: BizPayInitInfo? = null,
        bizRideItemIds: List<Int> = emptyList(),
        isReservationBizGroup: Boolean = false,
        isMultiService: Boolean = false,
        driverType: String? = null,
        driverInfo: AppointedReservationDriver? = null,
        driverGroupInfo: AppointedReservationDriverGroup? = null,
        qrScanInfo: AppointedReservationQRCodeData? = null,
        isUpdateInfo: Boolean = false,
        isFromAnotherReservation: Boolean = false,
        scrollState: Int = 0
    ) {
        dispatch(AppointedReservationMoveAction.MoveToAppointedReservationHome(
            orig,
            dest,
            wayPointLocationSource,
            reservationTime,
            rentTime,
            reservationType,
            rideItemType,
            rideItem,
            isFromPet,
            referrer,
            bizGroup,
            bizLogoUrl,
            bizPayInfo,
            bizRideItemType,
            bizRideItemIds,
            isMultiService,
            isReservationBizGroup,
            driverType,
            driverInfo,
            driverGroupInfo,
            qrScanInfo,
            isUpdateInfo,
            isFromAnotherReservation,
            scrollState
        ))
    }

    /**
     * The marker is set to Appointed before the dispatch, so reservationState changes first.
     * Unlike the other home move, rideItemType has no default and must not be null.
     */
    fun moveToAppointedReservationHomeFromAnother(
        orig: LocationItem? = null,
        dest: LocationItem? = null,
        wayPointLocationSource: List<LocationItem> = emptyList(),
        reservationTime: ZonedDateTime? = null,
        rentTime: Int = 0,
        rideItem: RideItem? = null,
        rideItemType: String,
        bizGroup: BizGroup2? = null,
        bizLogoUrl: String? = null,
        bizPayInfo: BizPayInitInfo? = null,
        bizRideItemType: String? = null,
        bizRideItemIds: List<Int> = emptyList(),
        isFromPet: Boolean = false,
        referrer: String = ""
    ) {
        setReservationState(ServiceMarker.Appointed)
        dispatch(
            AppointedReservationMoveAction.MoveToAppointedReservationHomeFromAnother(
                orig,
                dest,
                wayPointLocationSource,
                reservationTime,
                rentTime,
                rideItem,
                rideItemType,
                bizGroup,
                bizLogoUrl,
                bizPayInfo,
                bizRideItemType,
                bizRideItemIds,
                isFromPet,
                referrer
            )
        )
    }

    /**
     * The empty rideItemType default is passed on as it is, not replaced with null.
     */
    fun moveToAppointedQRCodeHome(
        driver: String? = null,
        group: String? = null,
        reservationType: String? = null,
        rideItemType: String = "",
        isFromPet: Boolean = false,
        zenriRa: ZenriRa? = null,
        referrer: String = ""
    ) {

        // Only whether a ZenriRa was given is forwarded. The profile itself does not reach the
        // action.
        dispatch(AppointedReservationMoveAction.MoveToAppointedReservationQRCodeHome(
            driver,
            group,
            reservationType,
            rideItemType,
            isFromPet,
            zenriRa != null,
            referrer
        ))
    }

    /**
     * Sets the Appointed marker first. The action gets a fixed null right after bizPayInfo and a
     * fixed false right after bizRideItemIds, for slots this method takes no parameter for.
     */
    fun moveToAppointedReservationSearch(
        driverType: String? = null,
        rideItemType: String? = null,
        driverInfo: AppointedReservationDriver? = null,
        driverGroupInfo: AppointedReservationDriverGroup? = null,
        qrScanInfo: AppointedReservationQRCodeData? = null,
        bizGroup: BizGroup2? = null,
        bizLogoUrl: String? = null,
        bizPayInfo: BizPayInitInfo? = null,
        bizRideItemIds: List<Int> = emptyList(),
        isFromPet: Boolean = false,
        isUpdateInfo: Boolean = false,
        referrer: String = ""
    ) {
        setReservationState(ServiceMarker.Appointed)
        dispatch(
            AppointedReservationMoveAction.MoveToAppointedReservationSearch(
                driverType,
                rideItemType,
                bizGroup,
                bizLogoUrl,
                bizPayInfo,
                null,
                bizRideItemIds,
                false,
                driverInfo,
                driverGroupInfo,
                qrScanInfo,
                isFromPet,
                isUpdateInfo,
                referrer
            )
        )
    }

    /**
     * Takes the same values as moveToAppointedHome except isFromAnotherReservation and
     * scrollState, and passes them in that method's positional order.
     */
    fun moveToAppointedDriverSearch(
        orig: LocationItem? = null,
        dest: LocationItem? = null,
        wayPointLocationSource: List<LocationItem> = emptyList(),
        reservationTime: ZonedDateTime? = null,
        rentTime: Int = 0,
        reservationType: String? = null,
        rideItemType: String? = null,
        isFromPet: Boolean = false,
        referrer: String = "",
        rideItem: RideItem? = null,
        bizGroup: BizGroup2? = null,
        bizLogoUrl: String? = null,
        bizPayInfo: BizPayInitInfo? = null,
        bizRideItemType: String? = null,
        bizRideItemIds: List<Int> = emptyList(),
        isReservationBizGroup: Boolean = false,
        isMultiService: Boolean = false,
        driverType: String? = null,
        driverInfo: AppointedReservationDriver? = null,
        driverGroupInfo: AppointedReservationDriverGroup? = null,
        qrScanInfo: AppointedReservationQRCodeData? = null,
        isUpdateInfo: Boolean = false
    ) {
        dispatch(AppointedReservationMoveAction.MoveToAppointedReservationDriverSearch(
                orig,
                dest,
                wayPointLocationSource,
                reservationTime,
                rentTime,
                reservationType,
                rideItemType,
                rideItem,
                isFromPet,
                referrer,
                bizGroup,
                bizLogoUrl,
                bizPayInfo,
                bizRideItemType,
                bizRideItemIds,
                isMultiService,
                isReservationBizGroup,
                driverType,
                driverInfo,
                driverGroupInfo,
                qrScanInfo,
                isUpdateInfo
            )
        )
    }

    /**
     * Copies every field from a home state into the driver-select action instead of taking them
     * one by one. The slot after bizPayInfo is always null, not read from the state. The caller's
     * scrollState is passed on.
     */
    fun moveToAppointedDriverSelect(state: AppointedReservationHome, scrollState: Int) {
        dispatch(AppointedReservationMoveAction.MoveToAppointedReservationDriverSelect(
            state.orig,
            state.dest,
            state.wayPointLocationSource,
            state.reservationTime,
            state.rentTime,
            state.reservationType,
            state.rideItemType,
            state.rideItem,
            state.isFromPet,
            state.referrer,
            state.bizGroup,
            state.bizLogoUrl,
            state.bizPayInfo,
            null,
            state.bizRideItemIds,
            state.isMultiService,
            state.isReservationBizGroup,
            state.driverType,
            state.driverInfo,
            state.driverGroupInfo,
            state.qrScanInfo,
            state.isUpdateInfo,
            scrollState
        ))
    }

    /**
     * Same field copy as moveToAppointedDriverSelect, but the source is a driver-search state and
     * the scroll value is always 0.
     */
    fun moveToAppointedDriverSelectFromSearch(state: AppointedReservationDriverSearch) {
        dispatch(AppointedReservationMoveAction.MoveToAppointedReservationDriverSelect(
            state.orig,
            state.dest,
            state.wayPointLocationSource,
            state.reservationTime,
            state.rentTime,
            state.reservationType,
            state.rideItemType,
            state.rideItem,
            state.isFromPet,
            state.referrer,
            state.bizGroup,
            state.bizLogoUrl,
            state.bizPayInfo,
            null,
            state.bizRideItemIds,
            state.isMultiService,
            state.isReservationBizGroup,
            state.driverType,
            state.driverInfo,
            state.driverGroupInfo,
            state.qrScanInfo,
            state.isUpdateInfo,
            0
        ))
    }

    /**
     * Clears the marker before moving, so observers see no service marker by the time the search
     * state is published.
     */
    fun moveToSearch() {
        setReservationState(null)
        dispatch(AppointedReservationMoveAction.MoveToSearch)
    }

    /**
     * A null rideItem is replaced with RideItem.createDefaultItem(), so the action always gets an
     * item. routeOption defaults to "RECOMMEND1". In the action, isFromBizTap comes before
     * isUpdateWayPoint, the reverse of this parameter list.
     */
    fun moveToOptionDetail(
        orig: LocationItem,
        dest: LocationItem,
        wayPointLocationSource: List<LocationItem> = emptyList(),
        reservationTime: ZonedDateTime? = null,
        rentTime: Int = 0,
        isUpdateWayPoint: Boolean = false,
        rideItem: RideItem? = null,
        isFromBizTap: Boolean = false,
        routeOption: String = "RECOMMEND1",
        fromRoute: Boolean = false
    ) {
        dispatch(
            AppointedReservationMoveAction.MoveToOptionDetail(
                orig,
                dest,
                wayPointLocationSource,
                reservationTime,
                rentTime,
                isFromBizTap,
                isUpdateWayPoint,
                rideItem ?: RideItem.createDefaultItem(),
                routeOption,
                fromRoute
            )
        )
    }

    /**
     * A pet taxi's route edit ends on the option detail of the route. The option detail takes no
     * pet list, so the chosen pets are not carried there.
     */
    fun moveToPetTaxiOptionDetail(
        orig: LocationItem?,
        dest: LocationItem?,
        isUpdateWayPoint: Boolean,
        selectedPetsList: List<PetsList>,
        wayPointLocationSource: List<LocationItem>,
        reservationTime: ZonedDateTime?,
        rentTime: Int,
    ) {
        // If orig or dest is null, it returns without dispatching anything. Otherwise it relies on
        // moveToOptionDetail's defaults: a default ride item, isFromBizTap false, "RECOMMEND1" and
        // fromRoute false.
        moveToOptionDetail(orig ?: return, dest ?: return, wayPointLocationSource, reservationTime, rentTime, isUpdateWayPoint)
    }

    /**
     * Passes only the route and the reservation timing. No ride item or route option goes with
     * this action.
     */
    fun moveToOptionSelect(
        orig: LocationItem,
        dest: LocationItem,
        wayPointLocationSource: List<LocationItem> = emptyList(),
        reservationTime: ZonedDateTime? = null,
        rentTime: Int = 0
    ) {
        dispatch(
            AppointedReservationMoveAction.MoveToOptionSelect(
                orig,
                dest,
                wayPointLocationSource,
                reservationTime,
                rentTime
            )
        )
    }

    /**
     * Forwards every argument in the same order as this parameter list. The rideItem may stay null
     * here, unlike in moveToOptionDetail.
     */
    fun moveToEdit(
        editTarget: EditTarget,
        adjustMap: Boolean = false,
        oldWayPoint: LocationItem? = null,
        wayPointLocationSource: List<LocationItem> = emptyList(),
        reservationTime: ZonedDateTime? = null,
        rentTime: Int = 0,
        rideItem: RideItem? = null,
        isFromBizTap: Boolean = false,
        isPetTaxi: Boolean = false,
        selectedPetsList: List<PetsList> = emptyList(),
        routeOption: String = "RECOMMEND1"
    ) {
        dispatch(
            AppointedReservationMoveAction.MoveToEdit(
                editTarget,
                adjustMap,
                oldWayPoint,
                wayPointLocationSource,
                reservationTime,
                rentTime,
                rideItem,
                isFromBizTap,
                isPetTaxi,
                selectedPetsList,
                routeOption
            )
        )
    }

    /**
     * Forwards every argument in parameter order. isOriginConfirm and guestPhone are passed to the
     * action as they are.
     */
    fun moveToOriginConfirm(
        orig: LocationItem,
        dest: LocationItem,
        editTarget: EditTarget,
        adjustMap: Boolean = false,
        rideItem: RideItem? = null,
        isFromBizTap: Boolean = false,
        isPetTaxi: Boolean = false,
        selectedPetsList: List<PetsList> = emptyList(),
        routeOption: String = "RECOMMEND1",
        isOriginConfirm: Boolean = false,
        guestPhone: String? = null
    ) {
        dispatch(
            AppointedReservationMoveAction.MoveToOriginConfirm(
                orig,
                dest,
                editTarget,
                adjustMap,
                rideItem,
                isFromBizTap,
                isPetTaxi,
                selectedPetsList,
                routeOption,
                isOriginConfirm,
                guestPhone
            )
        )
    }

    /**
     * Two separate dispatches, origin first, so the destination change is applied to the state the
     * origin change produced. Both pass a null ride item. They run directly, not in launch, so an
     * exception from plus reaches the caller.
     */
    fun setRoute(
        origin: LocationItem,
        destination: LocationItem
    ) {
        dispatch(AppointedReservationMoveAction.ChangeOrigin(origin, null))
        dispatch(AppointedReservationMoveAction.ChangeDest(destination, null))
    }

    /**
     * The dispatch runs inside launch. Any Throwable thrown while building the next state is
     * logged as a warning and not rethrown, and the state stays as it was.
     */
    fun changeOrigin(
        origin: LocationItem,
        rideItem: RideItem?
    ) {
        launch {
            try {
                dispatch(AppointedReservationMoveAction.ChangeOrigin(origin, rideItem))
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Handles failures the same way as changeOrigin, for the destination.
     */
    fun changeDest(
        dest: LocationItem,
        rideItem: RideItem?
    ) {
        launch {
            try {
                dispatch(AppointedReservationMoveAction.ChangeDest(dest, rideItem))
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Called with no arguments, it dispatches a null reservation time and a rent time of 0.
     */
    fun updateReservationInfo(
        reservationTime: ZonedDateTime? = null,
        rentTime: Int = 0
    ) {
        dispatch(AppointedReservationMoveAction.UpdateReservationInfo(reservationTime, rentTime))
    }

    /**
     * A null list is passed to the action as null, not turned into an empty list. Failures are
     * logged the same way as in changeOrigin.
     */
    fun changeWayPoint(
        wayPointLocationSource: List<LocationItem>?
    ) {
        launch {
            try {
                dispatch(AppointedReservationMoveAction.ChangeWayPoint(wayPointLocationSource))
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * Moves by the Reset action and leaves reservationState as it is.
     */
    fun finishEdit() {
        dispatch(AppointedReservationMoveAction.Reset)
    }

    /**
     * Clears the marker first, then asks the state to drop its reservation data while keeping the
     * given ride item.
     */
    fun clearReservationInfo(rideItem: RideItem, isFromBizTap: Boolean = false) {
        setReservationState(null)
        dispatch(AppointedReservationMoveAction.ClearReservationInfo(rideItem, isFromBizTap))
    }

    /**
     * Same order as clearReservationInfo: the marker is cleared before the Dismiss action is
     * published.
     */
    fun finishReservationSearch() {
        setReservationState(null)
        dispatch(AppointedReservationMoveAction.Dismiss)
    }

    /**
     * The last value given to the action is always false, and callers cannot change it.
     */
    fun reservationFailUpdateReservationInfo(
        orig: LocationItem,
        dest: LocationItem,
        wayPointLocationSource: List<LocationItem> = emptyList(),
        reservationTime: ZonedDateTime? = null,
        rentTime: Int = 0,
        rideItem: RideItem
    ) {
        dispatch(
            AppointedReservationMoveAction.ReservationFailUpdateReservationInfo(
                orig,
                dest,
                wayPointLocationSource,
                reservationTime,
                rentTime,
                rideItem,
                false
            )
        )
    }

    /**
     * Forwards every argument in parameter order, with no fixed values. Unlike
     * moveToReservationEditFromAppointedReservation, it does not set the Appointed marker.
     */
    fun moveToEditFromAppointedReservation(
        editTarget: EditTarget,
        orig: LocationItem,
        dest: LocationItem,
        adjustMap: Boolean = false,
        oldWayPoint: LocationItem? = null,
        wayPointLocationSource: List<LocationItem> = emptyList(),
        reservationTime: ZonedDateTime? = null,
        rentTime: Int = 0,
        rideItem: RideItem? = null,
        rideItemType: String? = null,
        referrer: String = "",
        isFromBizTap: Boolean = false,
        isPetTaxi: Boolean = false,
        bizGroup: BizGroup2? = null,
        bizLogoUrl: String? = null,
        bizPayInfo: BizPayInitInfo? = null,
        bizRideItemType: String? = null,
        bizRideItemIds: List<Int> = emptyList(),
        selectedPetsList: List<PetsList> = emptyList(),
        driverType: String? = null,
        driverInfo: AppointedReservationDriver? = null,
        driverGroupInfo: AppointedReservationDriverGroup? = null,
        qrScanInfo: AppointedReservationQRCodeData? = null,
        isUpdateInfo: Boolean = false
    ) {
        dispatch(
            AppointedReservationMoveAction.MoveToEditFromAppointedReservation(
                editTarget,
                orig,
                dest,
                adjustMap,
                oldWayPoint,
                wayPointLocationSource,
                reservationTime,
                rentTime,
                rideItem,
                rideItemType,
                referrer,
                isFromBizTap,
                isPetTaxi,
                bizGroup,
                bizLogoUrl,
                bizPayInfo,
                bizRideItemType,
                bizRideItemIds,
                selectedPetsList,
                driverType,
                driverInfo,
                driverGroupInfo,
                qrScanInfo,
                isUpdateInfo
            )
        )
    }

    /**
     * Takes no oldWayPoint or isFromBizTap, and passes a fixed null in the slot after bizPayInfo.
     */
    fun moveToWaypointEditFromAppointedReservation(
        editTarget: EditTarget,
        orig: LocationItem,
        dest: LocationItem,
        adjustMap: Boolean = false,
        wayPointLocationSource: List<LocationItem> = emptyList(),
        reservationTime: ZonedDateTime? = null,
        rentTime: Int = 0,
        rideItem: RideItem? = null,
        rideItemType: String? = null,
        referrer: String = "",
        isPetTaxi: Boolean = false,
        bizGroup: BizGroup2? = null,
        bizLogoUrl: String? = null,
        bizPayInfo: BizPayInitInfo? = null,
        bizRideItemIds: List<Int> = emptyList(),
        selectedPetsList: List<PetsList> = emptyList(),
        driverType: String? = null,
        driverInfo: AppointedReservationDriver? = null,
        driverGroupInfo: AppointedReservationDriverGroup? = null,
        qrScanInfo: AppointedReservationQRCodeData? = null,
        isUpdateInfo: Boolean = false
    ) {
        dispatch(
            AppointedReservationMoveAction.MoveToWaypointEditFromAppointedReservation(
                editTarget,
                orig,
                dest,
                adjustMap,
                wayPointLocationSource,
                reservationTime,
                rentTime,
                rideItem,
                rideItemType,
                referrer,
                isPetTaxi,
                bizGroup,
                bizLogoUrl,
                bizPayInfo,
                null,
                bizRideItemIds,
                selectedPetsList,
                driverType,
                driverInfo,
                driverGroupInfo,
                qrScanInfo,
                isUpdateInfo
            )
        )
    }

    /**
     * From the option list (its waypoint button or a waypoint pin): edits the route's waypoints;
     * the edit comes back to the current state.
     */
    fun moveToReservationEdit(
        orig: LocationItem,
        dest: LocationItem,
        wayPointLocationSource: List<LocationItem>,
        reservationTime: ZonedDateTime?,
        rentTime: Int,
        fromOptionSelect: Boolean
    ) {
        // With no published state, it returns and does not move. The current state is kept inside
        // the route-edit state as previous.
        val previous = state.value ?: return
        // Goes through setState, so the new route-edit state also passes through plus with
        // NoUpdate before it is published.
        setState(
            RideState.ReservationRouteEdit(
                orig, dest, wayPointLocationSource, reservationTime, rentTime,
                fromOptionSelect = fromOptionSelect, previous = previous
            )
        )
    }

    /**
     * Sets the Appointed marker first. The action takes isFromPet before referrer, gets a fixed
     * null after bizPayInfo and a fixed false after bizRideItemIds. Those slots have no parameter
     * here.
     */
    fun moveToReservationEditFromAppointedReservation(
        editTarget: EditTarget,
        orig: LocationItem? = null,
        dest: LocationItem? = null,
        wayPointLocationSource: List<LocationItem> = emptyList(),
        reservationTime: ZonedDateTime? = null,
        rentTime: Int = 0,
        rideItem: RideItem? = null,
        rideItemType: String? = null,
        referrer: String = "",
        isFromPet: Boolean = false,
        bizGroup: BizGroup2? = null,
        bizLogoUrl: String? = null,
        bizPayInfo: BizPayInitInfo? = null,
        bizRideItemIds: List<Int> = emptyList(),
        driverType: String? = null,
        driverInfo: AppointedReservationDriver? = null,
        driverGroupInfo: AppointedReservationDriverGroup? = null,
        qrScanInfo: AppointedReservationQRCodeData? = null,
        isUpdateInfo: Boolean = false
    ) {
        setReservationState(ServiceMarker.Appointed)
        dispatch(
            AppointedReservationMoveAction.MoveToReservationEditFromAppointedReservationHome(
                editTarget,
                orig,
                dest,
                wayPointLocationSource,
                reservationTime,
                rentTime,
                rideItem,
                rideItemType,
                isFromPet,
                referrer,
                bizGroup,
                bizLogoUrl,
                bizPayInfo,
                null,
                bizRideItemIds,
                false,
                driverType,
                driverInfo,
                driverGroupInfo,
                qrScanInfo,
                isUpdateInfo
            )
        )
    }

    /**
     * The read-only view of the ride state that the UI observes.
     */
    val state: LiveData<RideState>
        get() = mutableState

    /**
     * The read-only view of the service marker. It may hold null.
     */
    val reservationState: LiveData<ServiceMarker?>
        get() = mutableReservationState

    /**
     * The read-only view of the reservation waypoint state.
     */
    val reservationWayPointState: LiveData<ReservationWayPoint>
        get() = mutableReservationWayPointState

    /**
     * The read-only view of the option-detail state.
     */
    val optionFragmentState: LiveData<OptionDetail>
        get() = mutableOptionFragmentState

    /**
     * Replaces the option-detail state directly. No action or plus call is involved.
     */
    fun setOptionFragmentState(
        state: OptionDetail
    ) {
        mutableOptionFragmentState.value = state
    }

    /**
     * Restores the value the field started with.
     */
    fun resetOptionFragmentState() {
        mutableOptionFragmentState.value = OptionDetail.Initial
    }

    /**
     * Public, and also called inside this class just before a dispatch. That order lets marker
     * observers run before the ride state changes.
     */
    fun setReservationState(
        state: ServiceMarker?
    ) {
        mutableReservationState.value = state
    }

    /**
     * The only writer of the waypoint state. No move or dispatch in this class touches it.
     */
    fun setReservationWayPointState(state: ReservationWayPoint) {
        mutableReservationWayPointState.value = state
    }
}
