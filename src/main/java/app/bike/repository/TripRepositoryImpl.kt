/*
 * Runs trip operations against a remote bike API and republishes each trip the server returns on a
 * shared flow that replays the latest trip. Create, unlock, pause, location update, complete and
 * refetch push the server's trip into tripEvents. tripFlow then replaces the trip's route with the
 * locally kept tracks, so tracks is state shared by the emitting methods and the flow's
 * collectors. create clears tracks, updateTripLocation appends to it, and an emitted trip with a
 * non-empty route replaces it, but only while tripFlow is being collected. Completion attempts and
 * pass-message flags go to the preferences store, not the API.
 */
package app.bike.repository

import repository2.TripService
import app.bike.service.BikeApi
import app.settings2.GuidePreferences
import app.usecase5.ServiceAreaType
import com.brisavik.newbike.data.model.CompleteAgreeDto
import com.brisavik.newbike.data.model.FareMessageVO
import com.brisavik.newbike.data.model.LocationDTO
import com.brisavik.newbike.data.model.PointInformationVO
import com.brisavik.newbike.data.model.RatingDTO
import com.brisavik.newbike.data.model.RecordVO
import com.brisavik.newbike.data.model.TripCompleteDTO
import com.brisavik.newbike.data.model.TripForceCompleteDTO
import com.brisavik.newbike.data.model.TripLocationDTO
import com.brisavik.newbike.data.model.TripRequestDTO
import com.brisavik.newbike.data.model.TripVO
import com.brisavik.newbike.data.model.mapper.toCompletePreCheck
import com.brisavik.newbike.domain.model.CompletePreCheck
import com.brisavik.newbike.domain.model.SmartLockFailState
import com.brisavik.newbike.domain.model.Trip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class TripRepositoryImpl(
    private val bikeService: BikeApi,
    private val bikeDataStore: GuidePreferences
) : TripService {

    companion object {
        private const val INACTIVE = "INACTIVE"
    }

    /**
     * replay = 1 keeps the last trip, so a new collector gets it at once. tripFlow.first() in
     * getShowingInactivePassTripMessage suspends until some trip has been emitted.
     */
    private val tripEvents = MutableSharedFlow<TripVO>(replay = 1)

    /**
     * With no replay, a state emitted while nobody collects is lost, and emit waits until every
     * current collector has taken the value.
     */
    private val smartLockFailEvents = MutableSharedFlow<SmartLockFailState?>()

    // Route points of the current trip; attached to every trip handed out.
    private var tracks: List<List<Double>> = emptyList()

    /**
     * The onEach side effect runs once per collector for each emission. With two collectors,
     * tracks is written twice; with none, a server route never reaches tracks.
     */
    override val tripFlow: Flow<TripVO> = tripEvents
        .onEach { trip ->
            if (!trip.tracks.isNullOrEmpty()) {
                tracks = requireNotNull(trip.tracks)
            }
        }
        .map { trip -> trip.copy(tracks = tracks) }

    override val smartLockFailStateFlow: Flow<SmartLockFailState?> = smartLockFailEvents

    override suspend fun agreeEndAreaType(tripId: String, endAreaType: ServiceAreaType) {
        bikeService.agreeWithComplete(tripId, CompleteAgreeDto(endAreaType.name))
    }

    override suspend fun complete(tripId: String, tripCompleteDTO: TripCompleteDTO) {
        bikeService.putTripComplete(tripId, tripCompleteDTO)
        // The trip is fetched again so collectors see the state after completion, since the put's
        // own result is not used.
        getFromApi(tripId)
    }

    override suspend fun create(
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
    ): TripVO {
        // The sixth positional argument is always true, whatever the caller passes.
        val tripRequestDTO = TripRequestDTO(
            deviceCode, startLocation, autoPayCardKey, paymentMethodType, isQrCode, true, couponId,
            isActiveTpoint, partnerName, passId, referrerAppScheme, referrerVertical
        )
        val tripVO = bikeService.postTrips(tripRequestDTO)
        // Cleared before emitting, so the new trip does not carry the previous trip's route.
        tracks = emptyList()
        tripEvents.emit(tripVO)
        // The returned copy uses local tracks, which are empty here, even if the server sent a
        // route with the trip.
        return tripVO.copy(tracks = tracks)
    }

    override suspend fun failUnlocked(tripId: String) {
        bikeService.putTripFailUnlock(tripId)
    }

    override suspend fun forceComplete(
        tripId: String,
        lat: Double,
        lng: Double,
        acceptPenalty: Boolean,
        endType: String
    ) {
        // valueOf is case-sensitive. Any name that does not match exactly, such as "foo", becomes
        // DEFAULT instead of throwing.
        val endTypeValue = try {
            TripForceCompleteDTO.EndType.valueOf(endType)
        } catch (e: IllegalArgumentException) {
            TripForceCompleteDTO.EndType.DEFAULT
        }
        val tripForceCompleteDTO = TripForceCompleteDTO(lat, lng, acceptPenalty, endTypeValue)
        bikeService.putTripForceComplete(tripId, tripForceCompleteDTO)
        getFromApi(tripId)
    }

    override suspend fun getCompletePreCheck(tripId: String, lat: Double, lng: Double): CompletePreCheck {
        return bikeService.preCheckCompleteTrip(tripId, lat, lng).toCompletePreCheck()
    }

    override suspend fun getFare(tripId: String): FareMessageVO {
        return bikeService.getTripFareMessage(tripId)
    }

    /**
     * complete, forceComplete and penaltyCancel call this after their puts to republish the trip.
     */
    override suspend fun getFromApi(tripId: String): TripVO {
        val tripVo = bikeService.getTrip(tripId)
        tripEvents.emit(tripVo)
        return tripVo.copy(tracks = tracks)
    }



    override suspend fun getInUseCallId(): String? {
        // Returns only the first in-use trip, or null when the list is empty.
        return bikeService.getInUseTrip().in_use_trips.firstOrNull()?.id
    }

    override suspend fun getPointInformation(tripId: String, lat: Double, lng: Double): PointInformationVO {
        return bikeService.getTripPointInformation(tripId, lat, lng)
    }

    override suspend fun getRecord(tripId: String): RecordVO {
        return bikeService.getRecord(tripId)
    }

    override suspend fun getShowingInactivePassTripMessage(): Boolean {
        // Collecting here also runs tripFlow's onEach, which can update tracks.
        val trip = tripFlow.first()
        // Any status other than exactly "INACTIVE", including null, returns false without reading
        // the store.
        if (trip.pass_status != INACTIVE) {
            return false
        }
        return bikeDataStore.getShowingInactivePassMessage(trip.id)
    }

    override suspend fun getTripHasBeenTriedToComplete(tripId: String): Boolean {
        return bikeDataStore.checkTripHasBeenTriedToComplete(tripId)
    }

    override suspend fun getTripStatus(tripId: String): Trip.Status {
        // Throws IllegalArgumentException if the server's status string matches no Trip.Status
        // constant.
        return Trip.Status.valueOf(bikeService.getTripStatus(tripId).status)
    }

    override suspend fun pauseCancel(tripId: String) {
        // The pause methods publish the returned trip but return nothing to the caller.
        val tripVo = bikeService.putTripPauseCancel(tripId)
        tripEvents.emit(tripVo)
    }

    override suspend fun pauseReady(tripId: String) {
        val tripVo = bikeService.putTripPauseReady(tripId)
        tripEvents.emit(tripVo)
    }

    override suspend fun pauseStart(tripId: String) {
        val tripVo = bikeService.putTripPauseStart(tripId)
        tripEvents.emit(tripVo)
    }

    override suspend fun penaltyCancel(tripId: String) {
        bikeService.putTripPenaltyCancel(tripId)
        getFromApi(tripId)
    }

    override suspend fun putSmartLockFailStatus(state: SmartLockFailState) {
        smartLockFailEvents.emit(state)
        // Reset so the same state can be delivered again later.
        smartLockFailEvents.emit(null)
    }

    override suspend fun rating(tripId: String, point: Float) {
        bikeService.postRating(tripId, RatingDTO(point))
    }

    override suspend fun tryToComplete(tripId: String) {
        bikeDataStore.recordTryToComplete(tripId)
    }

    override suspend fun unlocked(tripId: String): TripVO {
        val tripVo = bikeService.putTripUnlocked(tripId)
        tripEvents.emit(tripVo)
        return tripVo.copy(tracks = tracks)
    }

    override suspend fun updateTripLocation(tripLocationDTO: TripLocationDTO, tripId: String): TripVO {
        val tripVo = bikeService.postTripLocation(tripId, tripLocationDTO)
        // The point is appended only after the post succeeds, and before emitting, so collectors
        // see it. For example, [[1.0, 2.0]] with lat 3.0 and lng 4.0 becomes [[1.0, 2.0], [3.0,
        // 4.0]].
        tracks = tracks + listOf(listOf(tripLocationDTO.lat, tripLocationDTO.lng))
        tripEvents.emit(tripVo)
        return tripVo.copy(tracks = tracks)
    }
}
