/*
 * Draws one key of a PIN keypad as a flat, rounded Card that fills the row's height and takes an
 * equal share of its width. The three overloads differ only in what the key shows: text, a
 * drawable resource or a bitmap. Every variant marks itself as a button for accessibility and adds
 * the same touch-down haptic, so taps feel alike whatever the key shows.
 */
package app.pin.composable

import android.graphics.Bitmap
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RowScope.Keypad(
  modifier: Modifier = Modifier,
  text: String = "",
  onClick: () -> Unit = {}
) {

  // weight(1f) on each key inside the caller's Row splits the width evenly, so a row of three keys
  // gets a third each.
  Card(
    onClick = onClick,
    modifier = modifier
      .fillMaxHeight()
      .weight(1f)
      .semantics { role = Role.Button }
      .withHapticOnTouch(view = LocalView.current),
    elevation = 0.dp,
    shape = RenbezaTheme.shapes.shape8,
    content = {
      Text(
        modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
        style = RenbezaTheme.typography.title1,
        textAlign = TextAlign.Center,
        color = RenbezaTheme.colors.neutral1,
        text = text
      )
    }
  )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RowScope.Keypad(
  @DrawableRes
  resId: Int,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {}
) {

  Card(
    onClick = onClick,
    modifier = modifier
      .fillMaxHeight()
      .weight(1f)
      .semantics { role = Role.Button }
      .withHapticOnTouch(view = LocalView.current),
    elevation = 0.dp,
    shape = RenbezaTheme.shapes.shape8,
    content = {
      Image(
        modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
        contentDescription = null,
        painter = painterResource(resId)
      )
    }
  )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RowScope.Keypad(
  bitmap: Bitmap,
  contentDescription: String?,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {}
) {

  Card(
    onClick = onClick,
    modifier = modifier
      .fillMaxHeight()
      .weight(1f)
      .semantics {
        role = Role.Button
        // The label is set only when non-null. The inner Image passes null, so the description
        // lives on the clickable card rather than on its child.
        if (contentDescription != null) this.contentDescription = contentDescription
      }
      .withHapticOnTouch(view = LocalView.current),
    elevation = 0.dp,
    shape = RenbezaTheme.shapes.shape8,
    content = {
      Image(
        modifier = Modifier.fillMaxHeight(),
        contentDescription = null,
        bitmap = bitmap.asImageBitmap()
      )
    }
  )
}

// Plays a keyboard-tap haptic on touch down without consuming the event
@OptIn(ExperimentalComposeUiApi::class)
private fun Modifier.withHapticOnTouch(view: View): Modifier {
  // pointerInteropFilter hands over raw MotionEvents, which lets the code see the press before
  // Card handles the click.
  return pointerInteropFilter {
    view.apply {
      // Only ACTION_DOWN triggers feedback, so one press gives a single tap however many move or
      // up events follow.
      if (it.action == MotionEvent.ACTION_DOWN) {
        this.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
      }
    }
    // Returning false leaves the event unconsumed, so the Card still receives it and fires
    // onClick.
    false
  }
}
