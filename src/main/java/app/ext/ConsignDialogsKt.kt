/*
 * Extension functions that build and show the consignment flow's alert dialogs, mostly through the
 * standardDialog builder passed to showSafely, with two info dialogs built by the rx dialog helper
 * on any Context. Callers hand in callbacks that the buttons invoke, and a null callback leaves
 * that button with no extra action. The fixed fare dialog keeps its current fare in one shared
 * Ref.IntRef. The plus and minus listeners change that fare in steps of 1000, and each change
 * re-runs the text, warning and button updaters. The confirm button then reports the final value.
 */
package app.ext

import analytics2.AnalyticsAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.biz.dialog.createChooseNewCallTypeDialog
import app.consign.binding.CallRequestInfoBinding
import app.consign.binding.FixedFareInputBinding
import app.consign.res.AnimRes
import app.dialog.DialogSpec
import app.dialog.standardDialog
import app.keyboard.dpToPx
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.rx.dialog
import app.ui.util.toMoneyFormatString
import app.ui.util.extractActivity
import app.ui.util.format
import app.ui.util.showSafely
import com.kakao.consignment.presentation.view.activity.ConsignBaseActivity
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import kotlin.jvm.internal.Ref

/**
 * Delegates to the shared call-type chooser and tags its analytics events with the category
 * CONSIGNMENT.
 */
fun Activity.createChooseConsignCallTypeDialog(
  analyticsAdapter: AnalyticsAdapter,
  onCreatePersonalCall: () -> Unit,
  onCreateBizCall: () -> Unit
): Dialog {
  return createChooseNewCallTypeDialog(
    activity = this,
    analyticsAdapter = analyticsAdapter,
    eventMetas = mapOf("category" to "CONSIGNMENT"),
    onCreatePersonalCall = onCreatePersonalCall,
    onCreateBizCall = onCreateBizCall
  )
}

/**
 * Opens the system details screen for this app's own package. FLAG_ACTIVITY_NEW_TASK is needed
 * because the receiver may be a non-Activity Context, and starting an activity from one requires a
 * new task.
 */
private fun Context.openAppDetailsSettings() {
  val intent = Intent(
    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
    Uri.parse("package:$packageName")
  ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  startActivity(intent)
}

/**
 * Dismisses only when the fragment's context resolves to an Activity that is not destroyed. A
 * detached fragment with a null context returns without doing anything. The lint suppression
 * covers Activity.isDestroyed.
 */
@SuppressLint("NewApi")
fun DialogFragment.dismissSafely() {
  val activity = context?.extractActivity() ?: return
  if (!activity.isDestroyed) {
    dismiss()
  }
}

fun Activity.showKakaoPayConnect(
  onConfirm: (() -> Unit)?
) {
  standardDialog {
    message(StringIds.consign_error_disconnect_pay)
    positiveButton {
      text(StringIds.base_confirm)
      onClick {
        onConfirm?.invoke()
      }
    }
  }.let(::showSafely)
}

fun Activity.showLimitedUserDialog(
  onCustomerCenter: (() -> Unit)?,
  onNegative: (() -> Unit)?
) {
  standardDialog {
    message(StringIds.consign_error_block_service)
    positiveButton {
      text(StringIds.consign_customer_center)
      onClick {
        onCustomerCenter?.invoke()
      }
    }
    negativeButton {
      text(StringIds.base_confirm)
      onClick {
        onNegative?.invoke()
      }
    }
  }.let(::showSafely)
}

fun Activity.showPayPasswordLimitDialog(
  onReRegister: (() -> Unit)?,
  onPayPasswordCancel: (() -> Unit)?,
  cancelListener: (() -> Unit)?
) {
  standardDialog {
    message(StringIds.consign_error_pay_pwd_error)
    positiveButton {
      text(StringIds.consign_error_re_register)
      onClick {
        onReRegister?.invoke()
      }
    }
    negativeButton {
      text(StringIds.base_cancel)
      onClick {
        onPayPasswordCancel?.invoke()
      }
    }
  }.apply {
    // A dismiss listener fires on every dismissal, whatever the cause, so cancelListener can run
    // in addition to a button callback rather than only on cancel.
    setOnDismissListener {
      cancelListener?.invoke()
    }
  }.let(::showSafely)
}

/**
 * Shows a stepper for a fixed fare bounded by minFare and maxFare, starting from
 * dialogInfo.fixedViewFare, and passes the chosen fare to onClick on confirm.
 */
fun Activity.showInputFixedViewFareDialog(
  dialogInfo: ConsignHomeViewModel.ShowInputFixedViewFare,
  onClick: (Int) -> Unit
) {
  val binder = FixedFareInputBinding.inflate(layoutInflater)
  // The fare lives in an IntRef so the local updateViews function, both click listeners and the
  // confirm lambda all read and write the same mutable value.
  val fixedViewFare = Ref.IntRef().apply {
    element = dialogInfo.fixedViewFare
  }

  val minFare = dialogInfo.minFare
  val maxFare = dialogInfo.maxFare
  // All three updaters read the same current fare. The shake flag only affects the button updater,
  // which animates the field when the fare sits at a bound.
  fun updateViews(shake: Boolean) {
    updateFareText(binder, this, fixedViewFare)
    updateFareWarning(fixedViewFare, dialogInfo, binder, this, minFare, maxFare)
    updateFareButtons(fixedViewFare, minFare, binder, this, maxFare, shake)
  }
  // initial state, without shaking
  updateViews(false)
  // listeners
  binder.directFareMinus.setOnClickListener {
    // Re-renders with shake set to true. Because the stepper functions return early at a bound,
    // only the tap that lands on a bound shakes the field, and further taps do nothing.
    decreaseFixedFare(fixedViewFare, minFare, binder, this, dialogInfo, maxFare, updateViews = { updateViews(true) })
  }
  binder.directFarePlus.setOnClickListener {
    increaseFixedFare(fixedViewFare, maxFare, binder, this, dialogInfo, minFare, updateViews = { updateViews(true) })
  }
  // dialog
  standardDialog {
    customView(binder.root)
    cancelable(true)
    title(StringIds.consign_call_request_input_fixed_fare_dialog_title)
    positiveButton {
      text(StringIds.base_confirm)
      onClick {
        // result
        onClick(fixedViewFare.element)
      }
    }
    negativeButton {
      text(StringIds.base_cancel)
    }
  }.let(::showSafely)
}

fun ConsignBaseActivity.showErrorDialog(
  errorMessage: String?,
  goToHome: Boolean = false
) {
  // A null message shows no dialog at all. With goToHome set, confirming also navigates back to
  // the consignment home.
  if (errorMessage == null) {
    return
  }
  standardDialog {
    message(errorMessage)
    positiveButton {
      text(StringIds.base_confirm)
      onClick {
        if (goToHome) {
          goToConsignHome()
        }
      }
    }
  }.let(::showSafely)
}

fun Activity.showMaxActiveCallWarn() {
  standardDialog {
    message(StringIds.base_service_unavailable_long)
    positiveButton {
      text(StringIds.base_confirm)
    }
  }.let(::showSafely)
}

fun Activity.showCallRequestInfoDialog() {
  val binding = CallRequestInfoBinding.inflate(layoutInflater, null, false)

  // The image gets a centred, weighted, wrap-content layout only when the screen width minus
  // dpToPx(40) exceeds dpToPx(400). For example, if those give 80 and 800, a 960px-wide screen
  // leaves 880 and takes this branch, while a 720px screen leaves 640 and stretches the image to
  // the parent width.
  if (this.resources.displayMetrics.widthPixels - dpToPx(40) > dpToPx(400)) {
    binding.ivImage.layoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
      weight = 1F
      gravity = Gravity.CENTER_HORIZONTAL
    }
  } else {
    binding.ivImage.layoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )
  }

  standardDialog {
    customView(binding.root)
    positiveButton {
      text(StringIds.base_confirm)
      dismissOnClick(true)
    }
  }.let(::showSafely)
}

fun Activity.showPinLock(
  onConfirmClick: () -> Unit
) {
  // Uses the predefined PinLocked spec instead of a builder block, forwarding the confirm
  // callback.
  standardDialog(DialogSpec.PinLocked(onConfirmClick = { onConfirmClick() }))
    .let(::showSafely)
}

fun Context.showNotGrantedInfoDialog(message: String) {
  dialog(this) {
    message(message)
    positive(StringIds.base_confirm)
  }
}

fun Context.showDoNotShowAgainInfoDialog(message: String) {
  dialog(this) {
    message(message)
    // Confirming sends the user to this app's system settings page through openAppDetailsSettings.
    // Cancelling only closes the dialog.
    positive(resources.getString(StringIds.taxi_move_to_system_settings)) {
      openAppDetailsSettings()
    }
    negative(StringIds.base_cancel)
  }
}

private fun updateFareText(
  binding: FixedFareInputBinding,
  activity: Activity,
  fixedFare: Ref.IntRef
) {
  // Formats the fare with the base won-price string, putting the money-formatted amount into its
  // fare placeholder.
  binding.directFareEditing.setText(
    StringIds.base_format_won_price.format(activity,
      "fare" to fixedFare.element.toMoneyFormatString()
    )
  )
}

private fun updateFareWarning(
  fixedViewFare: Ref.IntRef,
  dialogInfo: ConsignHomeViewModel.ShowInputFixedViewFare,
  binding: FixedFareInputBinding,
  activity: Activity,
  minFare: Int,
  maxFare: Int
) {
  // Branch order gives the estimated fare priority, so if estimatedFare equals minFare the
  // recommendation text shows instead of the minimum warning. The else branch clears only the
  // text, so the colour set by an earlier branch stays until another branch changes it.
  when {
    fixedViewFare.element == dialogInfo.estimatedFare -> {
      binding.directFareWarn.setTextColor(ContextCompat.getColor(activity, ColorResources.primary1))
      binding.directFareWarn.text = activity.getString(StringIds.consign_ai_recommend_fare)
    }
    fixedViewFare.element <= minFare -> {
      binding.directFareWarn.setTextColor(ContextCompat.getColor(activity, ColorResources.primary5))
      binding.directFareWarn.text = activity.getString(StringIds.consign_retry_minimum_fare)
    }
    fixedViewFare.element >= maxFare -> {
      binding.directFareWarn.setTextColor(ContextCompat.getColor(activity, ColorResources.primary5))
      binding.directFareWarn.text = activity.getString(StringIds.consign_retry_maximum_fare)
    }
    else -> {
      binding.directFareWarn.text = ""
    }
  }
}

private fun updateFareButtons(
  fixedViewFare: Ref.IntRef,
  minFare: Int,
  binding: FixedFareInputBinding,
  activity: Activity,
  maxFare: Int,
  shake: Boolean
) {
  // A fare at or below minFare turns off only the minus icon, and one at or above maxFare turns
  // off only the plus icon. If minFare is not below maxFare, the first branch always wins.
  when {
    fixedViewFare.element <= minFare -> {
      if (shake) {
        binding.directFareEditing.startAnimation(
          AnimationUtils.loadAnimation(activity, AnimRes.consign_anim_shake)
        )
      }
      binding.directFarePlus.setImageResource(DrawableResources.ic_24_plus_on)
      binding.directFareMinus.setImageResource(DrawableResources.ic_24_minus_off)
    }
    fixedViewFare.element >= maxFare -> {
      if (shake) {
        binding.directFareEditing.startAnimation(
          AnimationUtils.loadAnimation(activity, AnimRes.consign_anim_shake)
        )
      }
      binding.directFarePlus.setImageResource(DrawableResources.ic_24_plus_off)
      binding.directFareMinus.setImageResource(DrawableResources.ic_24_minus_on)
    }
    else -> {
      binding.directFarePlus.setImageResource(DrawableResources.ic_24_plus_on)
      binding.directFareMinus.setImageResource(DrawableResources.ic_24_minus_on)
    }
  }
}

private fun decreaseFixedFare(
  fixedViewFare: Ref.IntRef,
  minFare: Int,
  binding: FixedFareInputBinding,
  activity: Activity,
  dialogInfo: ConsignHomeViewModel.ShowInputFixedViewFare,
  maxFare: Int,
  updateViews: () -> Unit
) {
  // A fare at or below minFare returns without re-rendering. Otherwise the fare drops by 1000. For
  // example, 11000 with minFare 10000 becomes 10000, and the re-render shakes the field and turns
  // the minus icon off.
  if (fixedViewFare.element <= minFare) {
    return
  } else {
    fixedViewFare.element -= 1000
    updateViews.invoke()
  }
}

private fun increaseFixedFare(
  fixedViewFare: Ref.IntRef,
  maxFare: Int,
  binding: FixedFareInputBinding,
  activity: Activity,
  dialogInfo: ConsignHomeViewModel.ShowInputFixedViewFare,
  minFare: Int,
  updateViews: () -> Unit
) {
  // Mirrors the decrease step. At or above maxFare nothing happens; otherwise the fare rises by
  // 1000. For example, 19000 with maxFare 20000 becomes 20000, and the plus icon turns off.
  if (fixedViewFare.element >= maxFare) {
    return
  } else {
    fixedViewFare.element += 1000
    updateViews.invoke()
  }
}
