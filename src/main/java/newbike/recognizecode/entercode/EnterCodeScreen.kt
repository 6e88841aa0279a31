/*
 * Draws the code-entry screen. It reads the view model's current State and passes its brand, code
 * and error text to the shared EnterCodeScreen, along with the caller's callbacks.
 */
package newbike.recognizecode.entercode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.bike.res.BikeStringIds
import app.map.labels.EnterCodeScreen
import androidx.compose.ui.res.stringResource
import com.airbnb.mvrx.compose.collectAsState

@Composable
fun RecognizeEnterCodeScreen(
    viewModel: EnterCodeViewModel,
    onClickBack: () -> Unit,
    onClickSelectBrand: () -> Unit,
    onClickBottomButton: () -> Unit,
    onEnterCodeChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // collectAsState subscribes to the view model, so the screen recomposes after every setState;
    // the by delegate makes stateFlow the latest State value.
    val stateFlow by viewModel.collectAsState()
    EnterCodeScreen(
        brand = stateFlow.selectBrand,
        enterCode = stateFlow.enterCode,
        message = stringResource(id = BikeStringIds.bike_enter_code_default_message),
        description = stateFlow.errorMessage,
        onClickBack = onClickBack,
        onClickSelectBrand = onClickSelectBrand,
        onClickBottomButton = onClickBottomButton,
        onEnterCodeChanged = onEnterCodeChanged,
        modifier = modifier
    )
}
