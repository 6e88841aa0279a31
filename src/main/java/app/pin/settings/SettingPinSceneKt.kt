/*
 * Shows the PIN entry screen for the setting step of a PIN change flow, with a close button in a
 * flat app bar. The entered digits live in one remembered state list. The keypad appends to it and
 * trims it, and PinContent reads it to show progress against scene.pinSize. Once the count reaches
 * pinSize, the list is passed to onVerifyPin, and the close icon calls onCanceled.
 */
package app.pin.settings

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
import kotlin.collections.removeLastOrNull
import app.resources8.DrawableResources
import ui.appbar.RenbezaAppBars
import app.compose.scaffold.RenbezaScaffold
import app.pin.composable.PinContent
import app.pin.composable.PinFamilyKeypad
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeScene
import unnamed.RenbezaTheme

@Composable
fun SettingPinScene(
    scene: PinChangeScene.SettingPinScene,
    onVerifyPin: (List<String>) -> Unit,
    onCanceled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list is remembered, so digits survive recomposition. Because it is snapshot state, each
    // add or remove redraws PinContent.
    val digits = remember { mutableStateListOf<String>() }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat {
                // The close icon is clipped to a circle before clickable, so the touch ripple
                // stays inside the 48dp circle.
                Image(
                    painter = painterResource(DrawableResources.ic_24_close_black),
                    contentDescription = "닫기",
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .clickable { onCanceled() },
                    contentScale = ContentScale.Inside
                )
            }
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.TopStart
        ) {
            // The keypad is aligned to the bottom of the Box and is drawn beneath the Column
            // declared after it. Deleting on an empty list is a no-op, because removeLastOrNull
            // returns null instead of throwing.
            PinFamilyKeypad(
                onKeypadClick = {
                    digits.add(it)
                    if (digits.size == scene.pinSize) {
                        // This fires only on an exact match. With pinSize 4, the fourth key press
                        // calls onVerifyPin, while presses one to three only grow the list.
                        onVerifyPin(digits)
                    }
                },
                onDeleteKeypadClick = { digits.removeLastOrNull() },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(330.dp)
            )

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Passing digits here lets the indicator show how many of the count slots are
                // filled. The weight of 1f gives PinContent all the Column height left above the
                // Spacer.
                PinContent(
                    title = stringResource(scene.titleResource),
                    pin = digits,
                    count = scene.pinSize,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 20.dp),
                    {},
                    {},
                )

                // This reserves 278dp at the bottom of the Column, which caps how far down the
                // weighted PinContent can extend toward the keypad.
                Spacer(modifier = Modifier.height(278.dp))
            }
        }
    }
}

/**
 * The preview renders the scene from a default SettingPinScene with no-op callbacks, so nothing
 * happens on input.
 */
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        SettingPinScene(
            scene = PinChangeScene.SettingPinScene(),
            onVerifyPin = {},
            onCanceled = {},
        )
    }
}
