/*
 * Renders the PIN re-entry screen. Digits tapped on a keypad pinned to the bottom are collected in
 * a remembered state list. The column at the top shows that list through PinContent, and the list
 * is handed to onVerifyPin once its size reaches scene.passcodeSize. The list is emptied whenever
 * the scene's keypad info changes. The close icon in the app bar reports cancellation through
 * onCanceled, and the scene's failure count and message are passed to createPinErrorMessage, whose
 * result is shown beneath the PIN content.
 */
package pin.setting.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.LaunchedEffect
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
import app.pin.composable.PinContent
import app.pin.composable.PinKeypad
import app.pin.settings.createPinErrorMessage
import app.compose.scaffold.RenbezaScaffold
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.t.platformcore.presenter.pin.setting.SettingScene
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * PIN 코드 확인 화면을 렌더링하는 Composable 함수
 *
 * 이전에 입력한 PIN 코드를 한번 더 입력하여 확인하는 화면을 제공합니다.
 * 입력 실패 횟수와 실패 메시지를 표시합니다.
 *
 * @param scene 키패드 정보와 상태를 포함하는 Scene
 * @param onVerifyPin 사용자가 PIN 코드를 입력하고 검증을 요청할 때 호출되는 콜백
 * @param onCanceled 사용자가 PIN 확인 화면을 취소할 때 호출되는 콜백
 * @param modifier Composable에 적용할 Modifier
 */
@Composable
fun SettingPinConfirmScene(
    scene: SettingScene.SettingPinConfirmScene,
    onVerifyPin: (pinCodes: List<String>) -> Unit,
    onCanceled: () -> Unit,
    modifier: Modifier = Modifier
) {
    // 사용자가 입력한 PIN 번호를 저장하는 상태
    val inputs = remember { mutableStateListOf<String>() }
    // Serves as the LaunchedEffect key, so the clearing effect reruns only when a keypadInfo
    // unequal to the previous one arrives, not on every recomposition.
    val keypadInfo = scene.keypadInfo
    // 키패드 정보가 바뀌면 입력한 PIN 번호를 초기화한다.
    LaunchedEffect(key1 = keypadInfo) {
        // Without this, digits typed on the previous keypad would stay in the remembered list, and
        // the next entry would start partly filled.
        inputs.clear()
    }

    // The padding the scaffold hands to its content is applied to the Box, so the keypad and PIN
    // content are laid out below the top bar.
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                content = {
                    Image(
                        painter = painterResource(id = DrawableResources.ic_24_close_black),
                        contentDescription = "닫기",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .clickable { onCanceled() },
                        contentScale = ContentScale.Inside,
                    )
                }
            )
        }
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // 화면 최하단부에 키패드를 위치시킨다.
            PinKeypad(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(330.dp),
                keypadInfo = scene.keypadInfo,
                onDigit = {
                    inputs.add(it)
                    if (inputs.size == scene.passcodeSize) {
                        // Fires only when the size equals passcodeSize exactly; with a size of 6,
                        // the sixth digit triggers it. The live state list itself is passed, so
                        // later adds or clears are visible through the caller's reference.
                        onVerifyPin(inputs)
                    }
                },
                onDelete = { inputs.removeLastOrNull() }
            )

            // PIN 컨텐츠 - 화면의 최상단부에 정렬
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val passcodeText = stringResource(id = StringIds.base_passcode_enter_again)
                // weight(1f) gives the content all the column height left after the 278 dp spacer
                // below it.
                PinContent(
                    title = passcodeText,
                    pin = inputs,
                    count = scene.passcodeSize,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 20.dp),
                    bottomContent = createPinErrorMessage(scene.failCount, scene.failMessage)
                )
                // The keypad is 330 dp tall, so the bottom 52 dp (330 − 278) of the weighted
                // content area sits over the top of the keypad.
                Spacer(modifier = Modifier.height(278.dp))
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
    }
}
