/*
 * Models each stage of the booking bottom sheet as one immutable state. Each subclass fixes its
 * top navigation mode and bottom padding, and carries the trip's boarding info, an optional camera
 * position and, where a search runs, the search target. Most states also hold the state to return
 * to in old, so going back means reading old rather than rebuilding a state. Companion invoke
 * overloads let callers use their own argument names and map them onto the primary constructors.
 * Expanded states use 316 padding, the search and panning states use 158, and the folded sheet
 * uses 197 or 253.
 */
package app.booking.model2

import app.model3.Location2
import app.model3.Product
import app.model3.ZoneType
import app.resources4.StringIds
import com.kakao.taxi.R
import com.kakao.t.library.contactchooserdialog.model.Contact
import com.kakao.t.library.core.model.SearchTarget

/**
 * Subclasses redeclare these as override vals and pass the same values up, so reading them through
 * the base type gives the subclass values. A subclass that does not pass a value gets the default:
 * null for searchTarget and initialCameraPosition, and 0 padding.
 */
sealed class LocationState(
    open val boardingInfo: BoardingInfo,
    open val topNavigation: NavigationEvent,
    open val old: LocationState?,
    open val searchTarget: SearchTarget? = null,
    open val initialCameraPosition: MapPosition? = null,
    open val paddingBottom: Int = 0
) {
    /**
     * Shares Expanded, 316 padding and a required camera position with Fare and
     * PassengerInfo. searchTarget stays null.
     */
    data class ReservationDate(
        val subtitle: String,
        val description: String,
        val minUnavailableDescription: String,
        val maxUnavailableDescription: String,
        val isLocal: Boolean,
        val maxSecond: Long,
        val minSecond: Long,
        val isUpdate: Boolean = false,
        override val boardingInfo: BoardingInfo,
        override val old: LocationState?,
        override val initialCameraPosition: MapPosition
    ) : LocationState(
        topNavigation = NavigationEvent.Expanded,
        paddingBottom = 316,
        boardingInfo = boardingInfo,
        old = old,
        initialCameraPosition = initialCameraPosition
    ) {
        /**
         * The booking-map pieces' names for the same eleven fields, in the same order: the four
         * notice texts, locality, the latest and earliest second, the flag, the trip, the sheet to
         * go back to and the camera position.
         */
        companion object {
            /**
             * Named arguments with these names resolve to this companion operator, as in
             * ReservationDate(disclaimer = …). Unlike the constructor, it gives isEligibleToBook
             * no default, so every caller must supply the isUpdate value.
             */
            operator fun invoke(
                disclaimer: String,
                disclaimerNonNumitas: String,
                disclaimerForNoBarcode: String,
                allMessage: String,
                isLocal: Boolean,
                endDate: Long,
                startDate: Long,
                isEligibleToBook: Boolean,
                boardingInfo: BoardingInfo,
                fareState: LocationState?,
                bottomSheet: MapPosition,
            ): ReservationDate = ReservationDate(
                subtitle = disclaimer,
                description = disclaimerNonNumitas,
                minUnavailableDescription = disclaimerForNoBarcode,
                maxUnavailableDescription = allMessage,
                isLocal = isLocal,
                maxSecond = endDate,
                minSecond = startDate,
                isUpdate = isEligibleToBook,
                boardingInfo = boardingInfo,
                old = fareState,
                initialCameraPosition = bottomSheet,
            )
        }
    }

    /**
     * Always passes old = null and SearchTarget.Origin, so this state ends the old chain and has
     * nothing to go back to. Both lists are required, but the trip and camera have defaults, so
     * the lists alone are enough to build one.
     */
    data class FoldedLocation(
        val searchHistoryShortCut: List<Location2>,
        val recommendationList: List<StyledLocation>,
        override val boardingInfo: BoardingInfo = BoardingInfo(),
        override val initialCameraPosition: MapPosition? = null
    ) : LocationState(
        topNavigation = NavigationEvent.Origin,
        paddingBottom = when {
            /**
             * The padding is computed from the constructor argument. copy() calls the constructor,
             * so copying with a different list recomputes it. For example, an empty list gives 197
             * and a list with one entry gives 253.
             */
            recommendationList.isNotEmpty() -> 253
            else -> 197
        },
        boardingInfo = boardingInfo,
        old = null,
        searchTarget = SearchTarget.Origin,
        initialCameraPosition = initialCameraPosition
    ) {
        // This is a body property, so equals, hashCode and copy leave it out, and it is derived
        // again from boardingInfo on every construction. It is a resource id only when the
        // pickup's zone type is AIRPORT. A null pickUp makes the safe call yield null, which never
        // matches AIRPORT, so the toast id is null.
        val customToastMessageResId =
            if (boardingInfo.pickUp?.zoneType == ZoneType.AIRPORT) StringIds.galnemex_home_airport_fee_toast else null
    }

    /**
     * searchResultLocationList may be null while recommendationList may not, which lets callers
     * tell no search yet from a search that found nothing. The search target must be non-null, and
     * no camera position is passed, so it stays null.
     */
    data class ExpandedLocation(
        val keyword: String?,
        val isSingleLocationInput: Boolean,
        val searchResultLocationList: List<StyledLocation>?,
        val recommendationList: List<StyledLocation>,
        override val boardingInfo: BoardingInfo,
        override val old: LocationState?,
        override val searchTarget: SearchTarget
    ) : LocationState(
        topNavigation = NavigationEvent.Origin,
        paddingBottom = 158,
        boardingInfo = boardingInfo,
        old = old,
        searchTarget = searchTarget
    ) {
        /**
         * The booking-map pieces' names for the same seven fields, in the same order.
         */
        companion object {
            /**
             * This is a pure renaming onto the seven constructor fields, with no defaults and no
             * checks.
             */
            operator fun invoke(
                selectedMarker: String?,
                isCustomUser: Boolean,
                devices: List<StyledLocation>?,
                recommendations: List<StyledLocation>,
                boardingInfo: BoardingInfo,
                previousFarePanel: LocationState?,
                searchTarget: SearchTarget,
            ): ExpandedLocation = ExpandedLocation(
                keyword = selectedMarker,
                isSingleLocationInput = isCustomUser,
                searchResultLocationList = devices,
                recommendationList = recommendations,
                boardingInfo = boardingInfo,
                old = previousFarePanel,
                searchTarget = searchTarget,
            )
        }
    }

    /**
     * This is the only state with a back-button navigation. Its camera position is not passed in
     * but derived from initialLocation.
     */
    data class MapPanning(
        val isUpdate: Boolean,
        val initialLocation: PositionSource?,
        override val boardingInfo: BoardingInfo,
        override val old: LocationState?,
        override val searchTarget: SearchTarget
    ) : LocationState(
        topNavigation = NavigationEvent.BackButton,
        paddingBottom = 158,
        boardingInfo = boardingInfo,
        old = old,
        searchTarget = searchTarget,
        initialCameraPosition = initialLocation?.toLatLng()?.let {
            /**
             * If initialLocation is null, or the safe call on toLatLng yields null, the camera
             * position stays null. Otherwise latitude and longitude are copied as they are, so a
             * point at 37.5, 127.0 becomes LatLngPosition(37.5, 127.0).
             */
            MapPosition.LatLngPosition(
                latitude = it.lat,
                longitude = it.lng
            )
        }
    ) {
        /**
         * The booking-map pieces' names for the same five fields, in the same order.
         */
        companion object {
            /**
             * This overload needs a non-null search target. The overload below accepts null and
             * falls back to the origin.
             */
            operator fun invoke(
                collapseListPanel: Boolean,
                positionSource: PositionSource?,
                boardingInfo: BoardingInfo,
                previousFarePanel: LocationState?,
                searchTarget: SearchTarget,
            ): MapPanning = MapPanning(
                isUpdate = collapseListPanel,
                initialLocation = positionSource,
                boardingInfo = boardingInfo,
                old = previousFarePanel,
                searchTarget = searchTarget,
            )

            /**
             * A null search target starts on the origin, as the view model's panning sheet does.
             */
            @JvmName("invokeFromSearch")
            operator fun invoke(
                isLocal: Boolean,
                searchSource: PositionSource?,
                boardingInfo: BoardingInfo,
                fareState: LocationState?,
                searchTarget: SearchTarget?,
            ): MapPanning = MapPanning(
                isUpdate = isLocal,
                initialLocation = searchSource,
                boardingInfo = boardingInfo,
                old = fareState,
                searchTarget = searchTarget ?: SearchTarget.Origin,
            )
        }
    }

    /**
     * Every optional fare detail defaults to null or false, but the camera position is required,
     * because this sheet is always framed.
     */
    data class Fare(
        val product: Product? = null,
        val isVisibleTimeOverTooltip: Boolean = false,
        val carSeatResetMessage: Int? = null,
        override val boardingInfo: BoardingInfo,
        override val old: LocationState?,
        override val initialCameraPosition: MapPosition,
        val isNeedContact: Boolean = false,
        /** Whether the product detail panel is open over the fare sheet (G_TRIP map screen). */
        val isOpenedItemDetail: Boolean = false,
        /** Set once the boarding time has been recomputed and the trip recorded (booking map). */
        val loaded: Boolean = false
    ) : LocationState(
        topNavigation = NavigationEvent.Expanded,
        paddingBottom = 316,
        boardingInfo = boardingInfo,
        old = old,
        initialCameraPosition = initialCameraPosition
    ) {
        /**
         * A body property re-derived from boardingInfo on each construction and copy, so it can't
         * be set on its own. It falls back to Contact.Myself when the trip has no contact.
         */
        val contact: Contact = boardingInfo.contact ?: Contact.Myself

        /**
         * The booking-map pieces build a fare over a fresh folded sheet (its old), framed by
         * mapPosition.
         */
        companion object {
            /**
             * Leaves product, carSeatResetMessage and all three flags at their defaults.
             */
            operator fun invoke(
                boardingInfo: BoardingInfo,
                folded: LocationState?,
                mapPosition: MapPosition,
            ): Fare = Fare(boardingInfo = boardingInfo, old = folded, initialCameraPosition = mapPosition)

            /**
             * Identical to the overload above except for the seat message. Passing a null
             * resetSeatMessage gives the same Fare as the three-argument form.
             */
            operator fun invoke(
                boardingInfo: BoardingInfo,
                foldedLocation: LocationState?,
                resetSeatMessage: Int?,
                mapPosition: MapPosition,
            ): Fare = Fare(
                carSeatResetMessage = resetSeatMessage,
                boardingInfo = boardingInfo,
                old = foldedLocation,
                initialCameraPosition = mapPosition,
            )
        }
    }

    /**
     * transitionId defaults to the passengers view id, and no companion overload sets it, so only
     * a direct constructor call can change it.
     */
    data class PassengerInfo(
        val transitionId: Int = R.id.passengers,
        val isUpdate: Boolean = false,
        override val boardingInfo: BoardingInfo,
        override val old: LocationState?,
        override val initialCameraPosition: MapPosition
    ) : LocationState(
        topNavigation = NavigationEvent.Expanded,
        paddingBottom = 316,
        boardingInfo = boardingInfo,
        old = old,
        initialCameraPosition = initialCameraPosition
    ) {
        /**
         * The booking-map pieces' names: the panel flag, the trip, the sheet to go back to and the
         * camera position.
         */
        companion object {
            /**
             * routeInfo becomes boardingInfo, and transitionId keeps its default.
             */
            operator fun invoke(
                collapseListPanel: Boolean,
                routeInfo: BoardingInfo,
                previousFarePanel: LocationState?,
                mapPosition: MapPosition,
            ): PassengerInfo = PassengerInfo(
                isUpdate = collapseListPanel,
                boardingInfo = routeInfo,
                old = previousFarePanel,
                initialCameraPosition = mapPosition,
            )
        }
    }
}
