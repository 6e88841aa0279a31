/*
 * Extension helpers for the "now here" screens. They paint a two-colour diagonal gradient onto a
 * TextView, turn a `**text**` marker into a coloured span, and build three modal, non-cancelable
 * dialogs through standardDialog's updater block. The restricted-area dialog is returned unshown.
 * The other two fill child views of their custom layout after the dialog is built, then call
 * showSafely themselves. The first-write profile dialog sets the activity as lifecycle and
 * saved-state owner on the dialog's decor view before it puts Compose content into the ComposeView
 * inside it.
 */
package app.media

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.nowhere.model.UserMe
import app.navigation.Navigation
import app.identity.DismissAction
import app.identity.IntentFactory
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.resources2.Colors
import app.resources2.Drawables
import app.resources2.Ids
import app.resources2.Layouts
import app.resources8.StringIds
import app.ui.util.IsoDateParser
import app.ui.util.TextStyle
import app.ui.util.applyStyle
import app.ui.util.colorize
import app.ui.util.replace
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toast
import app.compose2.fixedFontSize
import app.renbeza.setRenbezaContent
import compose.widget.text.RenbezaText
import nowhere.ui.NowHereUserProfileImageView
import unnamed.RenbezaTheme

public fun TextView.applyNowHereGradient(): Unit {
  // The gradient runs from (0,0) to (measured text width, text size), so it lies diagonally across
  // one line of text. Because the width comes from the current text, the gradient has to be
  // applied again whenever the text changes.
  val textWidth = getPaint().measureText(getText().toString())
  val textHeight = getTextSize()
  val colors = intArrayOf(Color.parseColor("#6D43E7"), Color.parseColor("#498DFF"))
  val shader = LinearGradient(
        0f,
        0f,
        textWidth,
        textHeight,
        colors,
        null,
        Shader.TileMode.CLAMP
      )
  // With CLAMP, anything past the measured width or height keeps the end colour instead of
  // repeating the gradient.
  getPaint().setShader(shader)
}

// Replaces the first **text** span with the text colored nowhere_neutral1.
public fun String.applyNowHereStyle(context: Context): CharSequence {
  // An empty string comes back unchanged, with no regex work.
  if(!isNotEmpty()) return this
  // The match is non-greedy, so in "a **b** c **d**" only "b" is captured. The matched range
  // includes the asterisks, so they drop out of the result. "****" does not match, because `.+`
  // needs at least one character.
  val match = Regex("(?:[*]{2}(.+?)[*]{2})").find(input = this)
  if(match == null) return this
  // The pattern has one capture group, so the last group value is the inner text.
  val styledString = match.groupValues.last().colorize(
      ContextCompat.getColor(context, Colors.nowhere_neutral1))
  return SpannableStringBuilder(this).replace(match.range, styledString)
}

public fun Activity.getRestrictedAreaDialog(
  context: Context,
  locationName: String,
  onRequestOpenClick: () -> Unit,
): Dialog {
  // The drawable is looked up through the context parameter, while the dialog and toast use the
  // receiving activity. If the drawable lookup gives null, the dialog has no icon.
  val dialog = standardDialog(this, updater = {
    ContextCompat.getDrawable(context, Drawables.img_160_3d_29)?.let { drawable ->
      icon(ImageSource.DrawableSource(drawable))
    }
    title("Coming Soon")
    message(locationName + "은 준비중인 지역입니다!\n해당 지역의 오픈을 응원하시면\n오픈 신청을 해주세요.")
    negativeButton {
      text("취소")
    }
    positiveButton {
      text("오픈해주세요!")
      // The caller's callback runs before the thank-you toast is shown.
      onClick {
        onRequestOpenClick()
        this@getRestrictedAreaDialog.toast("응원 감사합니다! 조금만 기다려주세요~")
      }
    }
    cancelable(false)
  })
  // The dialog is returned without being shown, so the caller has to show it.
  return dialog
}

public fun TextView.setTextAndApplyNowHereGradient(newText: String) {
  // The text must be set first, because the gradient is sized from the text's measured width.
  setText(newText)
  applyNowHereGradient()
}

public fun AppCompatActivity.showFirstWriteProfileDialog(
  user: UserMe,
  userProfileLauncher: ActivityResultLauncher<Intent>,
  onKeepGoing: () -> Unit,
): Unit {
  // An empty profile name marks a new profile. This flag picks the button actions, the negative
  // label and the message.
  val isNewProfile = user.profile.name.isEmpty()
  val dialog = standardDialog(this, updater = {
    title("프로필을 확인해주세요.")
    customView(Layouts.dialog_first_write_feed_profile)
    positiveButton {
      text(StringIds.base_yes)
      onClick {
        // For a new profile, the positive button opens account editing through the launcher. For
        // an existing profile, it continues straight on.
        if (isNewProfile) {
          userProfileLauncher.launch(Navigation.accountEdit(this@showFirstWriteProfileDialog))
        } else {
          onKeepGoing()
        }
      }
    }
    negativeButton {
      text(if (isNewProfile) "아니오" else "수정할게요")
      onClick {
        // For a new profile, this onClick does nothing. For an existing profile, it opens account
        // editing.
        if (!isNewProfile) {
          userProfileLauncher.launch(Navigation.accountEdit(this@showFirstWriteProfileDialog))
        }
      }
    }
    cancelable(false)
  })
  // A ComposeView inside a dialog window cannot find the activity's owners by itself. They must be
  // set on the decor view before content is set, or composition fails.
  dialog.getWindow()?.getDecorView()?.let { dialogView ->
    dialogView.setViewTreeLifecycleOwner(this@showFirstWriteProfileDialog)
    dialogView.setViewTreeSavedStateRegistryOwner(this@showFirstWriteProfileDialog)
    dialogView.findViewById<ComposeView>(Ids.now_here_first_write_dialog_compose_view)?.setRenbezaContent(content =
        {
  Column(modifier = Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
    NowHereUserProfileImageView(user.toSimpleModel(), 80.dp, 80.dp)
    // The name line appears only when a name exists.
    if(!isNewProfile) {
      RenbezaText(fontSize = 16.dp.fixedFontSize(), modifier = Modifier.padding(vertical = 4.dp),
          style = RenbezaTheme.typography.body1B, color =
          RenbezaTheme.colors.neutral1, text = user.profile.name)
    }
    RenbezaText(fontSize = 16.dp.fixedFontSize(), modifier = Modifier.padding(top = 8.dp),
        style = RenbezaTheme.typography.body1, color =
        RenbezaTheme.colors.neutral2, text =
        if(isNewProfile) "게시글을 작성을 위해\n프로필 등록이 필요합니다.\n등록하시겠어요?"
        else "게시글 작성 시 현재 예시앱에\n등록되어 있는 프로필이 사용됩니다.\n그대로 사용하시겠어요?",
        textAlign = TextAlign.Center)
  }
}

            )
  }
  dialog.showSafely()
}

public fun Activity.showRestrictedUserDialog(
  restrictedUntil: String,
  usageWebUrl: String,
  callback: ((String) -> Unit)? = null,
): Unit {
  val dialog = standardDialog(this, updater = {
    icon(ImageSource.IconStyle.WarningIcon)
    title("이용제한 안내")
    customView(Layouts.dialog_now_here_restricted_user)
    positiveButton {
      text(StringIds.base_confirm)
      onClick {
        callback?.invoke(restrictedUntil)
      }
    }
    cancelable(false)
  })
  // restrictedUntil must be parseable by IsoDateParser. getValue counts ISO weekdays from 1
  // (Monday) to 7 (Sunday), so a Wednesday gives 3, which maps to "수".
  val restrictedDate = IsoDateParser.parse(restrictedUntil)
  val tempWeek = when(restrictedDate.getDayOfWeek().getValue()) {
    1 -> """월"""
    2 -> """화"""
    3 -> """수"""
    4 -> """목"""
    5 -> """금"""
    6 -> """토"""
    7 -> """일"""
    else -> ""
  }
  // Month and day are not zero-padded, for example "~Y년 3월 5일(수)".
  val resultMessage = """이용제한 기간: ~${restrictedDate.getYear()}년 ${restrictedDate.getMonthValue()}월 ${restrictedDate.getDayOfMonth()}일(${tempWeek})"""
  dialog.findViewById<TextView>(Ids.text_restricted_duration)?.text = resultMessage
  // The info text keeps its own content but is restyled with a highlight colour and underline. A
  // throttled tap opens the policy web view at usageWebUrl.
  dialog.findViewById<TextView>(Ids.text_restricted_info)?.let { infoView ->
    infoView.setText(applyStyle(this@showRestrictedUserDialog, infoView.text,
        TextStyle.COLOR_HIGHLIGHT, TextStyle.UNDERLINE))
    infoView.setThrottledOnClickListener(onClick = fun(_: View) {
      this@showRestrictedUserDialog.startActivity(IntentFactory.userawareWebview(context =
          this@showRestrictedUserDialog, title = "지금여기 운영정책", toolbarStatus =
          DismissAction.BACK_BUTTON, url = usageWebUrl))
    })
  }
  dialog.showSafely()
}
