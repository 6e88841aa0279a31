/*
 * Declares the suspending calls behind a trip's lifecycle: creating it for a device code and start
 * location, marking it unlocked or failed to unlock, updating its location, pausing, rating, and
 * completing it normally or by force. Most calls take a trip ID, and results come back as value
 * objects such as TripVO, FareMessageVO or RecordVO. Trip updates and smart-lock failure states
 * are also exposed as flows for observers.
 */
package repository2

import com.brisavik.newbike.data.model.FareMessageVO
import com.brisavik.newbike.data.model.LocationDTO
import com.brisavik.newbike.data.model.PointInformationVO
import com.brisavik.newbike.data.model.RecordVO
import com.brisavik.newbike.data.model.TripCompleteDTO
import com.brisavik.newbike.data.model.TripLocationDTO
import com.brisavik.newbike.data.model.TripVO
import com.brisavik.newbike.domain.model.CompletePreCheck
import com.brisavik.newbike.domain.model.SmartLockFailState
import com.brisavik.newbike.domain.model.Trip
import app.usecase5.ServiceAreaType
import kotlinx.coroutines.flow.Flow

interface TripService {
    /**
     * Six of the eleven arguments are nullable, so a caller without a card key, coupon, partner,
     * pass or referrer value passes null for it.
     */
    suspend fun create(
        deviceCode: String,
        startLocation: LocationDTO,
        autoPayCardKey: String?,
        paymentMethodType: String,
        isQrCode: Boolean,
        couponId: String?,
        isActiveTpoint: Boolean,
        partnerName: String?,
        passId: String?,
        referrerAppScheme: String?,
        referrerVertical: String?
    ): TripVO
    suspend fun unlocked(tripId: String): TripVO
    suspend fun updateTripLocation(tripLocationDTO: TripLocationDTO, tripId: String): TripVO
    suspend fun complete(tripId: String, tripCompleteDTO: TripCompleteDTO)
    suspend fun getFromApi(tripId: String): TripVO
    suspend fun getFare(tripId: String): FareMessageVO

    suspend fun getInUseCallId(): String?
    suspend fun getTripStatus(tripId: String): Trip.Status

    suspend fun rating(tripId: String, point: Float)

    suspend fun getRecord(tripId: String): RecordVO
    suspend fun pauseReady(tripId: String)
    suspend fun pauseStart(tripId: String)
    suspend fun pauseCancel(tripId: String)
    suspend fun penaltyCancel(tripId: String)
    suspend fun putSmartLockFailStatus(state: SmartLockFailState)

    suspend fun getPointInformation(tripId: String, lat: Double, lng: Double): PointInformationVO
    /**
     * Takes the position as separate latitude and longitude, like getPointInformation and
     * forceComplete, rather than as a LocationDTO.
     */
    suspend fun getCompletePreCheck(tripId: String, lat: Double, lng: Double): CompletePreCheck
    suspend fun tryToComplete(tripId: String)

    /**
     * Unlike tryToComplete, this also takes a position, a penalty-acceptance flag and an end type
     * given as a plain string.
     */
    suspend fun forceComplete(tripId: String, lat: Double, lng: Double, acceptPenalty: Boolean, endType: String)

    suspend fun agreeEndAreaType(tripId: String, endAreaType: ServiceAreaType)

    val tripFlow: Flow<TripVO>

    /**
     * Values are nullable, so collectors must handle a null failure state.
     */
    val smartLockFailStateFlow: Flow<SmartLockFailState?>

    suspend fun getTripHasBeenTriedToComplete(tripId: String): Boolean

    suspend fun getShowingInactivePassTripMessage(): Boolean

    suspend fun failUnlocked(tripId: String)
}
