/*
 * Close action for the API-error popup: it goes back only when isNeedFinish is exactly true, and
 * null or false leaves the screen open.
 */
package parking.home.ui

import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import parking.launcher.ParkingNavigator

// 오류 팝업 닫기 시 필요하면 화면 종료
internal class FinishOnCloseAction(
    private val event: ParkingBaseViewModel.UiEvent.ShowApiErrorByErrorCode
) : () -> Unit {
    override fun invoke() {
        if (event.isNeedFinish == true) {
            ParkingNavigator.goToBack()
        }
    }
}
