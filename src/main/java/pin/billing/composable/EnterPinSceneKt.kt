/*
 * Renders the PIN entry screen for billing. Digits typed on the keypad build up in a local state
 * list, and the whole list goes to onVerifyPin once its length equals scene.pinSize. Error text
 * and the entered count come from the PinScene passed in. A new keypadInfo clears the digits. The
 * keypad sits at the bottom of a Box, and a column drawn over it shows the PIN dots above a spacer
 * that keeps the content clear of the keypad.
 */
package pin.billing.composable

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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.compose2.stringResourceFormat
import app.pin.composable.PinContent
import app.pin.composable.PinKeypad
import app.pin.composable.RoundedOutlinedButton
import app.pin.settings.createPinErrorMessage
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.t.platformcore.presenter.pin.billing.PinScene
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * Verification, reset and closing are left to the callers' lambdas. The only state kept here is
 * the list of digits entered so far.
 */
@Composable
fun EnterPinScene(
    scene: PinScene.EnterPinScene,
    onResetPinClick: () -> Unit,
    onFinish: () -> Unit,
    onVerifyPin: (List<String>) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    canSetEasyPay: Boolean = false,
) {
    val view = LocalView.current

    // It is a snapshot state list kept by remember, so it lasts across recompositions, and adding
    // or removing a digit recomposes PinContent.
    val pinCodeArray = remember { mutableStateListOf<String>() }

    // scene.failMessage comes first. Otherwise a failed verifyPinResponse gives a formatted
    // message. If neither applies, the result is null.
    val pinErrorMessage =
        when {
            scene.failMessage != null -> scene.failMessage
            // Example: failMessage is null and success is false with failedAttemptCount 2, so the
            // string is formatted with n = 2.
            scene.verifyPinResponse != null && scene.verifyPinResponse.success.not() ->
                stringResourceFormat(
                    StringIds.billing_pin_enter_pin_error_count_msg,
                    arrayOf<Pair<String, Any>>("n" to scene.verifyPinResponse.failedAttemptCount),
                )
            else -> null
        }

    val keypadInfo = scene.keypadInfo
    // This runs on first composition and again each time keypadInfo changes, and it empties the
    // entered digits. Nothing else here clears them after a verification.
    LaunchedEffect(keypadInfo) {
        pinCodeArray.clear()
    }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat {
                Image(
                    painter = painterResource(DrawableResources.ic_24_close_black),
                    contentDescription = "\ub2eb\uae30",
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onFinish),
                    contentScale = ContentScale.Inside,
                )
            }
        },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it),
            ) {
                // The keypad height and the spacer below share this value, so the PIN area ends
                // where the keypad begins.
                val footerHeight = 330.dp
                PinKeypad(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(footerHeight),
                    canSetEasyPay = canSetEasyPay,
                    isSkipChecked = scene.isSkipChecked,
                    keypadInfo = keypadInfo,
                    onCheckedChange = onCheckedChange,
                    onDigit = {
                        pinCodeArray.add(it)
                        if (pinCodeArray.size == scene.pinSize) {
                            // The callback fires only when the size equals pinSize exactly. With
                            // pinSize 6, the sixth digit triggers it. It receives the state list
                            // itself, so a later clear also empties what the caller holds.
                            onVerifyPin(pinCodeArray)
                        }
                    },
                    onDelete = {
                        pinCodeArray.removeLastOrNull()
                    },
                )
                // The column is declared after the keypad, so it is drawn over it. The weighted
                // PinContent fills whatever height is left above the spacer.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    PinContent(
                        title = stringResource(StringIds.billing_pin_enter_pin),
                        count = scene.pinSize,
                        pin = pinCodeArray,
                        bottomContent = createPinErrorMessage(scene.failCount, pinErrorMessage),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(horizontal = 20.dp),
                        topContent = {
                            RoundedOutlinedButton(
                                title = stringResource(StringIds.billing_pin_reset_title),
                                onClick = onResetPinClick,
                                modifier = Modifier.height(34.dp),
                            )
                        },
                    )
                    // This reserves the full 330.dp footer when canSetEasyPay is true and 278.dp
                    // otherwise.
                    Spacer(modifier = Modifier.height(height = if (canSetEasyPay) footerHeight else 278.dp))
                }
            }
        },
    )
}

@PreviewLightDark
@Composable
private fun Preview() {
    // The preview wraps only the theme and puts no content inside it.
    RenbezaTheme {
    }
}
