/*
 * Routes the app to the screen that matches a taxi call's status, and holds a few UI helpers used
 * around those screens. showStatusActivity reads TaxiCall.status and hands off to one of the
 * private start or show helpers. Each helper returns false when the current context already is the
 * target screen, and otherwise launches it through startActivityClearingTop. That function always
 * starts the plugin's home intent underneath the target intent and then finishes the calling
 * TaxiBaseActivity. The file also has a star-markup highlighter, a real screen height helper and
 * the business use-code dialog.
 */
package app.location8

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.CallFailActivity
import com.kakao.taxi.ui.CallStatusActivity
import com.kakao.taxi.ui.CancelCallDriverAgreeActivity
import com.kakao.taxi.ui.CancelCallDriverDisAgreeActivity
import com.kakao.taxi.ui.PrePayFailedActivity
import com.kakao.taxi.ui.RatingActivity
import com.kakao.taxi.ui.RejectedActivity
import com.kakao.taxi.ui.ReportedActivity
import com.kakao.taxi.ui.ReservationConfirmActivity
import com.kakao.taxi.ui.RidingCompletedActivity
import com.kakao.taxi.ui.base.TaxiBaseActivity
import com.kakao.taxi.ui.home.AfterDispatchingFragment
import com.kakao.taxi.ui.home.DispatchingFragment
import com.kakao.taxi.ui.home.TaxiHomeActivity
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import timber.log.Timber
import com.kakao.taxi.R
import app.keyboard.showIme
import app.biz.groupselector.GroupSelectorLayouts
import app.biz.groupselector.InputIds
import app.call.session.LocalActiveCallPrefs
import app.dialog.standardDialog
import app.dialog.update
import app.error.getDefaultMessage
import app.reservation.RideState
import app.resources3.StringResourceIds
import app.resources3.ViewIds
import app.resources8.ColorResources
import app.resources8.StringIds
import app.retry.TaxiCallRepository
import app.taxi.TaxiClient
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import app.ui.util.toast
import app.ui.util.showSafely
import app.ui.util.startActivitiesCompat
import app.ui.util.toast as showToast

/**
 * Returns false without navigating when the caller already is CallFailActivity, so a repeated
 * status update does not stack a second copy; true means a launch happened.
 */
private fun startCallFailActivity(context: Context, ride: TaxiCall): Boolean {
    if (context is CallFailActivity) {
        return false
    }
    context.startActivityClearingTop(CallFailActivity.newIntent(context, ride), animSlideUp = false)
    return true
}

private fun startCancelCallDriverDisAgreeActivity(context: Context, ride: TaxiCall): Boolean {
    if (context is CancelCallDriverDisAgreeActivity) {
        return false
    }
    context.startActivityClearingTop(CancelCallDriverDisAgreeActivity.newIntent(context, ride), animSlideUp = false)
    return true
}

private fun startPrePayFailedActivity(context: Context, ride: TaxiCall): Boolean {
    if (context is PrePayFailedActivity) {
        return false
    }
    context.startActivityClearingTop(PrePayFailedActivity.newIntent(context, ride), animSlideUp = false)
    return true
}

private fun startRejectedActivity(context: Context, ride: TaxiCall): Boolean {
    // CancelCallDriverAgreeActivity also suppresses the launch, so a rejected status does not
    // replace that screen once it is showing.
    if (context is RejectedActivity || context is CancelCallDriverAgreeActivity) {
        return false
    }
    context.startActivityClearingTop(RejectedActivity.newIntent(context, ride), animSlideUp = false)
    return true
}

private fun startReportedActivity(context: Context, ride: TaxiCall): Boolean {
    if (context is ReportedActivity) {
        return false
    }
    context.startActivityClearingTop(ReportedActivity.newIntent(context, ride), animSlideUp = false)
    return true
}

private fun startReservationConfirmActivity(context: Context, ride: TaxiCall): Boolean {
    if (context is ReservationConfirmActivity) {
        return false
    }
    context.startActivityClearingTop(ReservationConfirmActivity.newIntent(context, ride), animSlideUp = false)
    return true
}

private fun startRidingCompletedActivity(context: Context, ride: TaxiCall): Boolean {
    // RatingActivity counts as already past this point, so a completed-ride status arriving while
    // rating is shown does not reopen RidingCompletedActivity.
    if (context is RidingCompletedActivity || context is RatingActivity) {
        return false
    }
    context.startActivityClearingTop(RidingCompletedActivity.newIntent(context, ride), animSlideUp = false)
    return true
}

fun Context.goHome() {
    // Drops the cached call before asking the plugin to show home, so screens reached from home do
    // not see the finished call.
    TaxiCallRepository.removeCall()
    TaxiPlugin.navigationApi.home()
}

fun Context.goToCreateCallActivity(isBizCall: Boolean = false, isBlackCategory: Boolean = false, isPetTaxiCategory: Boolean = false, isOriginConfirm: Boolean = false) {
    startCreateCallActivity(this, isBizCall, isBlackCategory, isPetTaxiCategory, isOriginConfirm)
}

fun Context.goToNetworkErrorActivity() {
    TaxiPlugin.navigationApi.networkNotConnected()
}

fun Context.goToTaxiHomeActivity(bizId: String, bizUseCode: String = "", originConfirm: Boolean = false, isFromReservationHome: Boolean = false, isShowBizSelector: Boolean = false, isFromPet: Boolean = false, appointedReservationQRCodeData: AppointedReservationQRCodeData? = null) {
    startTaxiHomeActivity(this, bizId, bizUseCode, originConfirm, isFromReservationHome, isShowBizSelector, isFromPet, appointedReservationQRCodeData)
}

private fun startCreateCallActivity(context: Context, isBizCall: Boolean, isBlackCategory: Boolean, isPetTaxiCategory: Boolean, isOriginConfirm: Boolean) {
    // Business calls use the plugin's dedicated intent without the slide-up animation; the pet and
    // default branches pass animSlideUp = true.
    if (isBizCall) {
        context.startActivityClearingTop(TaxiPlugin.instance.getCreateBizCallActivityIntent(), animSlideUp = false)
    } else {
        context.startActivityClearingTop(when {
            isPetTaxiCategory -> {
                // The pet category opens TaxiHomeActivity with the category string "PET"; every
                // other non-business call uses the plugin's generic intent.
                TaxiHomeActivity.newIntent(context, categoryType = "PET", isOriginConfirm = isOriginConfirm)
            }
            else -> {
                TaxiPlugin.instance.createIntent(context, isOriginConfirm = isOriginConfirm)
            }
        }, animSlideUp = true)
    }
}

/**
 * Strips single-star pairs from fullText and colours each enclosed part. Trace for "a *bc* d": the
 * match "*bc*" is found at index 2 and stored as (2, 2). The closing star at index 5 is removed
 * first, then the opening star at index 2, giving "a bc d" with the span covering 2 to 4. An empty
 * color selects the primary4 resource; otherwise Color.parseColor is used and throws on an
 * unparsable string.
 */
fun highlightText(context: Context, fullText: String, color: String): SpannableString {
    // 1. '*'로 묶인 텍스트를 추출
    val pattern = Pattern.compile("\\*(.*?)\\*")
    val matcher = pattern.matcher(fullText)
    val textsToHighlight = mutableListOf<String>()

    // '*'로 감싸진 텍스트를 추출하여 리스트에 저장
    while (matcher.find()) {
        // Stores the match with its stars so that indexOf can find the exact wrapped text in the
        // string being rewritten.
        textsToHighlight.add("*" + matcher.group(1) + "*")
    }

    // 2. 하이라이트할 부분의 시작 위치와 길이 저장 (별표 제거)
    val spanRanges = mutableListOf<Pair<Int, Int>>()
    var plainText = fullText

    for (text in textsToHighlight) {
        // Searches the partly cleaned text, so earlier pairs are already stripped and this index
        // is valid in the final plain text.
        val startIndex = plainText.indexOf(text)
        // '*'를 제거하고 텍스트를 교체
        val cleanText = text.length - 2
        spanRanges.add(Pair(startIndex, cleanText))
        // The trailing star is removed before the leading one; removing the leading star first
        // would shift the trailing star's index left by one.
        plainText = plainText.replaceRange(startIndex + text.length - 1, startIndex + text.length, "")
        plainText = plainText.replaceRange(startIndex, startIndex + 1, "")
    }

    // 3. SpannableString 생성 및 스타일 적용
    val spannableString = SpannableString(plainText)
    val spanColor = if (color.isNotEmpty()) {
        Color.parseColor(color)
    } else {
        ContextCompat.getColor(context, ColorResources.primary4)
    }

    for (range in spanRanges) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge
        // of the range.
        spannableString.setSpan(ForegroundColorSpan(spanColor), range.first, range.first + range.second, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return spannableString
}

private fun startTaxiHomeActivity(context: Context, bizId: String, bizUseCode: String, isOriginConfirm: Boolean, isFromReservationHome: Boolean, isShowBizSelector: Boolean, isFromPet: Boolean, appointedReservationQRCodeData: AppointedReservationQRCodeData?) {
    val intent = TaxiPlugin.instance.createIntent(context,
        bizId = bizId,
        bizUseCode = bizUseCode,
        isOriginConfirm = isOriginConfirm,
        isFromReservationHome = isFromReservationHome,
        isShowBizSelector = isShowBizSelector,
        isFromPet = isFromPet,
        appointedReservationQRCodeData = appointedReservationQRCodeData
    )

    // The positional true is animSlideUp, which only affects the transition when the caller is
    // CallStatusActivity.
    context.startActivityClearingTop(intent, true)
}


/**
 * Starts two activities at once, with the plugin's home intent first and the target on top. Back
 * from the target therefore lands on home, whatever stack existed before.
 */
private fun Context.startActivityClearingTop(intent: Intent, animSlideUp: Boolean = false) {
    val homeIntent = TaxiPlugin.navigationApi.getHomeIntentForClearTop()
    var component: Intent = intent
    val isFromCallStatus = this is CallStatusActivity

    // A non-activity context needs a new task to start activities
    if (!isFromCallStatus && this !is Activity) {
        component = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // Both intents go in one array so they are started as one stack rather than as two separate
    // launches.
    startActivitiesCompat(arrayOf(homeIntent, component))

    // When leaving CallStatusActivity, the transition is either the slide-in pair or suppressed
    // entirely with 0, 0; other callers keep the default animation.
    if (isFromCallStatus && animSlideUp) {
        (this as CallStatusActivity).overridePendingTransition(R.anim.activity_in, R.anim.slide_stop)
    } else if (isFromCallStatus && !animSlideUp) {
        (this as CallStatusActivity).overridePendingTransition(0, 0)
    }

    (this as? TaxiBaseActivity)?.finish()
}

/**
 * Returns false when a TaxiHomeActivity already has a DispatchingFragment in fragment_container,
 * so the live screen is left alone. Any other fragment, or any other context type, relaunches home
 * carrying the Dispatch state and returns true.
 */
private fun showDispatchingStatus(context: Context, state: RideState): Boolean {
    val shouldInit = (context as? TaxiHomeActivity)?.let {
        val fragment = it.supportFragmentManager.findFragmentById(ViewIds.fragment_container)
        if (fragment is DispatchingFragment) {
            false
        } else {
            context.startActivityClearingTop(
                TaxiPlugin.instance.createIntent(
                    context,
                    state = state
                ), animSlideUp = false
            )
            true
        }
    } ?: run {
        context.startActivityClearingTop(
            TaxiPlugin.instance.createIntent(
                context,
                state = state
            ), animSlideUp = false
        )
        true
    }
    return shouldInit
}

/**
 * Same contract as showDispatchingStatus, but it checks for AfterDispatchingFragment and passes
 * the AfterDispatch state.
 */
private fun showAfterDispatchingStatus(context: Context, state: RideState): Boolean {
    val shouldInit = (context as? TaxiHomeActivity)?.let {
        val fragment = it.supportFragmentManager.findFragmentById(ViewIds.fragment_container)
        if (fragment is AfterDispatchingFragment || fragment is AfterDispatchingFragment) {
            false
        } else {
            context.startActivityClearingTop(
                TaxiPlugin.instance.createIntent(
                    context,
                    state = state
                ), animSlideUp = false
            )
            true
        }
    } ?: run {
        context.startActivityClearingTop(
            TaxiPlugin.instance.createIntent(
                context,
                state = state
            ), animSlideUp = false
        )
        true
    }
    return shouldInit
}

/**
 * getRealMetrics reports the full display size, so the height includes areas such as the
 * navigation bar that getMetrics can leave out.
 */
fun Activity.realScreenHeight(): Int {
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getRealMetrics(displayMetrics)
    val realScreenHeight = displayMetrics.heightPixels
    return realScreenHeight
}

/**
 * Returns true when navigation was started or state was cleared, and false when the current screen
 * already matches or the call was canceled before dispatch. Several statuses share a screen:
 * DISPATCHED, PASSENGER_WAITING and DRIVING all go to the after-dispatch home state.
 */
fun Context.showStatusActivity(call: TaxiCall): Boolean {
    Timber.d("marlow : showStatusActivity = ${call.status} id : ${call.id}")
    // Returns before the id is stored, so a call canceled before dispatch is never recorded as the
    // active call.
    if(call.status == TaxiCall.Status.CANCELED_BEFORE_DISPATCH) {
        return false
    }
    // Records this call as the active one before routing; the terminal branches below remove it
    // again.
    LocalActiveCallPrefs.set(call.id)
    return when (call.status) {
        TaxiCall.Status.RESERVING, TaxiCall.Status.RESERVED, TaxiCall.Status.RESERVATION_APPROACHING -> {
            startReservationConfirmActivity(this, call)
        }
        TaxiCall.Status.DISPATCHING -> {
           showDispatchingStatus(this, RideState.Dispatch(call))
        }
        TaxiCall.Status.DISPATCHING_FAILED -> {
            // A dispatch failure splits on the pre-pay result, but any call with a reservation
            // goes back to ReservationConfirmActivity regardless of the failure type.
            if (call.dispatchResult?.status == "PRE_PAY_FAILED") {
                if (call.reservation == null) {
                    startPrePayFailedActivity(this, call)
                } else {
                    startReservationConfirmActivity(this, call)
                }
            } else {
                if (call.reservation == null) {
                    startCallFailActivity(this, call)
                } else {
                    startReservationConfirmActivity(this, call)
                }
            }
        }
        TaxiCall.Status.DISPATCHED, TaxiCall.Status.PASSENGER_WAITING -> {
            showAfterDispatchingStatus(this, RideState.AfterDispatch(call))
        }
        TaxiCall.Status.REJECT_AFTER_DISPATCH -> {
            startRejectedActivity(this, call)
        }
        TaxiCall.Status.REPORTED -> {
            startReportedActivity(this, call)
        }
        TaxiCall.Status.CANCELED_AFTER_DISPATCH -> {
            startCancelCallDriverDisAgreeActivity(this, call)
        }
        TaxiCall.Status.DRIVING -> {
            showAfterDispatchingStatus(this, RideState.AfterDispatch(call))
        }
        TaxiCall.Status.DRIVING_COMPLETED -> {
            startRidingCompletedActivity(this, call)
        }
        TaxiCall.Status.TERMINATED_BY_PASSENGER -> {
            // Clears both the stored active id and the cached call before leaving, so the
            // terminated call is not restored.
            LocalActiveCallPrefs.remove(false)
            TaxiCallRepository.removeCall()
            if(this is TaxiBaseActivity) {
                goToTaxiHome()
            } else {
                // With default arguments this takes the non-business, non-pet branch of
                // startCreateCallActivity, which uses the slide-up animation.
                goToCreateCallActivity()
            }
            true
        }
        else -> {
            // Any status not listed above is treated as finished: the active id is cleared and
            // goHome also removes the cached call.
            LocalActiveCallPrefs.remove(false)
            goHome()
            true
        }
    }
}

/**
 * Shows a dialog for editing the business use reason of call. The confirm button sends the trimmed
 * text to the server from the activity's lifecycleScope, and the dialog is dismissed only on
 * success. On failure it stays open and shows a toast.
 */
fun ComponentActivity.showUseCodeDialog(call: TaxiCall) {
    val dialog: Dialog = standardDialog {
        title(StringIds.taxi_history_btn_use_code)
        customView(GroupSelectorLayouts.biz_group_selector_edit_form)
        negativeButton {
            text(StringIds.base_cancel)
            onClick { dismiss() }
        }
        positiveButton {
            text(StringIds.base_confirm)
            onClick {
                // The edit field lives in the custom form layout, so it is looked up on the built
                // dialog at click time.
                val et = this@standardDialog.dialog.findViewById<TextInputEditText>(InputIds.et_input)
                val input = et?.text.toString().trim()

                this@showUseCodeDialog.lifecycleScope.launch {
                    // Cancellation is rethrown, any other failure is shown to the user
                    val result: Result<Unit> = try {
                        // A normal return counts as success; any exception becomes a failure
                        // result handled by fold below.
                        TaxiClient.taxi.sendUseCode(call.id, input)
                        Result.success(Unit)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    result.fold(
                        onSuccess = {
                            call.bizGroup?.useReason = input
                            this@standardDialog.dialog.dismiss()
                            this@showUseCodeDialog.toast(StringIds.taxi_after_dispatch_biz_usecode_change)
                        },
                        onFailure = { exc ->
                            if (exc is GatewayException && exc.code == 60000) {
                                // Gateway error code 60000 gets its own invalid-account message;
                                // every other error uses the exception's default message.
                                this@showUseCodeDialog.toast(this@showUseCodeDialog.getString(StringIds.taxi_callview_biz_error_dialog_invalid_account_message))
                            } else {
                                this@showUseCodeDialog.showToast(exc.getDefaultMessage(this@showUseCodeDialog, false))
                            }
                        }
                    )
                }
            }
        }
    }


    // The !! requires the custom form to contain et_input; standardDialog must already have
    // inflated the view for this lookup to work.
    val et = dialog.findViewById<TextInputEditText>(InputIds.et_input)!!
    // Keeps the confirm button enabled only while the trimmed input is non-blank. Whitespace-only
    // text therefore cannot be sent.
    et.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val input = s?.toString()?.trim() ?: ""
            dialog.update {
                positiveButton {
                    enabled(input.isNotBlank())
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    // The spoken label is attached only while an accessibility service is running.
    if (accessibilityServiceIsEnabled()) {
        et.viewAccessibilityDelegate("이용사유")
    }

    et.hint = getString(StringResourceIds.taxi_riding_biz_use_code_hint)
    // The existing reason is filled in after the watcher is attached, so setText fires
    // afterTextChanged and the confirm button starts enabled when a reason is present.
    call.bizGroup?.useReason?.let {
        et.setText(it)
    }

    // Focus is requested before the keyboard is shown so that the keyboard targets this field; the
    // dialog is then shown through showSafely.
    et.requestFocus()
    et.showIme()
    dialog.showSafely()
}
