/*
 * Models the home screen as an immutable sealed hierarchy and moves between states through the
 * plus operator. Each AppointedReservationMoveAction yields a new state, built either from the
 * action's fields alone or by copying the current one. Edit states keep the state they were opened
 * from in previous, so Reset and the change helpers unwind to it before applying a location. Every
 * state is Parcelable, most by @Parcelize and Confirmed by hand, so the current state can be saved
 * and restored with the screen.
 */
package app.reservation

import android.os.Parcel
import android.os.Parcelable
import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import app.pet.PetsList
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationDriverGroup
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

/**
 * The taxi home screen's state: TaxiHomeActivity shows one fragment per subtype. The two initial
 * states (EditAnotherReservation for taxi, AppointedReservationIdle for reservations) are never
 * shown; the reducer turns them into the first screen state.
 */
sealed class RideState : Parcelable {

    /** The biz group fields the reservation app bars read from every reservation screen state. */
    interface BizInfo {
        /**
         * Nullable: the three reservation home and driver search states default both fields to
         * null, and Confirmed always returns null.
         */
        val bizGroup: BizGroup2?
        val bizLogoUrl: String?
    }

    /**
     * Objects have a single instance, so the reducer matches them by value (EditAnotherReservation
     * ->) rather than with is.
     */
    @Parcelize
    object EditAnotherReservation : RideState()

    /**
     * NoUpdate turns this into an AppointedReservationHome with every field at its default.
     */
    @Parcelize
    object AppointedReservationIdle : RideState()

    /** Taxi search home, with the origin already chosen if any. */
    @Parcelize
    data class EmptyState(val orig: LocationItem? = null) : RideState()

    /**
     * Search keeps no route: MoveToSearch drops orig and dest, and origOf and destOf return null
     * for it.
     */
    @Parcelize
    object Search : RideState()

    /** Origin and destination set: choosing a ride option. */
    @Parcelize
    data class Ongoing(
        val orig: LocationItem,
        val dest: LocationItem,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val rideItem: RideItem? = null,
        val isFromBizTap: Boolean = false,
        val guestPhone: String? = null
    ) : RideState()

    /**
     * Unlike Ongoing, rideItem is required here and routeOption defaults to RECOMMEND1.
     * MoveToOptionDetail fills the first ten parameters by position, so reordering them would
     * misassign values of the same type, such as the two Booleans.
     */
    @Parcelize
    data class OptionDetail(
        val orig: LocationItem,
        val dest: LocationItem,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val isFromBizTap: Boolean = false,
        val isUpdateWayPoint: Boolean = false,
        val rideItem: RideItem,
        val routeOption: String = "RECOMMEND1",
        val fromRoute: Boolean = false
    ) : RideState()

    /**
     * Holds the route fields of OptionDetail without isUpdateWayPoint or fromRoute; the change
     * helpers copy new locations and waypoints into it like the other route states.
     */
    @Parcelize
    data class TaxiRouteSelect(
        val orig: LocationItem,
        val dest: LocationItem,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val rideItem: RideItem,
        val isFromBizTap: Boolean = false,
        val routeOption: String = "RECOMMEND1"
    ) : RideState()

    /**
     * Editing one point of the route; [previous] is the state the edit was opened from, which a
     * chosen location or finishEdit returns to.
     */
    @Parcelize
    data class Edit(
        val target: EditTarget,
        val targetLocation: LocationItem,
        val adjustMap: Boolean,
        val orig: LocationItem?,
        val dest: LocationItem?,
        val wayPoint: LocationItem? = null,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val rideItem: RideItem? = null,
        val isFromBizTap: Boolean = false,
        val isPetTaxi: Boolean = false,
        val selectedPetsList: List<PetsList> = emptyList(),
        val routeOption: String = "RECOMMEND1",
        val isOriginConfirm: Boolean = false,
        val guestPhone: String? = null,
        val previous: RideState
    ) : RideState() {
        // Which point an edit targets; MoveToEdit sends WAYPOINT to ReservationRouteEdit and only
        // ORIG or DEST to Edit.
        enum class EditTarget { ORIG, DEST, WAYPOINT }
    }

    /** Searching a point of an appointed reservation (ReservationEditFragment). */
    @Parcelize
    data class ReservationEdit(
        val target: Edit.EditTarget,
        val orig: LocationItem?,
        val dest: LocationItem?,
        val wayPoint: LocationItem? = null,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val dateTime: ZonedDateTime,
        val rentTime: Int = 0,
        val previous: RideState
    ) : RideState()

    /** Editing the waypoints of a route (ReservationEditFragment). */
    @Parcelize
    data class ReservationRouteEdit(
        val orig: LocationItem?,
        val dest: LocationItem?,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val rideItem: RideItem? = null,
        val isFromBizTap: Boolean = false,
        val isPetTaxi: Boolean = false,
        val selectedPetsList: List<PetsList> = emptyList(),
        val isUpdateWayPoint: Boolean = false,
        val fromOptionSelect: Boolean = false,
        val previous: RideState
    ) : RideState()

    /**
     * Dispatch and AfterDispatch hold only the call. Actions that copy the current state leave
     * them unchanged, while actions that build a fresh state replace them.
     */
    @Parcelize
    data class Dispatch(val call: TaxiCall) : RideState()

    @Parcelize
    data class AfterDispatch(val call: TaxiCall) : RideState()

    /**
     * scrollState and isFromAnotherReservation exist only here. changeOrigin and changeDest copy
     * even a null location into this state, while the taxi route states ignore null.
     */
    @Parcelize
    data class AppointedReservationHome(
        val orig: LocationItem? = null,
        val dest: LocationItem? = null,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val reservationType: String? = null,
        val rideItemType: String? = null,
        val rideItem: RideItem? = null,
        val isFromPet: Boolean = false,
        val referrer: String = "",
        override val bizGroup: BizGroup2? = null,
        override val bizLogoUrl: String? = null,
        val bizPayInfo: BizPayInitInfo? = null,
        val bizRideItemType: String? = null,
        val bizRideItemIds: List<Int> = emptyList(),
        val isMultiService: Boolean = false,
        val isReservationBizGroup: Boolean = false,
        val driverType: String? = null,
        val driverInfo: AppointedReservationDriver? = null,
        val driverGroupInfo: AppointedReservationDriverGroup? = null,
        val qrScanInfo: AppointedReservationQRCodeData? = null,
        val isUpdateInfo: Boolean = false,
        val isFromAnotherReservation: Boolean = false,
        val scrollState: Int = 0
    ) : RideState(), BizInfo

    /**
     * The fields of AppointedReservationHome without isFromAnotherReservation and scrollState. It
     * is built by position, so its parameter order must match the call in plus.
     */
    @Parcelize
    data class AppointedReservationDriverSearch(
        val orig: LocationItem? = null,
        val dest: LocationItem? = null,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val reservationType: String? = null,
        val rideItemType: String? = null,
        val rideItem: RideItem? = null,
        val isFromPet: Boolean = false,
        val referrer: String = "",
        override val bizGroup: BizGroup2? = null,
        override val bizLogoUrl: String? = null,
        val bizPayInfo: BizPayInitInfo? = null,
        val bizRideItemType: String? = null,
        val bizRideItemIds: List<Int> = emptyList(),
        val isMultiService: Boolean = false,
        val isReservationBizGroup: Boolean = false,
        val driverType: String? = null,
        val driverInfo: AppointedReservationDriver? = null,
        val driverGroupInfo: AppointedReservationDriverGroup? = null,
        val qrScanInfo: AppointedReservationQRCodeData? = null,
        val isUpdateInfo: Boolean = false
    ) : RideState(), BizInfo

    /**
     * The driver search fields plus scrollState, which MoveToAppointedReservationDriverSelect
     * passes as the last positional argument.
     */
    @Parcelize
    data class AppointedReservationDriverSearchWithScroll(
        val orig: LocationItem? = null,
        val dest: LocationItem? = null,
        val wayPointLocationSource: List<LocationItem> = emptyList(),
        val reservationTime: ZonedDateTime? = null,
        val rentTime: Int = 0,
        val reservationType: String? = null,
        val rideItemType: String? = null,
        val rideItem: RideItem? = null,
        val isFromPet: Boolean = false,
        val referrer: String = "",
        override val bizGroup: BizGroup2? = null,
        override val bizLogoUrl: String? = null,
        val bizPayInfo: BizPayInitInfo? = null,
        val bizRideItemType: String? = null,
        val bizRideItemIds: List<Int> = emptyList(),
        val isMultiService: Boolean = false,
        val isReservationBizGroup: Boolean = false,
        val driverType: String? = null,
        val driverInfo: AppointedReservationDriver? = null,
        val driverGroupInfo: AppointedReservationDriverGroup? = null,
        val qrScanInfo: AppointedReservationQRCodeData? = null,
        val isUpdateInfo: Boolean = false,
        val scrollState: Int = 0
    ) : RideState(), BizInfo

    /** A scanned QR code of a driver or driver group: the QR reservation home. */
    data class Confirmed(
        val driver: String? = null,
        val group: String? = null,
        val reservationType: String? = null,
        val rideItemType: String = "",
        val isFromPet: Boolean = false,
        val isReservationBizGroup: Boolean = false,
        val referrer: String = ""
    ) : RideState(), BizInfo {

        // A scanned QR code carries no biz group.
        override val bizGroup: BizGroup2? get() = null
        override val bizLogoUrl: String? get() = null

        /**
         * The parcel holds no file descriptors, so the flags are 0.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(driver)
            out.writeString(group)
            out.writeString(reservationType)
            out.writeString(rideItemType)
            out.writeInt(if (isFromPet) 1 else 0)
            out.writeInt(if (isReservationBizGroup) 1 else 0)
            out.writeString(referrer)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Confirmed> {
                // rideItemType and referrer are non-null fields, so a null read from the parcel
                // becomes an empty string. Each int is compared with 1, which mirrors the 1 or 0
                // written for the flags.
                override fun createFromParcel(parcel: Parcel) = Confirmed(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString().orEmpty(),
                    parcel.readInt() == 1,
                    parcel.readInt() == 1,
                    parcel.readString().orEmpty()
                )

                // Needed by the Creator contract for arrays of this type; its slots start as null.
                override fun newArray(size: Int): Array<Confirmed?> = arrayOfNulls(size)
            }
        }
    }

    /** The reducer of RideViewModel: the state that [action] leads to from this one. */
    operator fun plus(action: AppointedReservationMoveAction): RideState = when (action) {
        // Idle returns this same instance unchanged.
        AppointedReservationMoveAction.Idle -> this
        // NoUpdate is where the two initial states become real screens: EditAnotherReservation
        // becomes EmptyState() and AppointedReservationIdle becomes an all-default
        // AppointedReservationHome; any other state stays as it is.
        AppointedReservationMoveAction.NoUpdate -> when (this) {
            EditAnotherReservation -> EmptyState()
            AppointedReservationIdle -> AppointedReservationHome()
            else -> this
        }
        // MoveToSearch and Dismiss ignore the current state entirely, so any route is dropped.
        AppointedReservationMoveAction.MoveToSearch -> Search
        AppointedReservationMoveAction.Dismiss -> EmptyState()
        // Reset unwinds one level for the three edit states and returns the state unchanged
        // otherwise.
        AppointedReservationMoveAction.Reset -> previousOrSelf()
        is AppointedReservationMoveAction.ChangeOrigin -> changeOrigin(action.newOrigin, action.rideItem)
        is AppointedReservationMoveAction.ChangeDest -> changeDest(action.newDest, action.rideItem)
        is AppointedReservationMoveAction.ChangeWayPoint -> changeWayPoint(action.wayPointLocationSource ?: emptyList())
        is AppointedReservationMoveAction.ClearReservationInfo -> when (this) {
            is Ongoing -> copy(reservationTime = null, rentTime = 0, rideItem = action.rideItem, isFromBizTap = action.isFromBizTap)
            is OptionDetail -> copy(reservationTime = null, rentTime = 0, rideItem = action.rideItem, isFromBizTap = action.isFromBizTap)
            else -> this
        }
        is AppointedReservationMoveAction.UpdateReservationInfo -> when (this) {
            is Ongoing -> copy(reservationTime = action.reservationTime, rentTime = action.rentTime)
            is OptionDetail -> copy(reservationTime = action.reservationTime, rentTime = action.rentTime)
            is AppointedReservationHome -> copy(reservationTime = action.reservationTime, rentTime = action.rentTime)
            else -> this
        }
        is AppointedReservationMoveAction.ReservationFailUpdateReservationInfo -> Ongoing(
            action.orig, action.dest, action.wayPointLocationSource, action.reservationTime, action.rentTime,
            action.rideItem, action.isFromBizTap
        )
        is AppointedReservationMoveAction.MoveToOptionSelect -> Ongoing(
            action.orig, action.dest, action.wayPointLocationSource, action.reservationTime, action.rentTime,
            rideItem = (this as? Ongoing)?.rideItem
        )
        is AppointedReservationMoveAction.MoveToOptionDetail -> OptionDetail(
            action.orig, action.dest, action.wayPointLocationSource, action.reservationTime, action.rentTime,
            action.isFromBizTap, action.isUpdateWayPoint, action.rideItem, action.routeOption, action.fromRoute
        )
        is AppointedReservationMoveAction.MoveToEdit -> {
            // Both values come from whichever state is current; states without that field give
            // null.
            val orig = origOf()
            val dest = destOf()
            // The point to edit: the origin or destination of the current state, or the old
            // waypoint that the action names.
            val location = when (action.editTarget) {
                Edit.EditTarget.ORIG -> orig
                Edit.EditTarget.DEST -> dest
                Edit.EditTarget.WAYPOINT -> action.oldWayPoint
            }
            // Example: WAYPOINT from Ongoing builds ReservationRouteEdit with isUpdateWayPoint =
            // (oldWayPoint != null) and fromOptionSelect = true. ORIG from Search finds no origin,
            // so location is null and the state stays unchanged. Otherwise an Edit opens with
            // previous = this, so a chosen point or Reset returns here.
            if (action.editTarget == Edit.EditTarget.WAYPOINT) ReservationRouteEdit(
                orig, dest, action.wayPointLocationSource, action.reservationTime, action.rentTime, action.rideItem,
                action.isFromBizTap, action.isPetTaxi, action.selectedPetsList, action.oldWayPoint != null,
                this is Ongoing, previous = this
            ) else if (location == null) this else Edit(
                action.editTarget, location, action.adjustMap, orig, dest, action.oldWayPoint,
                action.wayPointLocationSource, action.reservationTime, action.rentTime, action.rideItem,
                action.isFromBizTap, action.isPetTaxi, action.selectedPetsList, action.routeOption, previous = this
            )
        }
        is AppointedReservationMoveAction.MoveToOriginConfirm -> Edit(
            action.editTarget,
            if (action.editTarget == Edit.EditTarget.DEST) action.dest else action.orig,
            action.adjustMap, action.orig, action.dest, rideItem = action.rideItem,
            isFromBizTap = action.isFromBizTap, isPetTaxi = action.isPetTaxi,
            selectedPetsList = action.selectedPetsList, routeOption = action.routeOption,
            isOriginConfirm = action.isOriginConfirm, guestPhone = action.guestPhone, previous = this
        )
        is AppointedReservationMoveAction.MoveToEditFromAppointedReservation -> ReservationEdit(
            action.editTarget, action.orig, action.dest, action.oldWayPoint, action.wayPointLocationSource,
            action.reservationTime ?: ZonedDateTime.now(), action.rentTime, previous = this
        )
        is AppointedReservationMoveAction.MoveToReservationEditFromAppointedReservationHome -> ReservationEdit(
            action.editTarget, action.orig, action.dest, null, action.wayPointLocationSource,
            action.reservationTime ?: ZonedDateTime.now(), action.rentTime, previous = this
        )
        is AppointedReservationMoveAction.MoveToWaypointEditFromAppointedReservation -> ReservationRouteEdit(
            action.orig, action.dest, action.wayPointLocationSource, action.reservationTime, action.rentTime,
            action.rideItem, isPetTaxi = action.isPetTaxi, selectedPetsList = action.selectedPetsList, previous = this
        )
        is AppointedReservationMoveAction.MoveToAppointedReservationHome -> with(action) {
            // Built by position from every field of the action; the argument order must mirror the
            // constructor.
            AppointedReservationHome(
                orig, dest, wayPointLocationSource, reservationTime, rentTime, reservationType, rideItemType,
                rideItem, isFromPet, referrer, bizGroup, bizLogoUrl, bizPayInfo, bizRideItemType, bizRideItemIds,
                isMultiService, isReservationBizGroup, driverType, driverInfo, driverGroupInfo, qrScanInfo,
                isUpdateInfo, isFromAnotherReservation, scrollState
            )
        }
        is AppointedReservationMoveAction.MoveToAppointedReservationHomeFromAnother -> with(action) {
            // Named arguments leave reservationType, isMultiService, isReservationBizGroup, the
            // driver and QR fields, isUpdateInfo and scrollState at their defaults, and mark the
            // home as coming from another reservation.
            AppointedReservationHome(
                orig, dest, wayPointLocationSource, reservationTime, rentTime, rideItemType = rideItemType,
                rideItem = rideItem, isFromPet = isFromPet, referrer = referrer, bizGroup = bizGroup,
                bizLogoUrl = bizLogoUrl, bizPayInfo = bizPayInfo, bizRideItemType = bizRideItemType,
                bizRideItemIds = bizRideItemIds, isFromAnotherReservation = true
            )
        }
        is AppointedReservationMoveAction.MoveToAppointedReservationSearch -> with(action) {
            // this@RideState is needed because with(action) makes the action the default receiver.
            // When the current state is not a home, an all-default home serves as the base.
            val home = this@RideState as? AppointedReservationHome ?: AppointedReservationHome()
            // Only the driver, biz, pet, referrer and update fields are replaced. The route,
            // times, rideItem, reservationType, isMultiService, isFromAnotherReservation and
            // scrollState carry over from the base.
            home.copy(
                driverType = driverType, rideItemType = rideItemType, bizGroup = bizGroup, bizLogoUrl = bizLogoUrl,
                bizPayInfo = bizPayInfo, bizRideItemType = bizRideItemType, bizRideItemIds = bizRideItemIds,
                isReservationBizGroup = isReservationBizGroup, driverInfo = driverInfo,
                driverGroupInfo = driverGroupInfo, qrScanInfo = qrScanInfo, isFromPet = isFromPet,
                isUpdateInfo = isUpdateInfo, referrer = referrer
            )
        }
        is AppointedReservationMoveAction.MoveToAppointedReservationQRCodeHome -> with(action) {
            // Keeps only the QR strings and flags; any route and time in the current state are
            // dropped.
            Confirmed(driver, group, reservationType, rideItemType, isFromPet, isReservationBizGroup, referrer)
        }
        is AppointedReservationMoveAction.MoveToAppointedReservationDriverSearch -> with(action) {
            AppointedReservationDriverSearch(
                orig, dest, wayPointLocationSource, reservationTime, rentTime, reservationType, rideItemType,
                rideItem, isFromPet, referrer, bizGroup, bizLogoUrl, bizPayInfo, bizRideItemType, bizRideItemIds,
                isMultiService, isReservationBizGroup, driverType, driverInfo, driverGroupInfo, qrScanInfo, isUpdateInfo
            )
        }
        is AppointedReservationMoveAction.MoveToAppointedReservationDriverSelect -> with(action) {
            // The same as the driver search branch, plus the scroll position from the action.
            AppointedReservationDriverSearchWithScroll(
                orig, dest, wayPointLocationSource, reservationTime, rentTime, reservationType, rideItemType,
                rideItem, isFromPet, referrer, bizGroup, bizLogoUrl, bizPayInfo, bizRideItemType, bizRideItemIds,
                isMultiService, isReservationBizGroup, driverType, driverInfo, driverGroupInfo, qrScanInfo,
                isUpdateInfo, scrollState
            )
        }
    }

    /**
     * Only the three edit states hold previous. It unwinds a single level, and previous may itself
     * be an edit state.
     */
    private fun previousOrSelf(): RideState = when (this) {
        is Edit -> previous
        is ReservationEdit -> previous
        is ReservationRouteEdit -> previous
        else -> this
    }

    /**
     * Only the listed states give an origin; any other state, Search or Dispatch for example,
     * yields null.
     */
    private fun origOf(): LocationItem? = when (this) {
        is EmptyState -> orig
        is Ongoing -> orig
        is OptionDetail -> orig
        is TaxiRouteSelect -> orig
        is Edit -> orig
        is AppointedReservationHome -> orig
        else -> null
    }

    /**
     * Like origOf, but without EmptyState, which holds no destination.
     */
    private fun destOf(): LocationItem? = when (this) {
        is Ongoing -> dest
        is OptionDetail -> dest
        is TaxiRouteSelect -> dest
        is Edit -> dest
        is AppointedReservationHome -> dest
        else -> null
    }

    /** A chosen origin: an edit returns to the state it came from, with the new origin. */
    private fun changeOrigin(newOrigin: LocationItem?, item: RideItem?): RideState = when (this) {
        is Edit, is ReservationEdit, is ReservationRouteEdit -> previousOrSelf().changeOrigin(newOrigin, item)
        is EmptyState -> EmptyState(newOrigin)
        is Ongoing -> if (newOrigin == null) this else copy(orig = newOrigin, rideItem = item ?: rideItem)
        is OptionDetail -> if (newOrigin == null) this else copy(orig = newOrigin, rideItem = item ?: rideItem)
        is TaxiRouteSelect -> if (newOrigin == null) this else copy(orig = newOrigin, rideItem = item ?: rideItem)
        is AppointedReservationHome -> copy(orig = newOrigin, rideItem = item ?: rideItem)
        else -> this
    }

    /** A chosen destination; from the search home with an origin it leads to the option choice. */
    private fun changeDest(newDest: LocationItem?, item: RideItem?): RideState = when (this) {
        is Edit, is ReservationEdit, is ReservationRouteEdit -> previousOrSelf().changeDest(newDest, item)
        is EmptyState -> if (orig == null || newDest == null) this else Ongoing(orig, newDest, rideItem = item)
        is Ongoing -> if (newDest == null) this else copy(dest = newDest, rideItem = item ?: rideItem)
        is OptionDetail -> if (newDest == null) this else copy(dest = newDest, rideItem = item ?: rideItem)
        is TaxiRouteSelect -> if (newDest == null) this else copy(dest = newDest, rideItem = item ?: rideItem)
        is AppointedReservationHome -> copy(dest = newDest, rideItem = item ?: rideItem)
        else -> this
    }

    /**
     * An edit state first unwinds to previous and applies the list there, so the result is the
     * earlier state with the new waypoints, not another edit. Every route state takes the list as
     * given, even an empty one, and EmptyState stays as it is.
     */
    private fun changeWayPoint(wayPoints: List<LocationItem>): RideState = when (this) {
        is Edit, is ReservationEdit, is ReservationRouteEdit -> previousOrSelf().changeWayPoint(wayPoints)
        is Ongoing -> copy(wayPointLocationSource = wayPoints)
        is OptionDetail -> copy(wayPointLocationSource = wayPoints)
        is TaxiRouteSelect -> copy(wayPointLocationSource = wayPoints)
        is AppointedReservationHome -> copy(wayPointLocationSource = wayPoints)
        else -> this
    }
}
