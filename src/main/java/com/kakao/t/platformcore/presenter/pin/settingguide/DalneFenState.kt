package com.kakao.t.platformcore.presenter.pin.settingguide

import M5.b_2
import M5.d0_2
import M5.i_2
import M5.u_2
import app.pin.model.PinStatusResponse
import app.dalnefen.DalneFenScene
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode

data class DalneFenState(
    val scene: DalneFenScene = DalneFenScene(),
    val action: DalneFenAction = DalneFenAction.None,
    val dialog: DalneFenDialog = DalneFenDialog.None,
    val pinStatusResponse: b_2<PinStatusResponse> = d0_2,
    val agreementList: b_2<List<Agreement>> = d0_2,
    val agreeResponse: b_2<List<AgreementInfoWithCode>> = d0_2
) : u_2 {
    /**
     * True while any one of the three responses is an i_2; each is checked independently, so
     * loading clears only when none of them is. Evaluated once per instance, including copies.
     */
    val isLoading = pinStatusResponse is i_2 || agreementList is i_2 || agreeResponse is i_2
}
