/*
 * Shows a PIN entry screen for family billing. Digits tapped on the keypad build up in a
 * remembered state list, and PinContent draws that list against the scene's pinSize. When the list
 * reaches pinSize entries it goes to onVerifyPin. A later scene can change the display: if
 * failCount changes to a positive value the entry is cleared, and a non-null failMessage replaces
 * the subtitle with an error message. The close icon and the missing-PIN button only call their
 * callbacks, so verification and navigation happen outside this composable.
 */
package family.billing.pin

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
import androidx.compose.material.Text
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.scaffold.RenbezaScaffold
import app.pin.composable.PinContent
import app.pin.composable.PinFamilyKeypad
import app.pin.composable.RoundedOutlinedButton
import app.pin.settings.createPinErrorMessage
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.platformcore.presenter.pin.family.billing.Scene
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * The only state held here is the typed digits. The scene supplies pinSize, failCount and
 * failMessage, and every user action leaves through one of the three callbacks.
 */
@Composable
fun EnterPinScene(
    scene: Scene.EnterPinScene,
    onPinMissingClick: () -> Unit,
    onVerifyPin: (List<String>) -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val view = LocalView.current
    // remember keeps the digits across recompositions but not across activity recreation, since it
    // is not rememberSaveable. Each entry is one keypad value as a String.
    val pinDigits = remember { mutableStateListOf<String>() }

    // A new failure resets the digits entered so far
    LaunchedEffect(scene.failCount) {
        // The effect also runs on first composition, and this check makes a scene that starts with
        // failCount 0 do nothing. A change from 0 to 1, or from 1 to 2, clears the list.
        if (scene.failCount > 0) {
            pinDigits.clear()
        }
    }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat {
                Image(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onCloseClick),
                    painter = painterResource(DrawableResources.ic_24_close_black),
                    contentDescription = "닫기",
                    contentScale = ContentScale.Inside,
                )
            }
        },
        content = { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.TopStart,
            ) {
                // The keypad is declared first in the Box, so the Column below is drawn over it.
                // It is pinned to the bottom edge at a fixed 330 dp height.
                PinFamilyKeypad(
                    onKeypadClick = {
                        pinDigits.add(it)
                        if (pinDigits.size == scene.pinSize) {
                            onVerifyPin(pinDigits)
                        }
                    },
                    onDeleteKeypadClick = {
                        pinDigits.removeLastOrNull()
                    },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(330.dp),
                )

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // weight 1f gives PinContent all the Column height left after the 278 dp
                    // spacer at the bottom.
                    PinContent(
                        title = stringResource(StringIds.home_family_billing_enter_passcode_title),
                        pin = pinDigits,
                        count = scene.pinSize,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(weight = 1f)
                            .padding(horizontal = 20.dp),
                        topContent = {},
                        middleContent = {
                            if (scene.failMessage == null) {
                                Text(
                                    text = stringResource(id = StringIds.family_billing_enter_pin_subtitle),
                                    style = RenbezaTheme.typography.body2,
                                    color = RenbezaTheme.colors.neutral2,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center,
                                )
                            } else {
                                // createPinErrorMessage may return null, and then the middle slot
                                // stays empty.
                                createPinErrorMessage(scene.failCount, scene.failMessage)?.invoke()
                            }
                        },
                    ) {
                        // This button is passed as PinContent's trailing content lambda, and
                        // tapping it only calls onPinMissingClick.
                        RoundedOutlinedButton(
                            modifier = Modifier.height(34.dp),
                            title = stringResource(StringIds.home_family_billing_enter_passcode_passcode_missing_button),
                            onClick = onPinMissingClick,
                        )
                    }

                    // Reserves the bottom 278 dp of the Column, so the weighted PinContent ends
                    // above that band.
                    Spacer(modifier = Modifier.height(278.dp))
                }
            }
        },
    )
}

@Preview
@Composable
private fun Preview() {
    // The theme wraps an empty body, so this preview renders no part of EnterPinScene.
    RenbezaTheme {
    }
}
