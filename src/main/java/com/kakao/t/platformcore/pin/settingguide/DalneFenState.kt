package com.kakao.t.platformcore.pin.settingguide

import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode
import e8.Async
import e8.Loading
import e8.MavericksState
import e8.Uninitialized
import m00.PinStatus

/**
 * Every request starts Uninitialized, and isLoading is recomputed in each copy, so it is true
 * whenever any one of the three requests is Loading.
 */
data class DalneFenState(
    val scene: PinScene = PinScene.DefaultPinScene(),
    val action: CarType = CarType.DefaultCarType,
    val dialog: DalneFenDialog = DalneFenDialog.SearchResultState,
    val pinStatusResponse: Async<PinStatus> = Uninitialized,
    val agreementList: Async<List<Agreement>> = Uninitialized,
    val agreeResponse: Async<List<AgreementInfoWithCode>> = Uninitialized
) : MavericksState {
    // True while any of the requests is still in progress
    val isLoading = pinStatusResponse is Loading || agreementList is Loading || agreeResponse is Loading
}
