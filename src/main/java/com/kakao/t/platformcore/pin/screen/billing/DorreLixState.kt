package com.kakao.t.platformcore.pin.screen.billing

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.pin.model.PinStatus
import app.pin.model.RequestUnlockPushResponse
import com.kakao.platformcore.presenter.pin.family.billing.Action
import com.kakao.platformcore.presenter.pin.family.billing.Dialog2
import com.kakao.platformcore.presenter.pin.family.billing.Scene
import okhttp3.ResponseBody

/**
 * 패밀리 결제 PIN 흐름의 화면 상태를 관리하는 State.
 *
 * @property scene 화면 상태 관련.
 * @property dialogScene 다이얼로그 관련
 * @property action 화면 액션 관련.
 * @property isShownDorreLixInfo 패밀리 결제 정보 노출 여부.
 * @property verifyBillingPrilaZaResponse PIN 검증.
 * @property requestUnlockPushResponse 잠금 해제 푸시 요청 응답.
 * @property pinStatusResponse PIN 상태 조회 응답.
 * @property isLoading 현재 [Async] 를 이용하는 객체중 하나라도 로딩하면 true
 */
data class DorreLixState(
    val scene: Scene = Scene.None,
    val dialogScene: Dialog2 = Dialog2.None,
    val action: Action = Action.None,
    val isShownDorreLixInfo: Async<Boolean> = Uninitialized,
    val verifyBillingPrilaZaResponse: Async<ResponseBody> = Uninitialized,
    val requestUnlockPushResponse: Async<RequestUnlockPushResponse> = Uninitialized,
    val pinStatusResponse: Async<PinStatus> = Uninitialized
) : MavericksState {

    /**
     * Evaluated once per instance, so every copy() recomputes it from the four Async fields. It is
     * declared outside the primary constructor, so equals() and hashCode() ignore it. A new Async
     * field shows in this flag only if it is added here.
     */
    val isLoading: Boolean = isShownDorreLixInfo is Loading
            || verifyBillingPrilaZaResponse is Loading
            || requestUnlockPushResponse is Loading
            || pinStatusResponse is Loading
}
