/*
 * Groups Android UI helpers: version-aware Parcelable reads, intent flagging, lifecycle-guarded
 * fragment and dialog calls, and number-to-text formatting. The dialog guards rely on
 * extractActivity to find the hosting Activity, and they skip the call when there is none or it is
 * destroyed. The price, point and unit formatters fill a named placeholder of a string resource
 * through formatCustom.
 */
package app.navi.text

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.resources7.NaviVerticalStringIds
import java.text.DecimalFormat
import java.util.Locale

/**
 * On API 33 and above it uses the typed overload, which needs the reified class. Older APIs fall
 * back to the untyped call, with T inferred from the return type.
 */
inline fun <reified T : Parcelable> Bundle.getCompatibleParcelable(key: String): T? {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
            getParcelable(key, T::class.java)

        else ->
            @Suppress("DEPRECATION")
            getParcelable(key)
    }
}
/**
 * A non-Activity context has no task to launch into, so the new-task flag is added. An Activity
 * context leaves the intent unchanged.
 */
inline fun Intent.addActivityNewTaskFlagIfNeeded(context: Context) {
    if (context !is Activity) {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
/**
 * Runs the block with the fragment's Context as receiver only while the fragment is added.
 * Otherwise the block is silently skipped.
 */
fun Fragment.checkIfAttached(operation: Context.() -> Unit) {
    if (isAdded && context != null) {
        requireContext().apply(operation)
    }
}
@SuppressLint("NewApi")
fun BottomSheetDialogFragment.dismissSafely() {
    val activity = context?.extractActivity()

    if (activity == null || activity.isDestroyed) {
        return
    }
    dismiss()
}
@SuppressLint("NewApi")
fun Dialog.dismissSafely() {
    val activity = context.extractActivity()

    if (activity == null || activity.isDestroyed) {
        return
    }
    dismiss()
}
@SuppressLint("NewApi")
fun Dialog.showSafely() {
    val activity = context.extractActivity()

    if (activity == null || activity.isDestroyed) {
        return
    }
    show()
}
/**
 * Walks down the baseContext chain until an Activity appears. A context that is neither an
 * Activity nor a ContextWrapper ends the search with null.
 */
fun Context.extractActivity(): Activity? {
    var context: Context? = this

    while (context != null) {
        when (context) {
            is Activity -> return context
            is ContextWrapper -> context = context.baseContext
            else -> return null
        }
    }

    return null
}
fun progressDialog(context: Context): Dialog {
    return ProgressDialogBuilder(context).build()
}
/**
 * For example, 850 gives "850m". 1234 gives "1.2km", and 2000 gives "2km" because a zero decimal
 * is dropped. 12345 gives "12km" through integer division.
 */
fun Int.toDistStr2(): String {
    return if (this < 1000) {
        String.format(Locale.getDefault(), "%dm", this)
    } else if (this < 10000) {
        DecimalFormat("#.#km").format(this / 1000.0)
    } else {
        String.format(Locale.getDefault(), "%dkm", this / 1000)
    }
}
/**
 * Occupancy 정보를 반환합니다.
 */
fun Int.toOccupancyString(context: Context): CharSequence {
    return NaviVerticalStringIds.navi_vertical_occupancy.formatCustom(context,
        "occupancy" to this)
}
/**
 * Hour 정보를 반환합니다.
 */
fun Int.toHourString(context: Context): CharSequence {
    return NaviVerticalStringIds.navi_vertical_hour.formatCustom(context,
        "hour" to this)
}
/**
 * 할인율 을 반환합니다.
 */
fun Float.toCouponRateString(context: Context): CharSequence {
    // The fraction is scaled to a percent and truncated, so 0.129f becomes 12.
    return NaviVerticalStringIds.navi_vertical_coupon_rate.formatCustom(context,
        "rate" to (this * 100).toInt()
    )
}
/**
 * "원" 가격 을 반환합니다.
 */
fun Double.toKoreanWonString(context: Context): CharSequence {
    // A value with no tenths digit uses the integer pattern, so 12000.0 gives "12,000". Otherwise
    // one decimal is kept, so 1500.5 gives "1,500.5".
    return if (this * 10 % 10 == 0.0) {
        NaviVerticalStringIds.navi_vertical_won_price.formatCustom(context,
            "fare" to DecimalFormat("##,###").format(this)
        )
    } else {
        NaviVerticalStringIds.navi_vertical_won_price.formatCustom(context,
            "fare" to DecimalFormat("##,###.#").format(this)
        )
    }
}
/**
 * "원" 가격 을 반환합니다.
 */
fun Int.toKoreanWonString(context: Context): CharSequence {
    return NaviVerticalStringIds.navi_vertical_won_price.formatCustom(
        context,
        "fare" to DecimalFormat("##,###").format(this)
    )
}
/**
 * "원" 가격 을 반환합니다.
 */
fun Long.toKoreanWonString(context: Context): CharSequence {
    return NaviVerticalStringIds.navi_vertical_won_price.formatCustom(
        context,
        "fare" to DecimalFormat("##,###").format(this)
    )
}

/**
 * "포인트" 를 반환합니다.
 */
fun Int.toTPointString(context: Context): CharSequence {
    // The ##,### pattern adds grouping separators, so 1234567 gives "1,234,567" before it fills
    // the point placeholder.
    return NaviVerticalStringIds.navi_vertical_t_point.formatCustom(
        context,
        "point" to DecimalFormat("##,###").format(this)
    )
}

/**
 * "포인트" 를 반환합니다.
 */
fun Long.toTPointString(context: Context): CharSequence {
    return NaviVerticalStringIds.navi_vertical_t_point.formatCustom(
        context,
        "point" to DecimalFormat("##,###").format(this)
    )
}

/**
 * HTML 형식의 String 에 대해 텍스트 변환을 제공합니다.
 *
 * @return [CharSequence]
 */
internal fun String.parseHtml(): CharSequence {
    // Legacy mode separates block-level elements with blank lines.
    return HtmlCompat.fromHtml(
        this,
        HtmlCompat.FROM_HTML_MODE_LEGACY
    )
}
