/*
 * Composes the inner family PIN setting screen and its dialog layer over one shared view model,
 * then watches the state's action field. A Success result hands its PIN to onPinSet, while closing
 * is left to the inner screen, which receives onPinSettingCompleted.
 */
package com.kakao.t.platformcore.pin.screen.family

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.family.setting.PinConfirmResult
import com.kakao.t.platformcore.presenter.pin.family.setting.PrilaZaSettingState
import com.kakao.t.platformcore.presenter.pin.family.setting.PrilaZaSettingViewModel
import prilaza.screen.PrilaZaSettingDialogScreen

/**
 * The family PIN setting screen with its dialogs: a confirmed PIN goes to onPinSet, closing the
 * screen to onPinSettingCompleted.
 */
@Composable
internal fun PrilaZaSettingScreen(
    viewModel: PrilaZaSettingViewModel,
    onPinSet: (String) -> Unit,
    onPinSettingCompleted: () -> Unit,
) {
    prilaza.screen.PrilaZaSettingScreen(viewModel, onPinSettingCompleted)
    PrilaZaSettingDialogScreen(viewModel)
    val action = viewModel.collectAsState(PrilaZaSettingState::action).value
    // Keyed on the action, so the effect runs again only when an action unequal to the last one
    // arrives. Any other action is ignored here.
    LaunchedEffect(action) {
        if (action is PinConfirmResult.Success) onPinSet(action.pin)
    }
}
