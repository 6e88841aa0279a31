package com.kakao.t.platformcore.pin.screen.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.pin2.PinViewModel
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.verify.PinVerifyViewModel
import com.kakao.t.platformcore.presenter.pin.verify.VerifyAction
import com.kakao.t.platformcore.presenter.pin.verify.VerifyState
import pin.verify.screen.VerifyDialogScreen

/**
 * The PIN verification screen with its dialogs: a failure goes to onFail, a cancel to onCanceled,
 * and a verified PIN (the view model's Success action) to onSuccess.
 */
@Composable
internal fun VerifyScreen(
    onFail: (Throwable) -> Unit,
    onCanceled: () -> Unit,
    onSuccess: () -> Unit,
    pinViewModel: PinViewModel,
    verifyViewModel: PinVerifyViewModel,
) {
    pin.verify.screen.VerifyScreen(onCanceled = onCanceled, verifyViewModel = verifyViewModel)
    VerifyDialogScreen(
        onFail = onFail,
        onCanceled = onCanceled,
        pinViewModel = pinViewModel,
        verifyViewModel = verifyViewModel,
    )
    val action = verifyViewModel.collectAsState(VerifyState::action).value
    LaunchedEffect(action) {
        if (action is VerifyAction.Success) onSuccess()
    }
}
