/*
 * Turns the current car selection state into a move event for the pass registration screens,
 * sending a click analytics event first in two of the states.
 */
package parking.home.ui

import app.parking.analytics.ParkingAnalyticsLogger
import app.parking.ui.CarSelectionState
import kotlinx.coroutines.CoroutineScope
import parking.home.ui.ParkingDeepLinkViewModel.ParkingEvent

/**
 * 정기권 상태 클릭 이벤트.
 * viewModel.carSelectionState 값을 확인하여 관련 UI 이벤트 업데이트.
 */
internal class PassStateEventHandler(
    private val myUseCase: ParkingDeepLinkViewModel

): suspend (CoroutineScope) -> Unit {

    /**
     * 정기권 클릭 이벤트 리액션.
     * - 상태를 판별하여 조건에 맞는 AnalyticsLog 및 HomeEvent 전송.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The state is read once, so every branch below checks the same snapshot.
        val value = myUseCase.carSelectionState.value
        when {
            // NoCar and Empty send nothing, and since the when has no else, any unlisted state
            // also does nothing.
            value is CarSelectionState.NoCar || value is CarSelectionState.Empty -> {
                // 아무 동작 없음
            }
            value is CarSelectionState.SelectedCar -> {
                ParkingAnalyticsLogger.sendEventClickParkingPassRegister()
                myUseCase.updateUiEvent(ParkingEvent.MoveRegisterPassPage(null))
            }
            value is CarSelectionState.SelectedCarParkingPassRegistered -> {
                ParkingAnalyticsLogger.sendEventClickParkingPassManage()
                myUseCase.updateUiEvent(ParkingEvent.MoveRegisterPassPageForManage(value.passUserInfo, null))
            }
            // Unlike the two branches above, the payment warning case logs no analytics event and
            // passes false as its second argument.
            value is CarSelectionState.ParkingPassPaymentWarning -> {
                myUseCase.updateUiEvent(ParkingEvent.MoveRegisterPassPageForPaymentWarning(value.passUserInfo, false, null))
            }
        }
    }
}
