/*
 * Drives the riding screen's state by running suspend requests through execute and folding each
 * reported async stage into the immutable State with copy. Several methods take the request from
 * the caller, so they only decide which field the result lands in. completeTripBy and
 * updateStartRide both write startRide, and the two region loaders both write serviceRegions, so
 * the later result replaces the earlier one.
 */
package app.riding

import com.airbnb.mvrx.Success
import com.brisavik.newbike.domain.model.CompletePreCheck
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.PointInformation
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.riding.State
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import usecase.BikeServiceRegionsUseCase
import usecase.CompletePreCheckUseCase
import app.usecase5.CompleteTripUseCase
import usecase.ForceCompleteTripByUserUseCase
import usecase.KickboardServiceRegionsUseCase

/**
 * The initial State comes from the caller through the assisted factory, while the reducer and use
 * cases are injected.
 */
class RidingViewModel @AssistedInject
constructor(
    @Assisted state: State,
    reducer: Reducer<State>,
    private val bikeServiceRegions: BikeServiceRegionsUseCase,
    private val completePreCheck: CompletePreCheckUseCase,
    private val forceCompleteTripByUser: ForceCompleteTripByUserUseCase,
    private val completeTrip: CompleteTripUseCase,
    private val kickboardServiceRegions: KickboardServiceRegionsUseCase,
) : BaseViewModel<State, ServiceEvent>(
    state = state,
    reducer = reducer,
) {

    @AssistedFactory
    interface Factory : AssistedViewModelFactory<RidingViewModel, State> {
        override fun create(state: State): RidingViewModel
    }

    // Loaded regions are kept only on success; the request state is always stored.
    fun bikeServiceRegion() {
        suspend { bikeServiceRegions() }.execute { async ->
            (if (async is Success) copy(serviceRegions = async()) else this)
                .copy(serviceRegionsAsync = async)
        }
    }

    // ctySeq is passed unchanged; a success here overwrites any bike regions already in
    // serviceRegions.
    fun kickboardServiceRegionOnce(ctySeq: String) {
        suspend { kickboardServiceRegions(ctySeq) }.execute { async ->
            (if (async is Success) copy(serviceRegions = async()) else this)
                .copy(serviceRegionsAsync = async)
        }
    }

    fun refreshPointInformation(request: suspend () -> PointInformation) {
        request.execute { async ->
            copy(pointInformation = async)
        }
    }

    fun completeTripBy(trip: Trip, tripId: String, content: Boolean) {
        suspend {
            // KAKAO devices are completed through the forced completion by the user.
            if (trip.device.brand.code == "KAKAO") {
                forceCompleteTripByUser(tripId, content)
            } else {
                completeTrip(tripId, content)
            }

            // Both branches end here, so startRide only ever succeeds with RideStartDone and the
            // completion call's own return value is dropped; an exception from either call ends
            // the block before this line.
            RideStartDone
        }.execute { async ->
            copy(startRide = async)
        }
    }

    fun completePreCheckBy(tripId: String, check: CompletePreCheck) {
        suspend { completePreCheck(tripId, check) }.execute { async ->
            copy(preCheckCompleted = async)
        }
    }

    fun updateStartRide(request: suspend () -> RideResult) {
        request.execute { async ->
            copy(startRide = async)
        }
    }

    fun refreshUserLocation(request: suspend () -> Location) {
        // Loading and failed stages leave the previous userLocation in place, unlike the other
        // refresh methods, which store every stage.
        request.execute { async ->
            if (async is Success) copy(userLocation = async()) else this
        }
    }

    fun refreshBooleanResult(request: suspend () -> Boolean) {
        request.execute { async ->
            copy(booleanResult = async)
        }
    }

    fun refreshParkingZone(request: suspend () -> ParkingZone) {
        request.execute { async ->
            copy(parkingZone = async)
        }
    }

    // The result does not change the state.
    fun executeIgnoringResult(request: suspend () -> Unit) {
        // The request still runs, but the reducer returns the current state for every stage.
        request.execute { this }
    }
}
