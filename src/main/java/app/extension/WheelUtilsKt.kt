/*
 * Shared Kotlin extension and helper functions for the ride-call screens. They cover date and
 * money formatting, keyboard and dialog handling, coupon, fare and payment lookups, name masking,
 * duration text, and two coroutine-based rate limiters. The functions are mostly independent.
 * formatFixedFareWord and displayName both use toMoneyFormatString. The rate limiters keep their
 * state in the lambda they return, so each returned function has its own timer.
 */
package app.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.dialog.StandardDialogScope
import app.dialog.standardDialog
import app.resources8.StringIds
import app.ui.util.extractActivity
import app.ui.util.format
import com.kakao.wheel.domain.model.api.BillingPaymentType
import com.kakao.wheel.domain.model.api.BizPaymentMethod
import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.domain.model.api.isAIFareCall
import com.kakao.wheel.domain.model.api.isEconomyCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.domain.model.api.isPremiumCoupon
import com.kakao.wheel.domain.model.api.isStandardCoupon
import com.kakao.wheel.vertical.plugin.WheelPlugin
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import payment4.PaymentProviders
import payment4.UseStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxbinding3.view.focusChanges
import wheel.call.cache.CallPrefs

/**
 * Any formatting exception yields "-" instead of propagating, so the shown code never returns null
 * despite the nullable type.
 */
fun Date.timeFormat(timeFormat: SimpleDateFormat): String? =
    try {
        timeFormat.format(this)
    } catch (e: Exception) {
        "-"
    }

fun Date.toCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar
}

/**
 * Fares under 10000 get comma grouping, e.g. 9500 gives "9,500원". Larger fares are split into
 * ten-thousands and thousands, e.g. 25300 gives man=2, cheon=5 and "2만 5천원". The hundreds are
 * dropped, so 20500 gives "2만원".
 */
fun Int.formatFixedFareWord(): String {
    val stringBuilder = java.lang.StringBuilder()
    when (this < 10000) {
        true -> stringBuilder.append(toMoneyFormatString(this)).append("원").toString()
        false -> {
            val man = this / 10000
            val mok = this % 10000
            val cheon = mok / 1000
            when (cheon == 0) {
                true -> stringBuilder.append("${man}만원").toString()
                false -> stringBuilder.append("${man}만 ${cheon}천원").toString()
            }
        }
    }
    // Both branches above only append to the builder, so this line produces the actual result.
    return stringBuilder.toString()
}

/**
 * Only an Activity context can host the dialog; an application or service context returns null and
 * shows nothing.
 */
fun Context.standardDialog(updater: StandardDialogScope.() -> Unit): Dialog? {
    val context = this
    return when (context is Activity) {
        true -> (context as Activity).standardDialog(updater)
        else -> null
    }
}

/**
 * RxBinding emits the current focus state right away, so the listener also runs once on subscribe.
 * The Disposable is discarded, so callers cannot cancel this subscription.
 */
@SuppressLint("CheckResult")
fun View.focusChanges(listener: (Boolean) -> Unit) {
    focusChanges()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(listener::invoke)
}

/**
 * RxBinding emits the current text immediately, so the listener also sees the initial content, not
 * only later edits.
 */
@SuppressLint("CheckResult")
fun EditText.textChanging(listener: (CharSequence) -> Unit) {
    textChanges()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(listener::invoke)
}

fun View.showKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}


/**
 * A null context, meaning the fragment is detached, or a destroyed activity skips dismiss
 * entirely.
 */
@SuppressLint("NewApi")
fun DialogFragment.dismissSafely() {
    val activity = context?.extractActivity()
    if (activity != null && !activity.isDestroyed) {
        this.dismiss()
    }
}

fun WheelCoupon.displayName(): String {
    return "[${toMoneyFormatString(discountValue)}원 할인] $name"
}

fun WheelCoupon.expiredDate(): String {
    return SimpleDateFormat("~yyyy.MM.dd", Locale.getDefault()).format(usableUntil)
}

/**
 * A coupon flagged as both standard and premium gets no suffix, which is why the combined check
 * must come before the single checks.
 */
fun WheelCoupon.getDescriptionPostfix(): String {
    return when {
        (isStandardCoupon() && isPremiumCoupon()) -> ""
        isPremiumCoupon() -> " ${WheelPlugin.applicationContext.getString(StringIds.wheel_coupon_premium_only)}"
        isStandardCoupon() -> " ${WheelPlugin.applicationContext.getString(StringIds.wheel_coupon_standard_only)}"
        else -> ""
    }
}

fun WheelCall.getEventNameByCallType(): String {
    return when {
        isEconomyCall() -> "economy"
        isPremiumCall() -> "premium"
        else -> "standard"
    }
}

/**
 * Focus is requested at once, but the soft input is shown only after the delay, once the view has
 * had time to take focus.
 */
fun View.showKeyboardWithDelay(delay: Long) {
    requestFocus()
    postDelayed({
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, delay)
}

/**
 * Matching is by id, using coupon?.id, so a null coupon only matches an element whose id equals
 * null. Returns null rather than -1 when nothing matches.
 */
fun List<WheelCoupon>.getIndex(coupon: WheelCoupon?): Int? {
    this.forEachIndexed { index, wheelCoupon ->
        if (wheelCoupon.id == coupon?.id) return index
    }
    return null
}

/**
 * The branch order decides the result. The point-payment and hidden-fare checks disable everything
 * first, and business premium wins over the business card type. The map lookups return null when
 * the key is absent.
 */
fun Map<String, UseStatus>.getTPointEnableStatus(
    serviceType: ServiceType?,
    isBizCall: Boolean,
    bizPayInitType: BizPaymentMethod?,
    bizIsPayByPoint: Boolean,
    showFareType: Boolean
): UseStatus? =
    when {
        isBizCall && bizIsPayByPoint -> UseStatus.DISABLED
        !showFareType -> UseStatus.DISABLED
        isBizCall && serviceType == ServiceType.PREMIUM ->
            this[BillingPaymentType.BizPremium.value]

        isBizCall && bizPayInitType == BizPaymentMethod.PERSONAL_CARD ->
            this[BillingPaymentType.BizPersonal.value]

        isBizCall && bizPayInitType == BizPaymentMethod.CORPORATE_CARD ->
            this[BillingPaymentType.BizCorporate.value]

        serviceType == ServiceType.PREMIUM ->
            this[BillingPaymentType.Premium.value]

        // A business call that matched no business key above is disabled instead of falling back
        // to the standard key.
        isBizCall -> UseStatus.DISABLED

        else -> this[BillingPaymentType.Standard.value]
    }

/**
 * The call is completed through the plugin API before its cached entry is removed; a null id does
 * neither.
 */
fun removeWheelActiveCall(callId: String?) {
    if (callId != null) {
        WheelPlugin.pluginContext.activeCallApi.complete(callId)
        CallPrefs.removeActiveCall(callId)
    }

}

/**
 * Falls back to 2000 when either the estimation or its retry fare is null.
 */
fun getRetryAdditionalFare(estimation: FareInfo?) = estimation?.retryCallAdditionalFare ?: 2000

fun getPhoneFormatNumber(number: String?): String {
    if (number == null) return ""
    // formatNumber can return null for input it cannot format, so the raw number is returned
    // unchanged in that case.
    return PhoneNumberUtils.formatNumber(number, "KR") ?: number
}

/**
 * The elvis applies to the whole when. If a recommended estimation is absent and no estimation
 * matches the call's type, the first STANDARD estimation is used, or null if there is none.
 */
fun List<Estimation>.getNewFareTypeEstimation(currentCall: WheelCall, recommendEstimation: Estimation?) =
    when {
        recommendEstimation != null -> recommendEstimation
        currentCall.isEconomyCall() -> this.firstOrNull { it.serviceType == ServiceType.ECONOMY.value }
        currentCall.isPremiumCall() -> this.firstOrNull { it.serviceType == ServiceType.PREMIUM.value }
        else -> this.firstOrNull { it.serviceType == ServiceType.STANDARD.value }
    } ?: this.firstOrNull { it.serviceType == ServiceType.STANDARD.value }

/**
 * Two-character names keep the first character only, e.g. "AB" becomes "A*". Longer names keep
 * both ends, e.g. "ABCD" becomes "A**D". A single character stays as it is, because index 0 is
 * also the last index, and an empty string stays empty.
 */
fun String?.maskName(): String {
    if (this == null) return ""
    return if (this.length == 2) {
        this[0].toString() + "*"
    } else {
        var result = ""
        for (i in 0 until this.length) {
            result += if (i == 0 || i == this.length - 1) {
                this[i]
            } else {
                "*"
            }
        }

        result
    }
}

fun PaymentProviders.PaymentMethod2.isBizCorporateCard(): Boolean {
    return this.id == "corporate_card"
}

fun PaymentProviders.PaymentMethod2.isOffline(): Boolean {
    return this.id == "offline"
}

/**
 * 60 is special-cased to print hours alone. Other values of 61 and up print both parts, e.g. 125
 * gives 2 hours and 5 minutes, and 120 gives 2 hours and 0 minutes.
 */
fun Int.toMinuteDurationStringForHoursMin(context: Context): CharSequence {
    return if (this in (0..59)) {
        StringIds.base_format_minute.format(context, "minute" to this)
    } else if (this == 60) {
        StringIds.base_format_hour.format(context, "hour" to 1)
    } else {
        "${StringIds.base_format_hour.format(context, "hour" to this / 60)} ${
            StringIds.base_format_minute.format(context,
                "minute" to this % 60
            )
        }"
    }
}

/**
 * Only the largest unit is printed and the remainder is discarded, e.g. 150 gives 2 hours and 3000
 * gives 2 days.
 */
fun Long.toMinuteDurationStringForDaysHoursMin(context: Context): CharSequence {
    return if (this in (0..59)) {
        StringIds.base_format_minute.format(context, "minute" to this)
    } else if (this in (60..1439)) {
        StringIds.base_format_hour.format(context, "hour" to this / 60)
    } else {     //1440이상
        StringIds.wheel_format_day.format(context, "day" to this / (24 * 60))
    }
}

fun LocationRequest.toLatLngText(): String {
    return "${this.lat},${this.lng}"
}

fun WheelCall.RetryType.getRetryCallKind(call: WheelCall): Int? {
    return when {
        (this == WheelCall.RetryType.RECOMMEND) -> 5
        (this == WheelCall.RetryType.CURRENT && call.isAIFareCall()) -> 5
        else -> null
    }
}

fun toMoneyFormatString(value: Int) =
    DecimalFormat("#,##0").format(value)

/**
 * Each call cancels the pending job, so only the last value passed within delayMillis of quiet
 * reaches the callback. The callback runs inside coroutineScope.
 */
fun <T> debounce(
    delayMillis: Long = 300L,
    coroutineScope: CoroutineScope,
    callback: (T) -> Unit
): (T) -> Unit {
    var job: Job? = null
    return { value: T ->
        job?.cancel()
        job = coroutineScope.launch {
            delay(delayMillis)
            callback(value)
        }
    }
}

/**
 * The condition is true when no job exists or the last one has completed. The first value runs the
 * callback at once, and later values are dropped until both the callback and the delay have
 * finished.
 */
fun <T> throttleFirst(
    time: Long = 500L,
    coroutineScope: CoroutineScope,
    callback: (T) -> Unit
): (T) -> Unit {
    var job: Job? = null

    return { value: T ->
        if (job?.isCompleted != false) {
            job = coroutineScope.launch {
                callback(value)
                delay(time)
            }
        }
    }
}
