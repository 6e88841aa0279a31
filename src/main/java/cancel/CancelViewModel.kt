/*
 * Loads the device part list and the fare-free riding seconds into state when created, keeps the
 * requireReason flag in sync with the selected parts, and submits a broken-device report. Every
 * change goes through setState copies of the immutable State, and report reads the latest snapshot
 * through withState.
 */
package cancel

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.DevicePart
import com.brisavik.newbike.presentation.complete.cancel.State
import app.plugin.di.BikeKoinHolder
import app.usecase5.DevicePartListUseCase
import app.usecase5.GetFareFreeRidingSecond
import app.usecase5.ReportBrokenUseCase

internal class CancelViewModel(
    initState: State,
    private val getFareFreeRidingSecond: GetFareFreeRidingSecond,
    private val getBikeDeviceParts: DevicePartListUseCase,
    private val reportBrokenDevice: ReportBrokenUseCase) : MavericksViewModel<State>(initState) {
    init {
        // Only a Success result writes the list; Loading and failure leave the state unchanged.
        suspend { getBikeDeviceParts() }.execute {
            if (it is Success) copy(bikeDeviceParts = it()) else this
        }
        suspend { getFareFreeRidingSecond() }.execute {
            if (it is Success) copy(fareFreeSecond = it()) else this
        }

        // A reason is required if any part is selected, the device is a kickboard, or
        // isCaldeNixAutoCanceled is set; for example, an empty selection on a non-kickboard with
        // that flag false gives false.
        onEach(State::selectedDevicePart) {
            setState {
                copy(requireReason = it.isNotEmpty() || this.trip.device.isKickboard() || isCaldeNixAutoCanceled)
            }
        }
    }

    private fun clearUserCustomReason() {
        setState {
            copy(userCustomReason = "")
        }
    }

    fun onClickDevicePart(devicePart: DevicePart, isChecked: Boolean) {
        setState {
            copy(
                selectedDevicePart = if (isChecked) {
                    selectedDevicePart.plus(devicePart)
                } else {
                    selectedDevicePart.minus(devicePart)
                }
            )
        }
        // Mavericks queues this after the setState above, so the check sees the updated selection.
        withState {
            // Unchecking the last listed part clears the custom reason.
            if (it.bikeDeviceParts.last() == devicePart && !isChecked) {
                clearUserCustomReason()
            }
        }
    }

    fun report() =
        withState {
            // Ignores taps while a report is in flight, preventing duplicate submissions.
            if (it.reportAsync is Loading) return@withState
            suspend {
                // The custom text is sent only when the else option is selected, and an empty
                // string otherwise.
                reportBrokenDevice(
                    it.trip.id,
                    if (it.isElseSelected()) it.userCustomReason else "",
                    it.selectedDevicePart.map { devicePart -> devicePart.id },
                    null
                )
            }.execute {
                // execute stores Loading first, then Success or Fail, for the screen to observe.
                copy(reportAsync = it)
            }
        }

    fun setUserCustomReason(reason: String) {
        setState {
            copy(userCustomReason = reason)
        }
    }


    companion object : MavericksViewModelFactory<CancelViewModel, State> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: State
        ): CancelViewModel {
            // Use cases are resolved from the shared Koin container rather than passed in by the
            // caller.
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return CancelViewModel(
                initState = state,
                getFareFreeRidingSecond = koin.get(),
                getBikeDeviceParts = koin.get(),
                reportBrokenDevice = koin.get())
        }
    }
}
