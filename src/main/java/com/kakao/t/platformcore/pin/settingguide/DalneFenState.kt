/*
 * Holds the immutable screen state for the setting guide, combining a scene, a pending action and
 * dialog, and the results of the PIN status, agreement list and agreement requests; isLoading is
 * derived from those three request results.
 */
package com.kakao.t.platformcore.pin.settingguide

import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode
import app.dalnefen.DalneFenScene
import app.pin.model.PinStatus
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenAction
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenDialog

/**
 * Every field has a default, so the starting state needs no arguments: no action or dialog, and
 * all requests Uninitialized. Because isLoading is a body property, each copy() reruns the
 * constructor and recomputes it from the new request values.
 */
data class DalneFenState(
    val scene: DalneFenScene = DalneFenScene(),
    val action: DalneFenAction = DalneFenAction.None,
    val dialog: DalneFenDialog = DalneFenDialog.None,
    val pinStatusResponse: Async<PinStatus> = Uninitialized,
    val agreementList: Async<List<Agreement>> = Uninitialized,
    val agreeResponse: Async<List<AgreementInfoWithCode>> = Uninitialized
) : MavericksState {
    // True while any of the requests is still in progress
    val isLoading = pinStatusResponse is Loading || agreementList is Loading || agreeResponse is Loading
}
