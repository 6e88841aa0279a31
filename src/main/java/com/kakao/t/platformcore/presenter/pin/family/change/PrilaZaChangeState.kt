/*
 * Mavericks state for the PIN change screen, holding the scene, dialog and action, plus the change
 * and verify request results.
 */
package com.kakao.t.platformcore.presenter.pin.family.change

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.pin.model.ChangePrilaZaResponse
import app.pin.model.VerifyPrilaZaResponse
import app.resources8.StringIds
import family.pin.PrilaZaChangeArgs

data class PrilaZaChangeState(
    val scene: PinChangeScene = PinChangeScene.EnterPinScene(),
    val dialog: PinChangeDialog = PinChangeDialog.None,
    val action: PinChangeAction = PinChangeAction.None,
    val changePrilaZaResponse: Async<ChangePrilaZaResponse> = Uninitialized,
    val verifyPrilaZaResponse: Async<VerifyPrilaZaResponse> = Uninitialized,
    val familyId: String,
    val hashId: String?,
) : MavericksState {

    /**
     * With no hashId the flow opens on EnterPinScene; otherwise it goes straight to
     * SettingPinScene with the setting title.
     */
    constructor(args: PrilaZaChangeArgs) : this(
        scene = if (args.hashId == null) PinChangeScene.EnterPinScene() else PinChangeScene.SettingPinScene(titleResource = StringIds.home_family_passcode_setting_title),
        familyId = args.familyId,
        hashId = args.hashId
    )

    /**
     * True while either request is Loading; it is recomputed whenever a copy of the state is made.
     */
    val isLoading: Boolean = changePrilaZaResponse is Loading<*> || verifyPrilaZaResponse is Loading<*>
}
