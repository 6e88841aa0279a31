package com.brisavik.newbike.presentation.auth.entercode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bike.res.BikeStringIds
import app.map.labels.EnterCodeScreen
import auth.entercode.AuthEnterCodeViewModel
import com.airbnb.mvrx.compose.collectAsState

/**
 * The typed-code step of the unlock flow: the view model's brand, code and error message on the
 * shared code screen; every action goes back to the fragment.
 */
@Composable
fun AuthEnterCodeScreen(
    viewModel: AuthEnterCodeViewModel,
    backPressHandlerAction: () -> Unit,
    refreshCodeAction: () -> Unit,
    prepareCreateTripAction: () -> Unit,
    enterCodeUpdateAction: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.collectAsState()
    EnterCodeScreen(
        brand = state.selectBrand,
        enterCode = state.enterCode,
        message = stringResource(id = BikeStringIds.bike_enter_code_default_message),
        description = state.errorMessage,
        onClickBack = backPressHandlerAction,
        onClickSelectBrand = refreshCodeAction,
        onClickBottomButton = prepareCreateTripAction,
        onEnterCodeChanged = enterCodeUpdateAction,
        modifier = modifier,
    )
}
