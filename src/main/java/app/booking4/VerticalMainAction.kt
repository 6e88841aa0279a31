package app.booking4

import app.design.typography.primary1
import app.design.typography.primary2
import androidx.compose.ui.graphics.Color

data class VerticalMainAction(
    val mainActions: List<MainAction>
) {
    data class MainAction(
        val info: ActionInfo,
        val state: ActionState
    )

    /**
     * Custom colors stay null unless passed; only RE_VERIFY_ELECTRO_PASS and RE_QR_SCAN set them
     * here.
     */
    enum class ActionInfo(
        val isHighlight: Boolean,
        val customBgColor: Color? = null,
        val customTextColor: Color? = null
    ) {
        CHECK_ARRIVE_TIME(false), // "도착 시각 확인"
        START_NAVI(true), // "길안내 시작"
        STOP_CHARGING(false), // "충전 종료"
        WRITE_REVIEW(true), // "후기 작성"
        RE_VERIFY_ELECTRO_PASS(
            true, // "전자출입증 재인식"
            primary1,
            primary2
        ),
        RE_QR_SCAN(
            true, // "QR 재인식"
            primary1,
            primary2
        ),
        RESERVE_AGENT(false), // "입차 대행 예약"
        CALL_AGENT(false), // "입차 대행 전화"
        CHECK_EXIT_INFO(true), // "출차 정보 확인"
        GO_TO_PARKING_HOME(true), // "주차홈으로 가기"
    }

    sealed class ActionState {
        object Idle : ActionState()
        data class Success(val enable: Boolean = true, val action: () -> Unit) : ActionState()

        /**
         * Calling a state gives it back as Success, or null when Idle, so callers can use
         * ?.action.
         */
        operator fun invoke() =
            (this as? Success)
    }
}
