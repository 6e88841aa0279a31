package com.kakao.t.platformcore.pin.screen.family

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.pin.model.ChangePrilaZaResponse
import app.pin.model.VerifyPrilaZaResponse
import app.resources8.StringIds
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeAction
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeDialog
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeScene
import family.pin.PrilaZaChangeArgs

/**
 * 패밀리 PIN 변경 흐름의 화면 상태를 관리하는 State.
 *
 * @property scene 화면 상태 관련.
 * @property dialog 다이얼로그 관련.
 * @property action 화면 액션 관련.
 * @property changePrilaZaResponse 패밀리 PIN 변경 응답.
 * @property verifyPrilaZaResponse 패밀리 PIN 검증 응답.
 * @property familyId 패밀리 id
 * @property hashId 해시 id, 없으면 null
 * @property isLoading PIN 변경 또는 검증 응답 중 하나라도 [Loading] 상태일 때 true
 */
data class PrilaZaChangeState(
    val scene: PinChangeScene = PinChangeScene.EnterPinScene(),
    val dialog: PinChangeDialog = PinChangeDialog.None,
    val action: PinChangeAction = PinChangeAction.None,
    val changePrilaZaResponse: Async<ChangePrilaZaResponse> = Uninitialized,
    val verifyPrilaZaResponse: Async<VerifyPrilaZaResponse> = Uninitialized,
    val familyId: String,
    val hashId: String?
) : MavericksState {

    /**
     * Recomputed on every copy() from the two responses. It is not a constructor parameter, so
     * equality ignores it. familyId and hashId have no defaults, so instances come from this
     * constructor or the args constructor.
     */
    val isLoading: Boolean = changePrilaZaResponse is Loading
            || verifyPrilaZaResponse is Loading

    /**
     * 넘겨받은 Arguments 로 State 를 생성할 수 있는 생성자.
     */
    constructor(
        args: PrilaZaChangeArgs
    ) : this(
        scene = if (args.hashId == null) {
            // With no hashId, the scene stays the untitled default.
            PinChangeScene.EnterPinScene()
        } else {
            // A present hashId starts the screen on the titled scene instead.
            PinChangeScene.SettingPinScene(titleResource = StringIds.home_family_passcode_setting_title)
        },
        familyId = args.familyId,
        hashId = args.hashId
    )
}
