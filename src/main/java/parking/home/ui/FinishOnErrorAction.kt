/*
 * Confirm action for the default error popup: it goes back only when isNeedFinish is exactly true,
 * and null keeps the screen.
 */
package parking.home.ui

import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import parking.launcher.ParkingNavigator

// 오류 팝업 확인 시 필요하면 화면 종료
internal class FinishOnErrorAction(
    private val event: ParkingBaseViewModel.UiEvent.ShowDefaultErrorPopup
) : () -> Unit {
    override fun invoke() {
        if (event.isNeedFinish == true) {
            ParkingNavigator.goToBack()
        }
    }
}
