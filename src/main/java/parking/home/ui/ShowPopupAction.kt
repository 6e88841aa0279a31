/*
 * Shows a full-screen front popup for a ParkingEvent, and every handler passed to the dialog is
 * built from one shared popup state.
 */
package parking.home.ui

import androidx.appcompat.app.AppCompatActivity
import com.brisavik.navi.component.ui.view.popup.FrontPopupDialog

// 커스텀 전면팝업
class ShowPopupAction(
    private val state: ParkingDeepLinkViewModel.ParkingEvent,
    private val activity: AppCompatActivity
) : () -> Unit {
    override fun invoke() {
        // The state must be a ShowFrontPopup, because any other ParkingEvent makes this cast throw
        // ClassCastException.
        val popupState = FrontPopupEventState(state as ParkingDeepLinkViewModel.ParkingEvent.ShowFrontPopup)
        // The landing, close, no-more, tracking and back-press handlers all share popupState, so
        // they act on the same contents the dialog shows.
        FrontPopupDialog.show(
            activity,
            popupState.contents,
            FrontPopupLandingHandler(popupState, activity),
            ClickCloseHandler(popupState),
            ClickNoMoreHandler(popupState),
            ShowPopupTracker(popupState),
            BackPressedHandler(popupState)
        )
    }
}
