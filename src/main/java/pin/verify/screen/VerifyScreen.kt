/*
 * Shows a PIN verification screen driven by PinVerifyViewModel. VerifyScreen reads the current
 * VerifyScene from the view model, asks it once to show the PIN info dialog, and passes the scene
 * and callbacks to VerifyScreenLayout. The layout keeps the digits typed so far in a local state
 * list and clears them whenever the keypad layout changes. It submits the digits as soon as the
 * list reaches the scene's pinSize. The error text under the PIN comes from getPinErrorMessage,
 * which prefers the scene's own failMessage over a count built from a failed verify response.
 */
package pin.verify.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import app.compose.scaffold.RenbezaScaffold
import app.compose2.stringResourceFormat
import app.pin.composable.PinContent
import app.pin.composable.PinKeypad
import app.pin.composable.RoundedOutlinedButton
import app.pin.settings.createPinErrorMessage
import app.resources8.DrawableResources
import app.resources8.StringIds
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme
import verify.VerifyScene
import com.kakao.t.platformcore.presenter.pin.verify.PinVerifyViewModel
import com.kakao.t.platformcore.presenter.pin.verify.VerifyDialog
import com.kakao.t.platformcore.presenter.pin.verify.VerifyState

@Composable
internal fun VerifyScreen(
    onCanceled: () -> Unit,
    verifyViewModel: PinVerifyViewModel,
) {
    // Only the scene slice of VerifyState is collected, so this composable recomposes when the
    // scene changes.
    val scene = verifyViewModel.collectAsState(VerifyState::scene).value
    // rememberSaveable keeps the flag across activity recreation, so the info dialog is not
    // requested again after a rotation.
    val openPinInfoDialog = rememberSaveable { mutableStateOf(false) }

    // The flag gates the effect: once it is set to true, later compositions skip this branch and
    // setDialog(PinInfoDialog) is not called again.
    if (!isDialogVisible(openPinInfoDialog)) {
        LaunchedEffect(Unit) {
            verifyViewModel.setDialog(VerifyDialog.PinInfoDialog)
            setDialogVisible(openPinInfoDialog, true)
        }
    }

    // The submit lambda captures the scene from this composition, so verifyPin receives the scene
    // as it was when the screen last recomposed.
    VerifyScreenLayout(
        scene,
        { verifyViewModel.setDialog(VerifyDialog.ResetPinInfoDialog) },
        { verifyViewModel.verifyPin(scene, it) },
        onCanceled
    )
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        // A default VerifyScene and no-op callbacks are enough to render the layout for the
        // preview.
        VerifyScreenLayout(VerifyScene(), {}, {}, {})
    }
}

private fun isDialogVisible(openPinInfoDialog: MutableState<Boolean>) = openPinInfoDialog.value
private fun setDialogVisible(openPinInfoDialog: MutableState<Boolean>, visibility: Boolean) {
    openPinInfoDialog.value = visibility
}

@Composable
internal fun VerifyScreenLayout(
    verifyScene: VerifyScene,
    onResetPinClick: () -> Unit,
    onSubmitPin: (pin: List<String>) -> Unit,
    onCanceled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A plain remember is used here, so typed digits do not survive activity recreation, unlike
    // the dialog flag above.
    val pinInput = remember { mutableStateListOf<String>() }
    val keypadInfo = verifyScene.keypadInfo
    // A new keypad layout invalidates any digits entered so far
    LaunchedEffect(keypadInfo) {
        // The effect also runs on first composition, when the list is already empty, so that run
        // clears nothing.
        pinInput.clear()
    }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                content = {
                    Image(
                        painterResource(DrawableResources.ic_24_close_black),
                        "닫기",
                        Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .clickable { onCanceled() },
                        contentScale = ContentScale.Inside,
                    )
                },
            )
        },
        content = { innerPadding ->
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // Each digit is appended to pinInput, and the PIN is submitted when the size
                // equals pinSize. For example, with pinSize 6, the sixth digit submits all six.
                PinKeypad(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(330.dp),
                    keypadInfo = keypadInfo,
                    onDigit = {
                        pinInput.add(it)
                        if (pinInput.size == verifyScene.pinSize) {
                            // The live state list itself is passed, not a copy.
                            onSubmitPin(pinInput)
                        }
                    },
                    onDelete = { pinInput.removeLastOrNull() },
                )
                // The column is drawn over the keypad inside the Box. Because the bottom Spacer
                // reserves space, PinContent's weight(1f) fills only the area above it.
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // PinContent draws one slot per pinSize from pinInput, the reset button on
                    // top, and the fail message below.
                    PinContent(
                        stringResource(StringIds.billing_pin_enter_pin),
                        pinInput,
                        verifyScene.pinSize,
                        Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(horizontal = 20.dp),
                        bottomContent = createPinErrorMessage(
                            verifyScene.failCount,
                            getPinErrorMessage(verifyScene)
                        ),
                        topContent = {
                            RoundedOutlinedButton(
                                stringResource(StringIds.billing_pin_reset_title),
                                onResetPinClick,
                                Modifier.height(34.dp),
                            )
                        }
                    )
                    // This fixed height keeps the PIN content clear of the lower part of the
                    // screen, where the keypad is aligned.
                    Spacer(modifier = Modifier.height(278.dp))
                }
            }
        })
}

/**
 * The scene's failMessage wins when it is non-null. Otherwise a formatted message is returned only
 * for a response with success false, and null is returned in every other case.
 */
@Composable
private fun getPinErrorMessage(verifyScene: VerifyScene): String? {
    val failedMessage = verifyScene.verifyPinResponse
    return verifyScene.failMessage ?: when {
        // A null response gives null == false, which is false, so it falls to the else branch.
        // Example: with no failMessage and a response with failedAttemptCount 2, the string is
        // formatted with n set to 2.
        failedMessage?.success == false -> stringResourceFormat(
            StringIds.billing_pin_enter_pin_error_count_msg,
            arrayOf<Pair<String, Any>>("n" to failedMessage.failedAttemptCount)
        )
        else -> null
    }
}
