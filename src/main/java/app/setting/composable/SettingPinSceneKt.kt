/*
 * Renders the screen for setting a family passcode: a flat app bar with a close button, a keypad
 * pinned to the bottom and a PIN display above it. Keypad presses add digits to a remembered state
 * list and deletes remove them; PinContent reads the same list, so the display recomposes on every
 * change. Once the list holds exactly scene.pinSize entries, it is passed to onVerifyPin. A
 * private preview shows the screen with a default scene.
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
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.t.platformcore.presenter.pin.family.setting.PinSettingScene
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

@Composable
fun SettingPinScene(
    scene: PinSettingScene.SettingPinScene,
    onVerifyPin: (List<String>) -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts empty each time the screen enters composition and survives recomposition; because it
    // is snapshot state, PinContent recomposes when digits are added or removed.
    val pins = remember { mutableStateListOf<String>() }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat {
                // Clipping before clickable keeps the 48dp touch target and its ripple circular.
                Image(
                    painter = painterResource(DrawableResources.ic_24_close_black),
                    contentScale = ContentScale.Inside,
                    contentDescription = "닫기",
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onCloseClick)
                )
            }
        },
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.TopStart
        ) {

            // The keypad is 330dp tall and aligned to the bottom of the Box; the delete handler
            // uses removeLastOrNull, so deleting on an empty entry does nothing.
            PinFamilyKeypad(
                onKeypadClick = {
                    pins += it

                    // pinSize만큼 다 눌렀으면 인증 요청
                    if(pins.size == scene.pinSize) {
                        // The check is an equality, so with a pinSize of 4 the call fires on the
                        // fourth press; the live state list is passed, not a copy.
                        onVerifyPin(pins)
                    }
                },
                onDeleteKeypadClick = {
                    pins.removeLastOrNull()
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .then(Modifier.fillMaxWidth().height(330.dp))
            )


            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // weight(1f) gives PinContent all the Column height left after the spacer below.
                PinContent(
                    title = stringResource(StringIds.home_family_passcode_setting_title),
                    pin = pins,
                    count = scene.pinSize,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 20.dp),
                    topContent = {},
                    middleContent = {},
                )
                // Reserves 278dp at the bottom; the keypad is 330dp, so the keypad extends 52dp
                // above this spacer.
                Spacer(Modifier.height(278.dp))
            }
        }
    }
}

@Preview
@Composable
private fun SettingPin() {
    RenbezaTheme {
        // The default-constructed scene supplies pinSize, so the preview shows its default slot
        // count.
        SettingPinScene(
            scene = PinSettingScene.SettingPinScene(),
            onVerifyPin = {},
            onCloseClick = {}
        )
    }
}
