/*
 * Helpers shared by bike screens: they format second counts into localized time text, build
 * colored spans and annotated strings for fares, battery, coupons and points, convert between map
 * coordinates and domain locations, and find the visible map bounds. They also guard navigation
 * calls, load and scale marker bitmaps, emit timer ticks, show the pass dialog and route URLs. The
 * time formatters form a chain: toTimeString and toMinuteSecondString get their hour and minute
 * text from toHourMinuteString and then add a seconds part. The navigation helpers rethrow
 * failures in debug builds and only log them otherwise. No function keeps state between calls.
 */
package app.attribution

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import app.bike.res.BikeStringIds
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.keyboard.dpToPx
import app.kakaomap2.adjustLogoPosition
import app.map.marker.MapType
import app.map.marker.scaleForTargetMap
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import app.ui.util.scale
import app.ui.util.showSafely
import app.ui.util.startActivitiesCompat
import app.ui.util.toNativeBitmap
import app.ui.util.toast

import coil.imageLoader
import coil.request.ImageRequest

import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceFare
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.vertical.VerticalDeepLinkHandler

import analytics3.EventTracker

import deeplink2.DeepLinkHandler

import payment4.Coupon2
import payment4.TPointState

import timber.log.Timber

import unnamed.RenbezaTheme

import java.text.DecimalFormat
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * True if the view can scroll in either direction, so false only when its content fits without
 * scrolling.
 */
fun View.canScrollVertically(): Boolean{
    return canScrollVertically(1) || canScrollVertically(-1)
}

fun ZonedDateTime.format(pattern: String): String {
    return format(DateTimeFormatter.ofPattern(pattern))
}

/**
 * Uses a 24-hour clock with zero padding, for example 14:05.
 */
fun ZonedDateTime.toHourMin(): String {
    return format(DateTimeFormatter.ofPattern("HH:mm"))
}

fun Number.toDecimalFormatString(): String {
    // Shows no fraction digits and groups thousands with the default locale's separator, so
    // 12345.67 becomes "12,346" under DecimalFormat's default half-even rounding.
    return DecimalFormat("##,###").format(this)
}

fun Long.toTimeString(context: Context): CharSequence {
    // With 3725 the seconds part is 5, so the text is the hour and minute text for 1 h 2 min, then
    // a space and the seconds text; a whole minute such as 120 leaves out the seconds part.
    val second = this % 60
    return if (second > 0) {
        val firstResult = this.toHourMinuteString(context)
        val secondResult = BikeStringIds.bike_format_second.format(context, "s" to second)
        firstResult.toString() + " " + secondResult
    } else {
        this.toHourMinuteString(context).toString()
    }
}

fun Int.toTimeString(context: Context): CharSequence {
    return this.toLong().toTimeString(context)
}

fun Long.toMinuteSecondString(context: Context): CharSequence {
    // Unlike toTimeString, the seconds part is always added, so 120 gives the two-minute text, a
    // space and the zero-seconds text.
    val second = this % 60
    val firstResult = this.toHourMinuteString(context)
    val secondResult = BikeStringIds.bike_format_second.format(context, "s" to second)
    return firstResult.toString() + " " + secondResult
}


fun Long.toHourMinuteString(context: Context): CharSequence {
    // Hours are truncated from the total, and the minutes are the remainder: 3725 gives hour 1 and
    // minute 2.
    val hour = TimeUnit.SECONDS.toHours(this)
    val minute = TimeUnit.SECONDS.toMinutes(this) % 60

    // The hour part is empty when it is zero, and a zero minute part is dropped too, so any input
    // under 60 returns an empty string.
    var firstString = if (hour > 0) StringIds.base_format_hour.format(context, "hour" to hour).toString() else ""
    val secondString = if (minute > 0) {
        // A space is inserted only when both an hour part and a minute part are present.
        val separation = if (firstString.isNotEmpty()) " " else ""
        separation + StringIds.base_format_minute.format(context, "minute" to minute)
    } else {
        ""
    }
    return firstString + secondString
}

fun Int.toHourMinuteString(context: Context): CharSequence {
    return this.toLong().toHourMinuteString(context)
}

fun Context.getBarSpannableString(@ColorRes color: Int): SpannableString {
    // A bar glyph padded with two spaces on each side, with size, BarSpan and color all spanning
    // the whole string.
    return "  ⎪  ".let { spannable ->
        SpannableString(spannable)
            .apply {
                // Converts 8sp to px, so the bar follows the user's font scale.
                setSpan(AbsoluteSizeSpan(spToPx(8)), 0, length, SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(BarSpan(), 0, length, SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(getColorSpan(color), 0, length, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
    }
}

fun Context.getColorSpan(@ColorRes color : Int): ForegroundColorSpan {
    val colorInt = ContextCompat.getColor(this@getColorSpan, color)
    return ForegroundColorSpan(colorInt)
}

fun DeviceFare.getBaseFareString(
    context: Context,
    insuranceFee: Int
): CharSequence {
    // The base fare shown includes the insurance fee, and seconds are truncated to minutes:
    // baseFare 1000, insurance 200 and baseSeconds 300 give "1,200" and 5.
    return context.getString(BikeStringIds.bike_fare_base)
        .format(
            "base_fare" to DecimalFormat("##,###").format(baseFare.plus(insuranceFee)),
            "base_minute" to baseSeconds / 60
        )
}

fun DeviceFare.getAdditionalFareString(context: Context): CharSequence {
    // incrementSeconds is truncated to whole minutes, so 90 seconds shows as 1.
    return context.getString(BikeStringIds.bike_fare_addition)
        .format(
            "increment_fare" to DecimalFormat("##,###").format(incrementFare),
            "increment_minute" to incrementSeconds / 60
        )
}

fun Int.toDurationStringForSimpleMinuteSeconds(): String {
    // Minutes are not capped at 59, so 3725 gives "62:05".
    val minute = String.format("%02d", TimeUnit.SECONDS.toMinutes(this.toLong()))
    val seconds = String.format("%02d", this % 60)
    return minute.plus(":").plus(seconds)
}

fun Int.toDurationStringForSimpleHourMinutes(): String {
    // Sixty seconds are added before truncation, so 3540 gives "01:00" and 0 gives "00:01".
    val hour = String.format("%02d", TimeUnit.SECONDS.toHours(this.toLong() + 60))
    val minutes = String.format("%02d", TimeUnit.SECONDS.toMinutes(this.toLong() + 60) % 60)
    return hour.plus(":").plus(minutes)
}

/**
 * Three colored segments: the battery percent, a neutral5 divider and the available minutes.
 */
@Composable
fun Device.getBatteryString(): AnnotatedString = buildAnnotatedString {
    withStyle(style = SpanStyle(color = RenbezaTheme.colors.neutral1)) {
        append(stringResource(BikeStringIds.bike_battery))
        // A null battery is shown as 0%.
        append(" " + (this@getBatteryString.battery ?: 0).toString() + "%")
    }
    withStyle(style = SpanStyle(color = RenbezaTheme.colors.neutral5)) {
        append(" | ")
    }
    withStyle(style = SpanStyle(color = RenbezaTheme.colors.neutral1)) {
        val stringRes = stringResource(BikeStringIds.bike_device_info_available_minutes)
        // availableSec is truncated to whole minutes, so 150 shows as 2.
        append(stringRes.format("minute" to this@getBatteryString.availableSec / 60))
    }
}

fun Context.spToPx(sp: Int): Int {
    // Scales by the display density and the user font scale, and the result is truncated to an
    // int.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp.toFloat(),
        this.resources.displayMetrics
    ).toInt()
}

fun Context.startBikeTestPlayGround() {
    // Setting the package limits resolution of this implicit intent to this app.
    val intent = Intent("kakaot.intent.action.INTERNAL_VIEW", Uri.parse("kakaot://bike_testplayground"))
        .setPackage(this.packageName)
    startActivity(intent)
}

fun Context.getFallbackErrorString(throwable: Throwable? = null): String {
    return if (throwable != null) {
        // Uses the throwable's default message when one exists and otherwise falls back to the
        // common error string.
        throwable.getDefaultMessage(this, false) ?: getString(StringIds.base_error_common)
    } else {
        getString(StringIds.base_error_common)
    }
}

fun Fragment.showFallbackErrorToast(throwable: Throwable? = null) {
    // requireContext throws if the fragment is not attached.
    requireContext().showFallbackErrorToast(throwable)
}

fun Activity.showFallbackErrorToast(throwable: Throwable? = null) {
    // The toast uses the application context, so it does not depend on this activity staying
    // alive.
    this.applicationContext.showFallbackErrorToast(throwable)
}

fun Context.showFallbackErrorToast(throwable: Throwable? = null) {
    toast(getFallbackErrorString(throwable))
}

fun KakaoMap.getTopLeftLocation(): Location? {
    // Projects all four viewport corners and returns null if any projection fails. It then takes
    // the largest latitude and the smallest longitude, so the point bounds the view even when the
    // map is rotated or tilted.
    return fromScreenPoint(0, 0)?.let { topLeftPoint ->
        fromScreenPoint(0, viewport.bottom)?.let { bottomLeftPoint ->
            fromScreenPoint(viewport.right, 0)?.let { topRightPoint ->
                fromScreenPoint(viewport.right, viewport.bottom)?.let { bottomRightPoint ->
                    val maxLat = max(
                        topLeftPoint.latitude,
                        max(bottomLeftPoint.latitude, max(topRightPoint.latitude, bottomRightPoint.latitude))
                    )
                    val minLng = min(
                        topLeftPoint.longitude,
                        min(bottomLeftPoint.longitude, min(topRightPoint.longitude, bottomRightPoint.longitude))
                    )
                    Location(maxLat, minLng)
                }
            }
        }
    }
}

fun KakaoMap.getBottomRightLocation(): Location? {
    // The counterpart of getTopLeftLocation, taking the smallest latitude and the largest
    // longitude across the four corners.
    return fromScreenPoint(0, 0)?.let { topLeftPoint ->
        fromScreenPoint(0, viewport.bottom)?.let { bottomLeftPoint ->
            fromScreenPoint(viewport.right, 0)?.let { topRightPoint ->
                fromScreenPoint(viewport.right, viewport.bottom)?.let { bottomRightPoint ->
                    val minLat = min(
                        topLeftPoint.latitude,
                        min(bottomLeftPoint.latitude, min(topRightPoint.latitude, bottomRightPoint.latitude))
                    )
                    val maxLng = max(
                        topLeftPoint.longitude,
                        max(bottomLeftPoint.longitude, max(topRightPoint.longitude, bottomRightPoint.longitude))
                    )
                    Location(minLat, maxLng)
                }
            }
        }
    }
}

fun LatLng.toLocation(): Location {
    return Location(this.latitude, this.longitude)
}

fun Location.toMapPoint(): LatLng {
    return LatLng.from(latitude, longitude)
}

@JvmOverloads
fun BaseFragment.navigateTo(direction: NavDirections, args: Bundle? = null) {
    // Navigation errors, such as an action that the current destination does not know, or a
    // missing NavController, crash debug builds and are only logged in other builds.
    try {
        // When args is null, the arguments carried by direction reach the destination instead.
        findNavController().navigate(direction.actionId, args ?: direction.arguments)
    } catch (e: Exception) {
        if (buildInfo.isDebug) throw e
        Timber.tag("Fragment.navigateTo").w(e)
    }
}

fun BaseFragment.popBackStack() {
    try {
        // The boolean result is ignored, so a pop on an empty back stack passes silently.
        findNavController().popBackStack()
    } catch (e: Exception) {
        if (buildInfo.isDebug) throw e
        Timber.tag("Fragment.popBackStack").w(e)
    }
}

fun BaseFragment.popBackStack(destinationId: Int, inclusive: Boolean) {
    try {
        // When inclusive is true, the destination itself is popped as well.
        findNavController().popBackStack(destinationId, inclusive)
    } catch (e: Exception) {
        if (buildInfo.isDebug) throw e
        Timber.tag("Fragment.popBackStack").w(e)
    }
}

fun KakaoMap.placeLogo(context: Context, coverView: View?, xOffset: Float = 0f, yOffset: Float = 0f) {
    // Height of the map hidden by coverView: a viewport bottom of 2000 and a cover top of 1600
    // give 400. A null view, or a view starting below the viewport, gives 0.
    val coveredHeight = coverView?.let {
        val bottom = this.viewport.bottom
        val top = coverView.top
        if (bottom > top) bottom - top else 0
    } ?: 0

    // Keeps a 12dp margin and lifts the logo above the covered area: 12dp, plus 400, plus yOffset.
    adjustLogoPosition((context.dpToPx(12) + xOffset), (context.dpToPx(12) + coveredHeight + yOffset))
}

/**
 * The load runs on the IO dispatcher. The result is null when the loaded drawable is not a
 * BitmapDrawable, for example when the load fails.
 */
suspend fun getLabelBitmapFromUrl(url: String, context: Context): Bitmap? = withContext(Dispatchers.IO) {
    val request = ImageRequest.Builder(context).data(url).build()
    val bitmap = (context.imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap
    bitmap?.let { origin ->
        val density =
            context.resources.displayMetrics.density
        // Scales by a quarter of the density: 1.0 on a density-4 screen and 0.5 on density 2.
        val scaleBitmap = origin.scale(density * 0.25f)
        scaleBitmap.scaleForTargetMap(context, MapType.KAKAO_MAP)
    }
}

fun Context.getPinBitmap(id: Int, width: Int, height: Int): Bitmap {
    // An unattached ImageView renders the resource into a bitmap, which is then resized to exactly
    // width by height with filtering.
    val markerView = ImageView(this)
    markerView.setImageResource(id)
    return Bitmap.createScaledBitmap(markerView.toNativeBitmap(), width, height, true)
}

/**
 * A cold flow, so each collector gets its own timer. It emits once after initialDelay and then
 * after each period, and never completes; it stops only when the collector is cancelled. The
 * interval also grows by however long the collector spends handling each emission.
 */
fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO) = flow {
    delay(initialDelay.toMillis())
    emit(Unit)
    while (true) {
        delay(period.toMillis())
        emit(Unit)
    }
}

fun getPointCouponSpannableString(
    context: Context,
    pointState: TPointState? = null,
    coupon: Coupon2? = null,
    isTPoint: Boolean,
): CharSequence =
    SpannableStringBuilder().apply {

        // The coupon label is dimmed with neutral4 when there is no coupon and uses neutral2 when
        // there is one.
        if (coupon == null) {
            // 쿠폰 정보가 없다면
            append(context.getString(StringIds.base_coupon), context.getColorSpan(ColorResources.neutral4), SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            // 쿠폰 정보가 있다면
            append(context.getString(StringIds.base_coupon), context.getColorSpan(ColorResources.neutral2), SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The separator and the point section are added only when isTPoint is false.
        if (isTPoint.not()) {

            append(" • ")

            // When points are in use, only the label is shown. Otherwise the available amount is
            // formatted and given a P suffix, and a missing state or amount shows 0.
            if (pointState?.usePoint == true) {
                append(context.getString(BikeStringIds.bike_point), context.getColorSpan(ColorResources.neutral2), SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                append(
                    context.getString(BikeStringIds.bike_point) + " ${((pointState?.pointInfo?.totalAvailableAmount?.toInt()) ?: 0).toMoneyFormatString()}P",
                    context.getColorSpan(ColorResources.neutral4),
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

fun Fragment.showPassUseDialog(source: String? = null, onClickUse: () -> Unit, onClickNotUse: () -> Unit) {
    // The dialog is not cancelable, so the user must pick a button; analytics events fire only
    // when source is non-null.
    standardDialog {
        icon(ImageSource.IconStyle.InfoIcon)
        title(BikeStringIds.bike_pass_using_dialog_title)
        message(BikeStringIds.bike_pass_using_dialog_message)
        cancelable(false)
        positiveButton {
            text(BikeStringIds.bike_pass_using_dialog_ok)
            onClick {
                source?.let { EventTracker.myPassApplyDialogOkClick(it) }
                onClickUse()
            }
        }
        neutralButton {
            text(BikeStringIds.bike_pass_using_dialog_no)
            onClick {
                source?.let { EventTracker.myPassApplyDialogLaterClick(it) }
                onClickNotUse()
            }
        }
        // Records the exposure event each time the dialog is actually shown.
        dialog.setOnShowListener {
            source?.let { EventTracker.myPassApplyDialogExposure(it) }
        }
    }.showSafely()
}

internal fun Fragment.handleUrl(
    deepLinkIntentBuilder: DeepLinkHandler,
    url: String,
) {
    // isBlank already covers the empty case, so blank or empty URLs do nothing.
    if (url.isEmpty() || url.isBlank()) return  // url이 없는 경우 동작 없음.
    val context = requireContext()
    if (deepLinkIntentBuilder.canHandleUrl(context, url)) {
        // The coroutine is tied to the fragment lifecycle. withResumed delays starting the
        // activities until the fragment is resumed, and the start is dropped if the lifecycle is
        // destroyed first.
        lifecycleScope.launch {
            val calledActivities: Array<Intent> = deepLinkIntentBuilder.getIntents(context, url)
            withResumed { context.startActivitiesCompat(calledActivities) }
        }
    } else {
        // URLs the deep link handler rejects are opened as a notice page.
        val intent: Intent = VerticalDeepLinkHandler.handleNoticeUrl(context, url)
        startActivity(intent)
    }
}

fun Fragment.showNotExistPageToast() {
    requireContext().toast(BikeStringIds.bike_does_not_exist_page)
}
