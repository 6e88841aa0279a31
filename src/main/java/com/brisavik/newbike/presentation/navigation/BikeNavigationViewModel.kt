/*
 * Works out where to navigate from a trip id, an optional landing URL and a push type, and
 * publishes the resulting NavigationAction asynchronously in state. handleNavigationAction picks a
 * path by push type: handleReservationPush, checkInUseTrip or loadTripState. The first two fall
 * back to loadTripState, which fetches the trip and maps its status through toNavigationState. A
 * failed reservation or trip fetch becomes null, so it ends in Close or a landing page rather than
 * an error.
 */
package com.brisavik.newbike.presentation.navigation

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.plugin.di.BikeKoinHolder
import app.usecase5.GetCurrentLocation
import app.usecase5.GetInUseCallIdUseCase
import app.usecase5.GetReservationUseCase
import app.usecase5.TripDetailUseCase
import app.usecase5.toCoreLocation
import com.brisavik.newbike.domain.model.PushType
import com.brisavik.newbike.domain.model.Trip
import java.util.concurrent.CancellationException

class BikeNavigationViewModel internal constructor(
    initState: BikeNavigationState,
    private val getTrip: TripDetailUseCase,
    private val getReservation: GetReservationUseCase,
    private val getCoarseCurrentLocation: GetCurrentLocation,
    private val getInUseCallId: GetInUseCallIdUseCase
) : MavericksViewModel<BikeNavigationState>(initState) {

    /**
     * Mavericks builds the view model through this factory, which takes its use cases from the
     * shared Koin container.
     */
    companion object : MavericksViewModelFactory<BikeNavigationViewModel, BikeNavigationState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: BikeNavigationState
        ): BikeNavigationViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return BikeNavigationViewModel(
                state,
                koin.get<TripDetailUseCase>(),
                koin.get<GetReservationUseCase>(),
                koin.get<GetCurrentLocation>(),
                koin.get<GetInUseCallIdUseCase>(),
            )
        }
    }

    /**
     * Closes when no trip is in use or when the in-use trip is callId itself. Otherwise it routes
     * to the in-use trip with no landing URL, so a completed trip gives NavigateToRiding and an
     * unknown status gives Close.
     */
    private suspend fun checkInUseTrip(callId: String?): NavigationAction {
        val inUse = getInUseCallId.invoke()
        return if (inUse == null || inUse == callId) {
            NavigationAction.Close
        } else {
            loadTripState(inUse, null)
        }
    }

    private suspend fun handleReservationPush(
        callId: String?,
        landingUrl: String?,
        pushType: PushType?
    ): NavigationAction {
        // With no id there is nothing to look up, and loadTripState(null, url) gives
        // OpenLanding(url) or Close.
        if (callId == null) return loadTripState(callId, landingUrl)

        // The location step is outside the try, so its failure propagates to execute and ends as a
        // failed async value.
        val location = getCoarseCurrentLocation.invoke().toCoreLocation()
        // Cancellation is rethrown so the coroutine still stops, and any other error leaves
        // reservation null.
        val reservation = (try {
            Result.success(getReservation.invoke(callId, location))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }).getOrNull()
        val loadByCallId = suspend { loadTripState(callId, landingUrl) }

        // The push is handled only when the fetched reservation matches callId; a null or
        // different reservation just loads the trip.
        return if (callId == reservation?.id) {
            when (pushType) {
                // Reservation RESERVED gives NavigateToReservation(callId), CANCELED gives Close,
                // and any other status loads the trip.
                PushType.NO_SHOW_WARNING_PENALTY -> {
                    when (reservation?.status) {
                        Trip.Status.CANCELED -> NavigationAction.Close
                        Trip.Status.RESERVED -> NavigationAction.NavigateToReservation(callId)
                        else -> loadByCallId()
                    }
                }
                // For a matched reservation this closes whatever its status.
                PushType.NO_SHOW_RESERVATION_CANCEL -> NavigationAction.Close
                else -> loadByCallId()
            }
        } else {
            loadByCallId()
        }
    }

    private suspend fun loadTripState(callId: String?, landingUrl: String?): NavigationAction {
        if (callId == null) return callId.toNavigationState(landingUrl)
        // Any failure other than cancellation gives a null trip, which maps to OpenLanding or
        // Close.
        val trip = (try {
            Result.success(getTrip.invoke(callId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }).getOrNull()
        return trip.toNavigationState(landingUrl)
    }

    private fun Trip?.toNavigationState(landingUrl: String?): NavigationAction {
        return when (this?.status) {
            Trip.Status.RIDING -> NavigationAction.NavigateToRiding(this.id)
            Trip.Status.RESERVED -> NavigationAction.NavigateToReservation(this.id)
            // Ended trips open the landing URL when one is given, and otherwise go to the riding
            // screen for that id.
            Trip.Status.COMPLETED, Trip.Status.CANCELED -> {
                landingUrl?.run {
                    NavigationAction.OpenLanding(this)
                } ?: NavigationAction.NavigateToRiding(this.id)
            }
            null, Trip.Status.VERIFYING, Trip.Status.SYSTEMFAIL -> {
                // 상태를 알 수 없으면 랜딩 URL이 있을 때 랜딩, 없으면 닫기
                landingUrl?.run {
                    NavigationAction.OpenLanding(this)
                } ?: NavigationAction.Close
            }
        }
    }

    /**
     * The two no-show pushes take the reservation path, USER_PASS_BENEFIT ignores landingUrl, and
     * any other or null type loads the trip directly.
     */
    fun handleNavigationAction(tripId: String?, landingUrl: String?, pushType: PushType?) {
        // execute stores Loading, then Success or Fail, in navigationActionAsync.
        suspend {
            when (pushType) {
                PushType.NO_SHOW_RESERVATION_CANCEL, PushType.NO_SHOW_WARNING_PENALTY -> {
                    handleReservationPush(tripId, landingUrl, pushType)
                }
                PushType.USER_PASS_BENEFIT -> {
                    checkInUseTrip(tripId)
                }

                else -> {
                    loadTripState(tripId, landingUrl)
                }
            }
        }.execute { copy(navigationActionAsync = it) }
    }
}
