/*
 * Renders the code-entry step from the view model's collected state. Typing goes to
 * viewModel.setCode, the confirm click goes to the caller's onSubmitCode, and back goes to
 * onBackClick. Closing a dialog writes DialogState.None back to the view model. EnterCodeContent
 * holds no state of its own: it shows what the state says and reports each edit.
 */
package enter.code.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.resources8.StringIds
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.code.enter.EnterCodeState
import enter.code.compose.EnterCodeComposables.ConfirmButton
import renbeza.button.RenbezaButtons
import textfield.RenbezaTextField
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * Code entry of the boarding QR step: the code field, the confirm button (enabled at the state's
 * length) and the state's dialog.
 */
@Composable
fun EnterCodeScreen(
    viewModel: EnterCodeViewModel,
    onBackClick: () -> Unit,
    onSubmitCode: () -> Unit
) {
    // Reading .value here makes the whole screen recompose on every new state, so the field, the
    // button and the dialog always reflect the same snapshot.
    val state = viewModel.collectAsState().value
    // The bottom button is enabled only while the state marks the code usable and no request is
    // loading, so a second submit cannot start while one is running.
    RenbezaScaffold(
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    IconButton(onClick = { onBackClick() }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                title = "",
            )
        },
        bottomBar = {
            RenbezaButtons.BusinessH52(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                enabled = state.isButtonEnabled && !state.isLoading,
                onClick = onSubmitCode,
                content = { ConfirmButton() }
            )
        },
        content = { paddingValues ->
            EnterCodeContent(
                state = state,
                onCodeChange = viewModel::setCode,
                modifier = Modifier.fillMaxSize().padding(paddingValues)
            )
        }
    )
    // The dialog handler sits outside the scaffold, so it shows over the whole screen. Closing
    // writes DialogState.None back to the state, so the dialog does not come back on the next
    // recomposition.
    BaseDialogHandler(baseDialog = state.dialog, onClose = { viewModel.setDialog(DialogState.None) })
}

/**
 * This composable is stateless. With the default onCodeChange, edits are dropped and the field
 * keeps showing state.code, because the value always comes from the state.
 */
@Composable
internal fun EnterCodeContent(
    state: EnterCodeState,
    modifier: Modifier = Modifier,
    onCodeChange: (String) -> Unit = {}
) {
    Column(modifier = modifier.padding(horizontal = 20.dp)) {
        Text(
            text = stringResource(StringIds.mdrt_enter_code_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The two message strings are joined with a newline into one Text, so they wrap as a
        // single block under the title.
        Text(
            text = stringResource(StringIds.mdrt_enter_code_enter_valid_code_msg_1) + "\n" +
                stringResource(StringIds.mdrt_enter_code_enter_valid_code_msg_2),
            color = RenbezaTheme.colors.neutral3
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The field is controlled: it shows state.code and passes every edit up. maxLength stops
        // input at state.length characters, the same number the state uses to enable the button.
        RenbezaTextField(
            value = state.code,
            onValueChange = onCodeChange,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            maxLength = state.length
        )
    }
}
