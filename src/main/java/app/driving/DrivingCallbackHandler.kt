/*
 * Routes driving-screen clicks to view-model actions and logs each one through DrivingTiara first.
 * Each callback reads a snapshot of the drivingViewModel state with withState. The log call runs
 * only when the scene is EtaState.MainState2 and that scene's bookingData carries a non-null
 * status. The profile, confirm-number, chat, fare-info and banner callbacks then call their
 * drivingViewModel request in every scene. Cancel instead acts only inside MainState2, where it
 * hands off to homeViewModel.
 */
package app.driving

import app.booking.model.Banner
import app.home4.HomeViewModel
import com.airbnb.mvrx.withState
import app.model.BookingAction
import com.kakao.splyt.presentation.driving.DrivingViewModel
import com.kakao.splyt.presentation.driving.EtaState
import driving.DrivingTiara

class DrivingCallbackHandler(
    drivingViewModel: DrivingViewModel,
    homeViewModel: HomeViewModel
) : DrivingCallbacks {

    /**
     * Each callback is a lambda property created once, when the handler is constructed, and it
     * captures both view models. Logging sits inside withState, but the dialog request after it
     * runs even when the scene check fails.
     */
    override val onDriverProfileClick = {
        withState(drivingViewModel) { state ->
            (state.scene as? EtaState.MainState2)?.bookingData?.status?.let { bookingStatus ->
                DrivingTiara.onDriverProfileClick(bookingStatus)
            }
        }

        drivingViewModel.requestDriverDetailDialog()
    }

    override val onConfirmNumberClick = {
        withState(drivingViewModel) { state ->
            (state.scene as? EtaState.MainState2)?.bookingData?.status?.let { bookingStatus ->
                DrivingTiara.onConfirmNumberClick(bookingStatus)
            }
        }

        drivingViewModel.requestConfirmNumberDialog()

    }

    /**
     * Unlike the other callbacks, this one has nothing outside the MainState2 branch, so a cancel
     * click in any other scene neither logs nor cancels.
     */
    override val onCancelClick = {
        withState(drivingViewModel) { state ->
            if (state.scene is EtaState.MainState2) {
                DrivingTiara.onCancelClick((state.scene as EtaState.MainState2).bookingData.status)
                // The scene's bookingSrl goes into CancelConfirmAction, which
                // homeViewModel.executePath handles.
                homeViewModel.executePath(
                    BookingAction.CancelConfirmAction((state.scene as EtaState.MainState2).bookingSrl)
                )
            }
        }
    }

    override val onChatClick = {
        withState(drivingViewModel) { state ->
            (state.scene as? EtaState.MainState2)?.bookingData?.status?.let { bookingStatus ->
                DrivingTiara.onChatClick(bookingStatus)
            }
        }

        drivingViewModel.requestChat()
    }

    override val onFareInfoClick = {
        withState(drivingViewModel) { state ->
            (state.scene as? EtaState.MainState2)?.bookingData?.status?.let { bookingStatus ->
                DrivingTiara.onFareInfoClick(bookingStatus)
            }
        }

        drivingViewModel.requestFareInfoDialog()
    }

    /**
     * Here `it` is the clicked Banner: it goes into the log call and then to executeBanner.
     */
    override val onBannerClick: (Banner) -> Unit = {
        withState(drivingViewModel) { state ->
            (state.scene as? EtaState.MainState2)?.bookingData?.status?.let { bookingStatus ->
                DrivingTiara.onBannerClick(bookingStatus, it)
            }
        }

        drivingViewModel.executeBanner(it)
    }
}
