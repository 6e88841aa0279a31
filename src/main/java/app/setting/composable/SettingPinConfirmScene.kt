/*
 * Shows a PIN re-entry screen. Digits typed on a keypad build up in a state list, which the PIN
 * display above shows and which is passed to the verify callback once it reaches the scene's PIN
 * length. The scene's fail count drives both the error text under the digits and the clearing of
 * the list, so the caller reports a mismatch by supplying a scene with a new fail count. Closing
 * goes through the app bar icon.
 */
package app.setting.composable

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.pin.composable.PinContent
import app.pin.composable.PinFamilyKeypad
import app.pin.settings.createPinErrorMessage
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.t.platformcore.presenter.pin.family.setting.PinSettingScene
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

@Composable
fun SettingPinConfirmScene(
    scene: PinSettingScene.SettingPinConfirmScene,
    onVerifyPin: (List<String>) -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps the list across recompositions, and being a snapshot state list, each add or
    // remove recomposes the readers of it, such as PinContent's digit display.
    val pinDigits = remember { mutableStateListOf<String>() }
    // Reset the entered digits whenever the fail count changes
    LaunchedEffect(scene.failCount) {
        pinDigits.clear()
    }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                content = {
                    Image(
                        painter = painterResource(DrawableResources.ic_24_close_black),
                        contentDescription = "닫기",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .clickable(onClick = onCloseClick),
                        contentScale = ContentScale.Inside,
                    )
                }
            )
        }
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            contentAlignment = Alignment.TopStart
        ) {
            // The keypad and the column share the Box, and the column is declared later, so it is
            // drawn above the keypad where they overlap.
            PinFamilyKeypad(
                onKeypadClick = { number ->
                    pinDigits.add(number)
                    if (pinDigits.size == scene.pinSize) {
                        // The live state list itself is passed on, not cleared here; with pinSize
                        // 4, the fourth digit makes size 4 and fires this call, while a fifth tap
                        // makes size 5, which fails the equality, so no second call happens until
                        // the fail count resets the list.
                        onVerifyPin(pinDigits)
                    }
                },
                onDeleteKeypadClick = {
                    pinDigits.removeLastOrNull()
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(330.dp)
            )
            // The 278dp spacer takes the bottom of the column, so the weighted PinContent fills
            // only the height above it.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The bottom content is rebuilt from failCount on each recomposition, so a new
                // fail count updates the message together with the reset.
                PinContent(
                    title = stringResource(StringIds.base_passcode_enter_again),
                    pin = pinDigits,
                    count = scene.pinSize,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 20.dp),
                    topContent = {},
                    bottomContent = createPinErrorMessage(
                        scene.failCount,
                        stringResource(StringIds.home_family_passcode_setting_confirm_subtitle),
                    )
                )
                Spacer(modifier = Modifier.height(278.dp))
            }
        }
    }
}

/**
 * Renders with a fail count of zero inside the theme, with callbacks that do nothing.
 */
@Preview(showBackground = true)
@Composable
private fun SettingPinConfirmScenePreview() {
    RenbezaTheme {
        SettingPinConfirmScene(
            scene = PinSettingScene.SettingPinConfirmScene(
                failCount = 0,
            ),
            onVerifyPin = {},
            onCloseClick = {},
        )
    }
}
