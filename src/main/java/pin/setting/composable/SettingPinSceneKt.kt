/*
 * Renders a PIN-setup screen with a close button in a flat app bar, a PinContent panel, and a
 * PinKeypad anchored at the bottom. Entered digits live in a remembered Compose state list that
 * keypad taps append to and delete trims. When the list reaches scene.passcodeSize, it is handed
 * to onVerifyPin. The list is cleared whenever scene.keypadInfo changes.
 */
package pin.setting.composable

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
import app.pin.composable.PinKeypad
import app.pin.settings.createPinErrorMessage
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme
import ui.appbar.RenbezaAppBars
import com.kakao.t.platformcore.presenter.pin.setting.SettingScene

@Composable
fun SettingPinScene(
    scene: SettingScene.SettingPinScene,
    onVerifyPin: (List<String>) -> Unit,
    onCanceled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The state list survives recomposition, and each add or remove recomposes PinContent, which
    // reads it as pin.
    val digits = remember { mutableStateListOf<String>() }
    // Reset the entered digits whenever a new keypad layout arrives.
    LaunchedEffect(scene.keypadInfo) {
        digits.clear()
    }

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    Image(
                        painter = painterResource(DrawableResources.ic_24_close_black),
                        contentDescription = "닫기",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .clickable(
                                onClick = remember(onCanceled) { { onCanceled() } },
                            ),
                        contentScale = ContentScale.Inside,
                    )
                },
            )
        },
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            // The keypad is pinned to the bottom of the padded box at 330.dp tall and drawn first,
            // so the Column below is layered above it.
            PinKeypad(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(330.dp),
                keypadInfo = scene.keypadInfo,
                onDigit = {
                    digits.add(it)
                    // Submit once the full passcode has been entered.
                    if (digits.size == scene.passcodeSize) {
                        // The live state list is passed, not a copy. Because the check is
                        // equality, with passcodeSize 6 only the sixth tap calls this, and a
                        // seventh tap (size 7) does not.
                        onVerifyPin(digits)
                    }
                },
                onDelete = remember {
                    {
                        // removeLastOrNull leaves an empty list unchanged instead of throwing.
                        digits.removeLastOrNull()
                        // Without this, the lambda would return the removed String? rather than
                        // Unit.
                        Unit
                    }
                },
            )

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // count sets how many slots are shown, and the weight lets this panel take all
                // height left above the spacer.
                PinContent(
                    title = stringResource(StringIds.base_passcode_setup_passcode),
                    pin = digits,
                    count = scene.passcodeSize,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 20.dp, vertical = 0.dp),
                    bottomContent = createPinErrorMessage(scene.failCount, scene.failMessage),
                )

                // This fixed spacer reserves the bottom area so the weighted PinContent ends above
                // the keypad region.
                Spacer(modifier = Modifier.height(278.dp))
            }
        }
    }
}

/**
 * The preview renders only the theme with empty content.
 */
@Preview
@Composable
private fun PreviewSettingPinScene() {
    RenbezaTheme {
    }
}
