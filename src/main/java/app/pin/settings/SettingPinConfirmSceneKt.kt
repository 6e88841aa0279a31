/*
 * Screen for re-entering a PIN to confirm it, built from a top bar with a close icon, a keypad
 * anchored at the bottom and a PIN display above it. Pressed digits collect in one remembered
 * state list, which is passed to the display so it redraws as digits are added or removed. When
 * the list length equals scene.pinSize, the list goes to onVerifyPin. The caller reports a
 * rejected PIN by raising scene.failCount, which empties the list for another try.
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ui.appbar.RenbezaAppBars
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeScene
import app.pin.composable.PinContent
import app.pin.composable.PinFamilyKeypad
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.compose.scaffold.RenbezaScaffold
import unnamed.RenbezaTheme

@Composable
internal fun SettingPinConfirmScene(
    scene: PinChangeScene.SettingPinConfirmScene,
    onVerifyPin: (pin: List<String>) -> Unit,
    onCanceled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so entered digits survive recomposition; a snapshot list so each add or remove
    // triggers a redraw of PinContent.
    val pinDigits: SnapshotStateList<String> = remember { mutableStateListOf() }

    // A failed attempt resets the digits entered so far.
    LaunchedEffect(scene.failCount) {
        // The effect also runs on first composition; the guard keeps that initial run, with
        // failCount at 0, from touching the list.
        if (scene.failCount > 0) pinDigits.clear()
    }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat {
                // Clipping to a circle bounds the clickable area and its ripple to the round 48dp
                // icon; a tap only calls onCanceled.
                Image(
                    painter = painterResource(DrawableResources.ic_24_close_black),
                    contentDescription = "닫기",
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .clickable { onCanceled() },
                    contentScale = ContentScale.Inside,
                )
            }
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
            // Verification fires only on an exact length match: with pinSize 4, the fourth digit
            // makes the size 4 and calls onVerifyPin. Delete uses removeLastOrNull, so pressing it
            // with no digits does nothing.
            PinFamilyKeypad(
                onKeypadClick = {
                    pinDigits.add(it)
                    if (pinDigits.size == scene.pinSize) onVerifyPin(pinDigits)
                },
                onDeleteKeypadClick = {
                    pinDigits.removeLastOrNull()
                },
                modifier = Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(330.dp),
            )

            // The fixed 278dp spacer at the bottom reserves room, and the weighted PinContent
            // fills whatever height remains above it.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PinContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 20.dp),
                    title = stringResource(StringIds.base_passcode_enter_again),
                    middleContent = {
                        Text(
                            text = stringResource(StringIds.home_family_passcode_setting_confirm_subtitle),
                        )
                    },
                    count = scene.pinSize,
                    pin = pinDigits,
                    bottomContent = createPinErrorMessage(scene.failCount, stringResource(StringIds.home_family_passcode_setting_confirm_subtitle)),
                )
                Spacer(modifier = Modifier.height(278.dp))
            }
        }
    }
}

/**
 * Preview renders the scene with originPin set to null and empty callbacks, so taps have no
 * effect.
 */
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        SettingPinConfirmScene(
            scene = PinChangeScene.SettingPinConfirmScene(originPin = null),
            onVerifyPin = {},
            onCanceled = {},
        )
    }
}
