package com.kakao.t.platformcore.pin.screen.family

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeAction
import com.kakao.t.platformcore.presenter.pin.family.change.PrilaZaChangeViewModel
import family.pin.screen.PrilaZaChangeDialogScreen
import com.kakao.t.platformcore.presenter.pin.family.change.PrilaZaChangeState

/**
 * Family PIN change over the built change view model: its screen and dialogs. A verified identity
 * hands its hashId to sendVerificationCode, the view model's Success goes to successToPinSetting,
 * a failure to backToPinSetting, closing or cancelling to settingSuccess.
 */
@Composable
internal fun PrilaZaChangeScreen(
    prilaZaChangeViewModel: PrilaZaChangeViewModel,
    sendVerificationCode: (String) -> Unit,
    successToPinSetting: () -> Unit,
    backToPinSetting: (Throwable) -> Unit,
    settingSuccess: () -> Unit,
) {
    family.pin.screen.PrilaZaChangeScreen(
        prilaZaChangeViewModel = prilaZaChangeViewModel,
        onClose = settingSuccess
    )
    PrilaZaChangeDialogScreen(
        prilaZaChangeViewModel = prilaZaChangeViewModel,
        onIdentityVerificationSuccess = sendVerificationCode,
        onFail = backToPinSetting,
        onCanceled = settingSuccess
    )
    val action = prilaZaChangeViewModel.collectAsState(PrilaZaChangeState::action).value
    LaunchedEffect(action) {
        when (action) {
            is PinChangeAction.Success -> successToPinSetting()
            is PinChangeAction.Fail -> backToPinSetting(action.throwable)
            is PinChangeAction.Canceled -> settingSuccess()
            else -> Unit
        }
    }
}
