/*
 * Mavericks view model that fetches QR scan data for a confirmed appointed reservation as soon as
 * it is built. The factory takes the use case from the Koin holder. The request type and encoded
 * id depend on whether the reservation has a group, and the result lands in
 * appointedReservationQRCodeData as Loading, then Success or Fail.
 */
package app.taxi.call

import app.di24.TaxiKoinHolder
import app.usecase8.AppointedReservationDispatchUseCase
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.taxi.presentation.viewmodel.AppointedReservationQRCodeState

class AppointedReservationQRCodeViewModel(
    private val initialState: AppointedReservationQRCodeState,
    private val getAppointedReservationUseCase: AppointedReservationDispatchUseCase
) : MavericksViewModel<AppointedReservationQRCodeState>(initialState) {

    companion object : MavericksViewModelFactory<AppointedReservationQRCodeViewModel, AppointedReservationQRCodeState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: AppointedReservationQRCodeState
        ): AppointedReservationQRCodeViewModel? {
            return AppointedReservationQRCodeViewModel(
                initialState = state,
                getAppointedReservationUseCase = TaxiKoinHolder.taxiKoinInstance.koin.get()
            )
        }
    }

    /**
     * Loading starts at construction, so no caller has to trigger it.
     */
    init {
        loadQrCode()
    }

    private fun loadQrCode() {
        suspend {
            // A reservation with a group is scanned as a driver group, otherwise as a single driver
            val driverNumberType = if (initialState.state.group != null) {
                "DRIVER_GROUP"
            } else {
                "DRIVER"
            }

            // This branch follows the chosen type string, so the group id is sent with
            // DRIVER_GROUP and the driver id with DRIVER.
            val driverNumberValue = if (driverNumberType == "DRIVER_GROUP") {
                initialState.state.group ?: ""
            } else {
                // A missing driver id is sent as an empty string.
                initialState.state.driver ?: ""
            }

            getAppointedReservationUseCase.getQRScan(
                dispatchPoolType = driverNumberType,
                encodeId = driverNumberValue
            )!!
        }.execute {
            copy(
                appointedReservationQRCodeData = it
            )
        }
    }
}
