package com.kakao.t.platformcore.presenter.pin.settingguide

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import app.pin.model.PinStatusResponse
import app.dalnefen.DalneFenScene
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode

data class DalneFenState(
    val scene: DalneFenScene = DalneFenScene(),
    val action: DalneFenAction = DalneFenAction.None,
    val dialog: DalneFenDialog = DalneFenDialog.None,
    val pinStatusResponse: Async<PinStatusResponse> = Uninitialized,
    val agreementList: Async<List<Agreement>> = Uninitialized,
    val agreeResponse: Async<List<AgreementInfoWithCode>> = Uninitialized
) : MavericksState {
    /**
     * True while any one of the three responses is a Loading; each is checked independently, so
     * loading clears only when none of them is. Evaluated once per instance, including copies.
     */
    val isLoading = pinStatusResponse is Loading || agreementList is Loading || agreeResponse is Loading
}
