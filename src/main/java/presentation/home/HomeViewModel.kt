/*
 * Runs the home screen's requests through Mavericks execute and stores each resulting async value
 * in its own HomeState field. Some methods call an injected use case; others run a suspend block
 * the caller passes in. selectDevice reads the current state first and may skip launching, while
 * start and refresh set flags instead of keeping a result.
 */
package presentation.home

import com.airbnb.mvrx.MavericksViewModel
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.ReservationProperties
import com.brisavik.newbike.presentation.home.HomeState
import payment4.PaymentInfo
import app.usecase5.CreateReservationUseCase
import usecase.GetBrandsUseCase
import usecase.GetDeviceInfoUseCase
import usecase.GetLastTrackUseCase
import usecase.RefreshUseCase
import app.usecase5.toCoreLocation

class HomeViewModel(
    initialState: HomeState,
    private val getLastTrackUseCase: GetLastTrackUseCase,
    private val createReservationUseCase: CreateReservationUseCase,
    private val getBrandsUseCase: GetBrandsUseCase,
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val refreshUseCase: RefreshUseCase,
) : MavericksViewModel<HomeState>(initialState) {

    fun checkLastTrack(device: Device) {
        suspend {
            getLastTrackUseCase(device)
        }.execute { async ->
            copy(lastTrackAsync = async)
        }
    }

    /**
     * The caller chooses where the zone comes from; a thrown exception ends up as the failed async
     * in parkingZoneAsync.
     */
    fun loadParkingZone(request: suspend () -> ParkingZone) {
        request.execute { async ->
            copy(parkingZoneAsync = async)
        }
    }

    fun loadMessage(request: suspend () -> String) {
        request.execute { async ->
            copy(messageAsync = async)
        }
    }

    fun initialize() {
        suspend {
            getBrandsUseCase()
        }.execute { async ->
            copy(brandsAsync = async)
        }
    }

    fun selectDevice(device: Device) {
        // The current state is read before launching, so the skip below depends on what is already
        // stored.
        withState { state ->
            // A request that is already running is not started again
            if (state.selectedDeviceInfoAsync is M5.i_2<*>) {
                // A second selection is dropped here even if it names a different device.
                return@withState
            }
            // retainValue keeps the previously loaded device info in the new async states while
            // this request runs or if it fails.
            suspend {
                getDeviceInfoUseCase(device)
            }.execute(retainValue = HomeState::selectedDeviceInfoAsync) { async ->
                copy(selectedDeviceInfoAsync = async)
            }
        }
    }

    fun createReservation(
        paymentInfo: PaymentInfo,
        device: Device,
        place: Location,
        option: String,
        extra: String,
    ) {
        suspend {
            // The place is converted with toCoreLocation before it reaches the use case.
            createReservationUseCase(paymentInfo, device, place.toCoreLocation(), option, extra)
        }.execute { async ->
            copy(reservationAsync = async)
        }
    }

    fun loadReservationProperties(request: suspend () -> ReservationProperties) {
        request.execute { async ->
            copy(reservationPropertiesAsync = async)
        }
    }

    fun start(request: suspend () -> Unit) {
        // The flag is set for every state of the request
        request.execute {
            // Because the async value is ignored, isStarted is true as soon as the first state
            // arrives, even if the request later fails.
            copy(isStarted = true)
        }
    }

    fun refresh() {
        // isRefreshed is set only when async is an M5.c0_2; any other state leaves HomeState
        // unchanged, and the refresh result itself is not stored.
        suspend {
            refreshUseCase()
        }.execute { async ->
            if (async is M5.c0_2<*>) copy(isRefreshed = true) else this
        }
    }
}
