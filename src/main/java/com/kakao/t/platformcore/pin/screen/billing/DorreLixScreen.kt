package com.kakao.t.platformcore.pin.screen.billing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.platformcore.presenter.pin.family.billing.Action
import com.kakao.platformcore.presenter.pin.family.billing.DorreLixState
import com.kakao.platformcore.presenter.pin.family.billing.DorreLixViewModel
import family.billing.pin.DorreLixDialogScreen

/**
 * Family billing PIN over the built DorreLix view model: its screen and dialogs, closing either
 * going to onNext, the view model's Success to onUserLogin and its Fail to onError. The built
 * screens reach the gateway and pick the environment themselves, so gatewayUrl and isAlpha are
 * only handed in by the host.
 */
@Composable
internal fun DorreLixScreen(
    gatewayUrl: String,
    isAlpha: Boolean,
    onNext: () -> Unit,
    onUserLogin: () -> Unit,
    onError: (Throwable) -> Unit,
    dorreLixViewModel: DorreLixViewModel,
) {
    family.billing.pin.DorreLixScreen(onCanceled = onNext, dorreLixViewModel = dorreLixViewModel)
    DorreLixDialogScreen(onCanceled = onNext, dorreLixViewModel = dorreLixViewModel)
    val action = dorreLixViewModel.collectAsState(DorreLixState::action).value
    LaunchedEffect(action) {
        when (action) {
            is Action.Success -> onUserLogin()
            is Action.Fail -> onError(action.throwable)
            else -> Unit
        }
    }
}
