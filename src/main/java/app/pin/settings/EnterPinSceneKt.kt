/*
 * Renders the step of a PIN change flow where the current PIN is entered. A keypad appends digit
 * strings to a remembered state list, and the caller's verify callback gets that list once its
 * size equals the scene's pin size. After a failed check the caller raises scene.failCount, which
 * clears the list. createPinErrorMessage then supplies an error slot that moves focus to the
 * message and plays a reject haptic. The close icon and the reset button only forward to the
 * caller's callbacks.
 */
package app.pin.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.compose.scaffold.RenbezaScaffold
import app.pin.composable.PinContent
import app.pin.composable.PinFamilyKeypad
import app.pin.composable.RoundedOutlinedButton
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeScene
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme
import android.os.Build
import android.view.HapticFeedbackConstants

@Composable
public fun EnterPinScene(
  scene: PinChangeScene.EnterPinScene,
  onVerifyPin: (List<String>) -> Unit,
  onPinResetClick: () -> Unit,
  onCanceled: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // remember keeps the list across recompositions, and PinContent reads it to draw the filled
  // slots, so every add or remove redraws them right away.
  val enteredPin = remember { mutableStateListOf<String>() }
  // Keyed on failCount, so this runs once on first composition and again only when the count
  // changes, for example from 1 to 2 after another failed check.
  LaunchedEffect(scene.failCount) {
    // With failCount 0 on first entry, nothing is cleared.
    if (scene.failCount > 0) {
      enteredPin.clear()
    }
  }
  RenbezaScaffold(
    modifier = modifier,
    topBar = {
      RenbezaAppBars.Flat {
        Image(
          painter = painterResource(DrawableResources.ic_24_close_black),
          contentDescription = "닫기",
          modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .clickable { onCanceled() }
            .semantics { role = Role.Button },
          contentScale = ContentScale.Inside,
        )
      }
    },
  ) { innerPadding ->
    Box(
      modifier = Modifier
        .fillMaxSize()
        .padding(innerPadding),
      contentAlignment = Alignment.TopStart,
    ) {
      // A delete press on an empty list does nothing, because removeLastOrNull returns null
      // instead of throwing.
      PinFamilyKeypad(
        onKeypadClick = { input ->
          enteredPin.add(input)
          if (enteredPin.size == scene.pinSize) {
            // This passes the same state list object the keypad keeps mutating. With pinSize 4,
            // the fourth key press triggers the call.
            onVerifyPin(enteredPin)
          }
        },
        onDeleteKeypadClick = {
          enteredPin.removeLastOrNull()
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
        // bottomContent is null unless the scene carries both a fail message and a nonzero
        // failCount.
        PinContent(
          title = stringResource(StringIds.home_family_passcode_change_origin_passcode_title),
          count = scene.pinSize,
          pin = enteredPin,
          middleContent = { },
          topContent = {
            RoundedOutlinedButton(
              title = stringResource(StringIds.home_family_billing_enter_passcode_passcode_missing_button),
              onClick = onPinResetClick,
              modifier = Modifier.height(34.dp),
            )
          },
          bottomContent = createPinErrorMessage(scene.failCount, scene.failMessage),
          modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .padding(horizontal = 20.dp),
        )

        // This reserves 278dp at the bottom of the column, so the weighted PinContent takes only
        // the height above it.
        Spacer(Modifier.height(278.dp))
      }
    }
  }
}

/**
 * This sample uses failCount 2 with a message, so the error slot is shown. The verify callback
 * stores the entered list in local state.
 */
@Composable
private fun Preview() {
  RenbezaTheme {
    var enteredPins by remember { mutableStateOf(emptyList<String>()) }
    EnterPinScene(
      scene = PinChangeScene.EnterPinScene(
        failCount = 2,
        failMessage = "틀린 어쩌고 저쩌구입니다.",
      ),
      onVerifyPin = { input -> enteredPins = input },
      onPinResetClick = { },
      onCanceled = { },
    )
  }
}

/**
 * 비밀번호가 하나라도 틀린 경우 오류 메시지를 렌더링해야한다.
 *
 * [failMessage]가 없거나 [failCount]가 0이면 null을 반환한다.
 * [failCount]가 0보다 큰 경우 오류 메시지로 포커스를 옮기고 햅틱 피드백을 발생시킨다.
 */
public fun createPinErrorMessage(
  failCount: Int,
  failMessage: String?,
): (@Composable () -> Unit)? {
  // Either missing part yields null. For example, (0, message) and (3, null) both return null. A
  // negative count with a message still returns the slot, but the effect below skips focus and
  // haptics.
  return if (failMessage != null && failCount != 0) {
    {
      // remember keeps one requester per slot, so the instance requested later is the same one
      // attached to the Text.
      val focusRequester = remember { FocusRequester() }
      val focusManager = LocalFocusManager.current
      val lifecycleOwner = LocalLifecycleOwner.current
      val localView = LocalView.current
      // Reruns for each new failCount while the slot stays composed.
      LaunchedEffect(failCount) {
        if (failCount > 0) {
          lifecycleOwner.apply {
            // withResumed waits until the lifecycle is at least RESUMED, and its block cannot
            // suspend, so the delay runs inside a launched coroutine. That coroutine belongs to
            // lifecycleScope, so it is not cancelled when this effect restarts.
            withResumed {
              lifecycleScope.launch {
                // 기존 포커스를 해제한 뒤 잠시 기다렸다가 오류 메시지로 포커스를 옮긴다.
                focusManager.clearFocus(force = true)
                // Focus is cleared first, then this waits 300 ms before moving focus to the
                // message.
                delay(300)
                focusRequester.requestFocus()
              }
            }
          }

          // HapticFeedbackConstants.REJECT exists only from API 30, so older devices get no
          // haptic. The haptic runs after withResumed returns.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            localView.performHapticFeedback(HapticFeedbackConstants.REJECT)
          }
        }
      }

      // focusRequester comes before focusable, which ties the requester to this Text's focus
      // target.
      Text(
        text = failMessage,
        color = RenbezaTheme.colors.primary5,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        style = RenbezaTheme.typography.body2,
        modifier = Modifier
          .focusRequester(focusRequester)
          .focusable()
      )
    }
  } else {
    // With null, PinContent receives no bottom content.
    null
  }
}
