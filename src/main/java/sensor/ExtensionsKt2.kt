/*
 * Extension helpers for Android screens: they bind Rx disposables to a lifecycle, pass results
 * between navigation back-stack entries, show permission, error and phone-call dialogs and toasts,
 * and format ZonedDateTime values and phone numbers. Some Fragment and Activity variants delegate
 * to a Context version, for example showFallbackErrorToast. Navigation results travel through
 * SavedStateHandle: setNavigationResult writes into the previous entry, and
 * observeNavigationResult reads from the current entry and then removes the key. Several date
 * helpers compare against ZonedDateTime.now(), so their output depends on the current clock.
 */
package sensor
import app.ui.util.toast

import io.reactivex.disposables.Disposable
import androidx.navigation.NavController
import androidx.compose.runtime.livedata.observeAsState
import app.ui.util.formattedDate
import app.ui.util.format
import app.ui.util.makePhoneCall
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.error.getDefaultMessage
import app.rx.copyToClipBoard
import app.rx.dialog
import app.dialog.standardDialog
import app.dialog.systemAlertDialog
import app.databinding.PostbookingPhoneCallBinding
import app.picker.DateTimePickerTimePolicy
import app.picker.EnableStartAndEndTimeDuration
import app.resources8.ColorResources
import app.resources8.StringIds
import app.resources6.StringIds as RentcarStringIds
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import java.text.BreakIterator
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Only ON_DESTROY disposes; every other event is ignored, so the subscription stays alive until
 * the owner is destroyed.
 */
private fun disposeOnDestroy(disposable: Disposable, owner: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
        disposable.dispose()
    }
}

/**
 * Returns the same Disposable it was called on, so the call can be chained right after subscribe.
 */
fun Disposable.bind(lifecycleOwner: LifecycleOwner): Disposable {
    lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
        disposeOnDestroy(this, source, event)
    })

    return this
}

private fun openAppSettings(activity: Activity) {
    // The "package:" URI points the app-details settings screen at this app, and
    // FLAG_ACTIVITY_NEW_TASK starts that screen in its own task.
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:${activity.packageName}")
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    activity.startActivity(intent)
}

/**
 * 텍스트를 클립보드에 복사합니다. API 32 이하에서는 복사되었음을 토스트로 사용자에게 알립니다.
 */
fun Context.copyToClipboard(
    text: String,
    @StringRes toastMessageRes: Int
) {
    this.copyToClipBoard(text)
    // S_V2 is API 32. From Android 13 the system shows its own clipboard confirmation, so the
    // toast is shown only on older versions.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        toast(toastMessageRes)
    }
}

/**
 * Counts calendar days between local dates and ignores the time of day, each value in its own
 * zone. A receiver at 00:10 on the day after an argument at 23:50 gives 1, and an earlier receiver
 * gives a negative number.
 */
fun ZonedDateTime.differenceOfDay(dateTime: ZonedDateTime) =
    ChronoUnit.DAYS.between(dateTime.toLocalDate(), this.toLocalDate()).toInt()

/**
 * Follows the baseContext chain through each wrapper. It returns null once it reaches a context
 * that is not a ContextWrapper without having met an Activity.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun ZonedDateTime.formatFromPattern(pattern: String): String {
    return format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
}

fun Fragment.getDriverConditionSpannable(
    conditionText: String,
    conditionAge: String,
    conditionLicenseYear: String
): Spannable {
    // Three spaces separate the label from the age. For "Driver", "21+" and "1y" the result is
    // "Driver   21+ | 1y": bold covers 0..6 and the grey span covers index 13. indexOf takes the
    // first '|', which would fall inside conditionText or conditionAge if either contained one.
    val driverCondition = "$conditionText   $conditionAge | $conditionLicenseYear"
    val delimiterStartIndex = driverCondition.indexOf("|")
    val spannable = SpannableStringBuilder(driverCondition)
    spannable.setSpan(
        StyleSpan(Typeface.BOLD),
        0,
        conditionText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannable.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorResources.neutral6)),
        delimiterStartIndex,
        delimiterStartIndex + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return spannable
}

val String.graphemeLength: Int
    get() {
        // Counts user-perceived characters at BreakIterator boundaries rather than UTF-16 units,
        // so a surrogate-pair emoji counts 1 even though its length is 2. An empty string gives 0.
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(this)
        var count = 0
        while (iterator.next() != BreakIterator.DONE) {
            count++
        }
        return count
    }

/**
 * truncatedTo keeps the zone, and ZonedDateTime equality also compares the zone, so the same day
 * seen in two different zones is not equal.
 */
fun ZonedDateTime.isSameDay(targetDateTime: ZonedDateTime) =
    truncatedTo(ChronoUnit.DAYS) == targetDateTime.truncatedTo(ChronoUnit.DAYS)

/**
 * Compares only the year field, each value in its own zone.
 */
fun ZonedDateTime.isTheSameYear(dateTime: ZonedDateTime) = year == dateTime.year

/**
 * viewLifecycleOwner throws if the fragment has no view, so call this only while the view exists.
 * The key is removed right after the observer is attached, so a stored value is not kept in the
 * handle for later reads.
 */
fun <T> Fragment.observeNavigationResult(key: String, onResult: (T) -> Unit) {
    val navController = findNavController()

    navController.currentBackStackEntry
        ?.savedStateHandle
        ?.getLiveData<T>(key)
        ?.observe(viewLifecycleOwner) {
            onResult(it)
        }

    navController.currentBackStackEntry
        ?.savedStateHandle
        ?.remove<Any?>(key)
}

/**
 * Stores the value in the entry beneath this one, which reads it with observeNavigationResult once
 * it is back on top. Nothing is stored when there is no previous entry.
 */
fun <T> Fragment.setNavigationResult(key: String, value: T) {
    findNavController().previousBackStackEntry
        ?.savedStateHandle
        ?.set(key, value)
}

fun Fragment.showDoNotShowAgainInfoDialog(message: String, title: String? = null) {
    dialog {
        title?.let { title(it) }

        message(message)

        positive(resources.getString(StringIds.base_open_setting)) {
            // requireActivity is evaluated at click time and throws if the fragment has been
            // detached by then.
            openAppSettings(requireActivity())
        }
        negative(StringIds.base_close)
    }
}

fun Fragment.showFallbackErrorToast(throwable: Throwable? = null) {
    requireContext().showFallbackErrorToast(throwable)
}

fun Fragment.showNotGrantedInfoDialog(message: String) {
    dialog {
        message(message)

        positive(StringIds.base_confirm)
    }
}

/**
 * Evaluates to null and shows nothing when the fragment is not attached to an activity.
 */
fun Fragment.showPermissionSettingsDialog(title: String, message: String) = activity?.showPermissionSettingsDialog(title, message)

fun Fragment.showPhoneCallDialog(
    phoneNumber: String,
    title: String,
    message: String? = null,
    subMessage: String? = null,
    clickedPhoneCallLog: () -> Unit = {}
) {
    standardDialog {
        title(title)

        // The message and sub-message views are filled in and made visible only when their text is
        // non-null.
        val binding = PostbookingPhoneCallBinding.inflate(layoutInflater)
        customView(binding.root)

        if (message != null) {
            binding.message.text = message
            binding.message.visibility = View.VISIBLE
        }

        if (subMessage != null) {
            binding.subMessage.text = subMessage
            binding.subMessage.visibility = View.VISIBLE
        }

        // Uses Korean formatting rules; the result can be null when the number cannot be
        // formatted.
        binding.textPhoneNumber.text = phoneNumber.toPhoneNumberFormat()
        // On a click the logging callback runs first, then the call is placed, then the dialog is
        // dismissed. If context is null, no call is placed but the dialog still closes.
        binding.layoutCall.setThrottledOnClickListener {
            clickedPhoneCallLog()
            context?.makePhoneCall(phoneNumber)
            dialog.dismiss()
        }
    }.showSafely()
}

fun LocationInfo.TimePolicy.toDateTimePickerTimePolicy(): DateTimePickerTimePolicy {
    return DateTimePickerTimePolicy(
        durationMinHours = this.durationMinHours.toLong(),
        durationMaxHours = this.durationMaxHours.toLong(),
        bufferMinHours = this.bufferMinHours.toLong(),
        defaultDurationHours = ChronoUnit.HOURS.between(this.defaultPickupDatetime, this.defaultDropoffDatetime),
        bufferMaxHours = this.bufferMaxHours.toLong(),
        durationMaxDays = this.durationMaxDays,
        bufferMaxDays = this.bufferMaxDays,
        minPickupDateTime = this.minPickupDateTime,
        enableStartAndEndTimeDuration = EnableStartAndEndTimeDuration(
            latestOfEndTime = this.dropoffEndTime,
            earliestOfEndTime = this.dropoffStartTime,
            latestOfStartTime = this.pickupEndTime,
            earliestOfStartTime = this.pickupStartTime
        )
    )
}

fun ZonedDateTime.toDayHourMin(context: Context, isUseToday: Boolean = false) = this.toMonthDay(context, isUseToday) + " " + this.toHourMin()

/**
 * The Parcelable, which may be null, is stored under the single key "mavericks:arg".
 */
fun Parcelable?.toFragmentArgsBundle() = bundleOf("mavericks:arg" to this)

fun ZonedDateTime.toHourMin(): String = this.format(DateTimeFormatter.ofPattern("HH:mm"))

fun ZonedDateTime.toMonthDay(context: Context, isUseToday: Boolean = false): String {
    val currentDateTime = ZonedDateTime.now()

    // isUseToday takes precedence. Otherwise a date in the current year gives "MM.dd(E)" and any
    // other date gives "yy.MM.dd(E)", both in the default locale.
    return when {
        isUseToday -> this.formattedDate(context)
        this.isTheSameYear(currentDateTime) -> toMonthDay()
        else -> toYearMonthDay()
    }
}

fun ZonedDateTime.toMonthDayHourMin(locale: Locale = Locale.getDefault()): String {
    val pattern = "MM.dd(E) HH:mm"

    return this.format(DateTimeFormatter.ofPattern(pattern, locale))
}

fun String.toPhoneNumberFormat(): String? {
    return PhoneNumberUtils.formatNumber(this, Locale.KOREA.country)
}

fun ZonedDateTime.toPickupDropoffTimeFormat(context: Context, type: Direction): CharSequence {
    // Zero-pads the hour and minute, so 9:05 gives "09" and "05".
    val timeHour = hour.toString().padStart(2, '0')
    val timeMinute = minute.toString().padStart(2, '0')

    val formatString = when (type) {
        Direction.FROM -> RentcarStringIds.rentcar_time_pickup_time
        Direction.TO -> RentcarStringIds.rentcar_time_dropoff_time
        Direction.NONE -> RentcarStringIds.rentcar_display_time
    }

    val currentDateTime = ZonedDateTime.now()
    // A difference of 0 gives the "today" string and 1 gives "tomorrow". Past dates and dates two
    // or more days ahead fall back to "MM.dd(E)".
    val date = when (differenceOfDay(currentDateTime)) {
        0 -> context.getString(RentcarStringIds.rentcar_today)
        1 -> context.getString(RentcarStringIds.rentcar_tomorrow)
        else -> toMonthDay()
    }

    // date, hh and mm are passed as named arguments to the chosen string resource.
    return formatString.format(
        context,
        "date" to date,
        "hh" to timeHour,
        "mm" to timeMinute
    )
}

fun ZonedDateTime.toYearMonthDay(withDayOfWeek: Boolean = true): String {
    return this.format(
        DateTimeFormatter.ofPattern(if (withDayOfWeek) "yy.MM.dd(E)" else "yy.MM.dd")
    )
}

fun Fragment.toast(@StringRes messageRes: Int) {
    requireContext().toast(getString(messageRes))
}

fun Activity.showDoNotShowAgainInfoDialog(message: String, title: String? = null) {
    dialog {
        title?.let { title(it) }

        message(message)

        positive(resources.getString(StringIds.base_open_setting)) {
            // Unlike the Fragment variant, this one passes the activity itself to openAppSettings.
            openAppSettings(this@showDoNotShowAgainInfoDialog)
        }
        negative(StringIds.base_close)
    }
}

fun Activity.showFallbackErrorToast(throwable: Throwable? = null) {
    // Uses applicationContext, so the toast does not depend on this activity's window.
    applicationContext.showFallbackErrorToast(throwable)
}

fun Activity.showNotGrantedInfoDialog(message: String) {
    dialog {
        message(message)

        positive(StringIds.base_confirm)
    }
}

fun Activity.showPermissionSettingsDialog(title: String, message: String) {
    systemAlertDialog {
        title(title)
        message(message)

        positiveButton {
            text(StringIds.base_open_setting)
            onClick { openAppSettings(this@showPermissionSettingsDialog) }
        }
        negativeButton {
            text(StringIds.base_close)
        }

        // Not cancelable, so the user has to tap one of the two buttons to close it.
        cancelable(false)
    }.showSafely()
}

fun Fragment.toast(message: String) {
    requireContext().toast(message)
}

fun Context.showFallbackErrorToast(throwable: Throwable? = null) {
    // Falls back to the common error string when throwable is null or when it yields no default
    // message.
    val message = throwable?.getDefaultMessage(this)
        ?: this.getString(StringIds.base_error_common)
    toast(message)
}

@Composable
fun <T> NavController.observeNavigationResult(key: String, onResult: (T) -> Unit) {
    // observeAsState subscribes during composition. Each composition that sees a non-null value
    // runs onResult and then removes the key from the handle.
    currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)?.observeAsState()
        ?.value?.let {
            onResult(it)
            currentBackStackEntry?.savedStateHandle?.remove<Any?>(key)
        }
}

/**
 * Has no locale argument, so the day-of-week name follows the default locale.
 */
fun ZonedDateTime.toMonthDay(): String = this.format(DateTimeFormatter.ofPattern("MM.dd(E)"))
