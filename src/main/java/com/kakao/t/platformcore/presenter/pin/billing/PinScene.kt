package com.kakao.t.platformcore.presenter.pin.billing

import app.keypad.KeypadInfo
import app.pin.model.PinStatus
import app.pin.model.VerifyPinResponse
import com.kakao.t.library.user.data.model.remote.Agreement

/**
 * Sealed, so an exhaustive when over PinScene must handle all six scenes, and adding a scene
 * breaks such whens until they cover it.
 */
sealed class PinScene {
    // 현재 간편 결제 PIN 설정 상태 체크 화면
    data object CheckPinStatusScene : PinScene()

    // 간편 결제를 위해 PIN 설정 필요한 화면
    data class PinSettingNeededScene(
        val pinStatus: PinStatus,
        val hasCi: Boolean,
        val agreementList: List<Agreement>? = null
    ) : PinScene()

    // 간편결제 이용을 위해 약관 동의가 필요한 화면
    data class PinAgreeNeededScene(
        val agreementList: List<Agreement>? = null
    ) : PinScene()

    // 결제 Pin 입력 화면
    data class EnterPinScene(
        val pinSize: Int = 6, // PIN 번호 개수
        val isSkipChecked: Boolean = false, // 스킵 선택 여부
        val canSetEasyPay: Boolean = true, // 간편 결제 설정 가능 여부
        val verifyPinResponse: VerifyPinResponse? = null, // Pin 서버 검증 정보
        val failCount: Int = 0, // 틀린 PIN 번호 횟수
        val failMessage: String? = null, // 틀린 PIN 번호 메시지
        val keypadInfo: KeypadInfo? = null // 키패드 정보
    ) : PinScene() {
        // Pin 서버 검증 실패 횟수가 최대치에 도달했는가?
        val isVerifyFailExceed = verifyPinResponse?.let {
            // True only when failedAttemptCount exactly equals totalAttemptCount, e.g. 5 of 5
            // gives true and 4 of 5 false; with no verifyPinResponse it stays false.
            it.failedAttemptCount == it.totalAttemptCount
        } ?: false
    }

    // PIN이 잠겨 있는 화면
    data object PinLockedScene : PinScene()
}
