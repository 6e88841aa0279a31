/*
 * Extension helpers for Android screens: formatting text with named placeholders, dates and second
 * counts, starting the dialer or several activities, styling text with spans, parsing color
 * strings, showing toasts and progress dialogs, and accessibility, keyboard and window-inset
 * utilities. Most functions are independent one-liners over platform services. Several share the
 * same steps: the time and duration formatters build on the placeholder formatter, the color and
 * highlight helpers route through span, and startActivitiesCompat logs with toLogString, which
 * relies on hasFlag.
 */
package app.ui.util

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.net.toUri
import androidx.core.os.BundleCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.resources8.ColorResources
import app.resources8.StringIds
import app.util.isValidColorCode
import com.squareup.phrase.Phrase
import timber.log.Timber

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Context.isLandscape(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

val Context.locales: List<Locale>
    get() {
        val localeList = resources.configuration.locales
        // Copies the configuration's LocaleList into a Kotlin list by index, keeping the user's
        // preference order.
        return (0 until localeList.size()).map { localeList.get(it) }
    }

/** Formats the named placeholders of this text with the given values; returns an empty text on failure. */
fun CharSequence.format(vararg dictionary: Pair<String, Any>): CharSequence {
    // Non-text values are turned into strings so every placeholder receives a CharSequence.
    // Placeholder errors reported as IllegalArgumentException are logged, and an empty text is
    // returned instead of being thrown to the caller.
    return try {
        val formatter = Phrase.from(this)
        dictionary.forEach { (key, value) ->
            formatter.putOptional(key, value as? CharSequence ?: value.toString())
        }
        formatter.format()
    } catch (e: IllegalArgumentException) {
        Timber.Forest.e(e)
        ""
    }
}

fun Int.format(context: Context, vararg dictionary: Pair<String, Any>): CharSequence {
    // Uses getText rather than getString, so styling in the resource text survives into the
    // formatted result.
    return context.getText(this).format(*dictionary)
}

inline fun <reified T : Any> Bundle.getTypedParcelable(key: String): T? =
    BundleCompat.getParcelable(this, key, T::class.java)

/**
 * Returns null when the intent carries no extras at all, as well as when the key is absent or of
 * another type.
 */
inline fun <reified T : Any> Intent.getTypedParcelableExtra(key: String): T? = extras?.getTypedParcelable<T>(key)

/**
 * Reads a string from the application's manifest meta-data. A NameNotFoundException from the
 * package lookup is declared and passed on to the caller.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun Context.getMetaData(key: String): String? = packageManager
    .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    .metaData
    .getString(key)

fun Date.format(pattern: String): String {
    return SimpleDateFormat(pattern, Locale.getDefault()).format(this)
}

/**
 * Fills the time template's hour and minute placeholders with two-digit 24-hour values, so 9:05 in
 * the evening gives "21" and "05".
 */
fun Date.getDispatchedTime(context: Context): CharSequence = StringIds.base_format_time.format(
    context,
    "hour" to (SimpleDateFormat("HH", Locale.getDefault()).format(this)),
    "minute" to (SimpleDateFormat("mm", Locale.getDefault()).format(this))
)

fun Date.formatDurationWithoutUnit(context: Context): String {
    // Formatting the unit templates with an empty value leaves only the unit text around the
    // placeholder, which is then placed after each number in the date pattern.
    val hour = StringIds.base_format_hour.format(context, "hour" to "")
    val minute = StringIds.base_format_minute.format(context, "minute" to "")

    return SimpleDateFormat("HH$hour mm$minute", Locale.getDefault()).format(this)
}

fun Long.formatDurationWithUnit(context: Context): String {
    val hourUnit = StringIds.base_format_hour.format(context, "hour" to "")
    val minuteUnit = StringIds.base_format_minute.format(context, "minute" to "")

    // Durations under one minute show as zero minutes rather than as an empty string.
    if (this < 60) {
        return "0$minuteUnit"
    }

    // The value is in seconds and hours are not wrapped. For example, 3720 gives 1 hour and 2 minutes,
    // and 90000 shows as 25 hours.
    val hour = this / 3600
    val minute = (this / 60) % 60

    var text = ""

    text += if (hour == 0L) "" else "$hour$hourUnit"
    // Zero parts are omitted, so 3600 gives only the hour part and 120 only the minute part.
    text += if (minute == 0L) "" else "$minute$minuteUnit"

    return text
}

/**
 * phone call
 */
private val callerIdPrefix = Uri.encode("*23#")

/**
 * Opens the dialer for [phoneNumber], prefixed with [callerIdPrefix] when [isRestricted].
 */
fun Context.makePhoneCall(phoneNumber: String, isRestricted: Boolean = false) {
    try {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call. NEW_TASK lets this run from a non-activity context.
        Intent(
            /* action = */ Intent.ACTION_DIAL,
            /* uri = */ buildString {
                append("tel:")
                if (isRestricted) {
                    append(callerIdPrefix)
                }
                append(phoneNumber)
            }.toUri()
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).let(::startActivity)
    } catch (e: ActivityNotFoundException) {
        // ActivityNotFoundException is caught first, so a missing dialer gets its own message and
        // any other failure gets the generic error toast.
        toast(StringIds.lib_core_phone_app_not_available)
    } catch (e: Throwable) {
        Timber.Forest.w(e)
        toast(StringIds.base_error_common)
    }
}

fun Context.startActivitiesCompat(intents: Array<Intent>) = when (intents.size) {
    // An empty array starts nothing, and a single intent goes through plain startActivity.
    0 -> {}
    1 -> startActivity(intents[0])
    else -> {
        // Logging is wrapped separately so a failure while describing the intents cannot stop them
        // from being started.
        try {
            Timber.Forest.w("Activity.startActivities() intents: ${intents.joinToString(transform = Intent::toLogString)}")
        } catch (e: Throwable) {
            Timber.Forest.w(e)
        }

        startActivities(intents)
    }
}

@Suppress("RestrictedApi")
internal fun Intent.toLogString() = buildString {
    // Collects data, action, component and flags, drops null entries, and appends the resulting
    // list's toString, e.g. "[action: android.intent.action.VIEW, flag: <flags> (NEW_TASK)]". The
    // flag entry is never null, so it always appears, and only the four listed flags are named.
    buildMap {
        put("data", data)                   // scheme, authority, path, fragment, query
        put("action", action)
        put("component", component)         // packageName, className
        put("flag", mutableListOf<String>().apply {
            if (hasFlag(Intent.FLAG_ACTIVITY_NEW_TASK)) add("NEW_TASK")
            if (hasFlag(Intent.FLAG_ACTIVITY_CLEAR_TASK)) add("CLEAR_TASK")
            if (hasFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)) add("CLEAR_TOP")
            if (hasFlag(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)) add("RESET_TASK_IF_NEEDED")
        }.run { "$flags (${joinToString()})" })
    }.mapNotNull { (k, v) ->
        v?.let { "$k: $it" }
    }.let { logs ->
        append(logs)
    }
}

/**
 * Falls back to a freshly created View when nothing has focus, so the View variant always gets a
 * receiver.
 */
fun Activity.hideKeyboard() = (currentFocus ?: View(this))
    .hideKeyboard()

/** Validates and returns color of string, otherwise returns default color. */
fun String?.parseColorSafely(context: Context, @ColorRes defaultColor: Int): Int {
    // Parsing the string is tried first; the color resource is resolved only when parsing yields
    // null.
    return parseColorSafely() ?: ContextCompat.getColor(context, defaultColor)
}

fun Context.addTouchExplorationStateChangeListener(lifecycleOwner: LifecycleOwner, onChanged: (enabled: Boolean) -> Unit) {
    // The listener is registered immediately and removed only when the lifecycle owner reaches
    // ON_DESTROY.
    val listener = AccessibilityManager.TouchExplorationStateChangeListener { enabled -> onChanged(enabled) }
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    manager.addTouchExplorationStateChangeListener(listener)

    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event != Lifecycle.Event.ON_DESTROY) {
                return
            }

            manager.removeTouchExplorationStateChangeListener(listener)
        }
    })
}

fun Context.isTouchExplorationEnabled(): Boolean {
    return (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled
}

fun progressDialog(context: Context, message: String? = null, cancelable: Boolean = false, onCancel: (() -> Unit)? = null): Dialog {
    return LoadingDialogBuilder(context, message, cancelable, onCancel).build()
}

fun Fragment.progressDialog(message: String? = null): Dialog? {
    // Returns null when the fragment has no context, e.g. when it is not attached, so no dialog is
    // built.
    return context?.let { context -> progressDialog(context, message) }
}

fun Activity.progressDialog(message: String? = null): Dialog {
    return progressDialog(this, message)
}

fun Context.extractActivity(): Activity? {
    var context = this

    while (true) {
        // Activity is itself a ContextWrapper, so it must be matched first. Otherwise the loop
        // unwraps base contexts until it finds an Activity or reaches a context that wraps
        // nothing, and returns null there.
        context = when (context) {
            is Activity -> return context
            is ContextWrapper -> context.baseContext
            else -> return null
        }
    }
}

/**
 * set color span
 */
fun CharSequence.colorize(color: Int, range: IntRange = 0..length) = span(ForegroundColorSpan(color), range)

/**
 * set span
 */
fun CharSequence.span(span: Any, range: IntRange = 0..length): CharSequence {
    return SpannableString(this).apply {
        // The range's last value is used as the exclusive end, so the default 0..length covers the
        // whole text. The span applies to a new SpannableString copy and leaves the receiver
        // unchanged.
        setSpan(span, range.first, range.last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun CharSequence.bold(): CharSequence = span(StyleSpan(Typeface.BOLD))
fun CharSequence.italic(): CharSequence = span(StyleSpan(Typeface.ITALIC))
fun CharSequence.strikethru(): CharSequence = strikethrough()
fun CharSequence.strikethrough(): CharSequence = span(StrikethroughSpan())
fun CharSequence.underline(): CharSequence = span(UnderlineSpan())
fun CharSequence.where(what: String): IntRange? {
    // The search ignores case and finds only the first match. For "Hello" and "lo" it gives 3..5,
    // which span treats as characters 3 and 4.
    val where = indexOf(string = what, ignoreCase = true)

    if (where < 0) {
        return null
    }

    return where..where + what.length
}

fun CharSequence.highlight(context: Context, what: String): CharSequence {
    // Text without a match is returned unchanged.
    val range = this.where(what) ?: return this

    if (range.isEmpty()) {
        return this
    }

    return colorize(ContextCompat.getColor(context, ColorResources.primary1), range)
}

fun CharSequence.warn(context: Context): CharSequence = colorize(ContextCompat.getColor(context, ColorResources.r1))

fun Int.highlight(context: Context): CharSequence = context
    .getText(this)
    .colorize(ContextCompat.getColor(context, ColorResources.p2))

fun Int.warn(context: Context): CharSequence = context
    .getText(this)
    .warn(context)

/** Validates and returns color of string, otherwise null */
fun String?.parseColorSafely(): Int? {
    // Null or empty input yields null without logging. Any other input that fails validation is
    // logged as a warning before the retry.
    return when {
        isNullOrEmpty() -> null
        isValidColorCode(this) -> Color.parseColor(this)
        else -> {
            IllegalArgumentException("Invalid color code: $this")
                .let(Timber.Forest::w)

            // The retry trims spaces and adds a missing '#', so "  FF0000" becomes "#FF0000" and
            // is parsed if isValidColorCode accepts that form.
            var colorCode = trim()
            if (colorCode.startsWith("#").not()) {
                colorCode = "#$colorCode"
            }

            when {
                isValidColorCode(colorCode) -> Color.parseColor(colorCode)
                else -> null
            }
        }
    }
}

fun View.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    context.toast(text, duration)
}

fun Context.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}

fun View.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    context.toast(resId, duration)
}

fun Context.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, resId, duration).show()
}

fun Context.announceDescription(desc: String?) {
    val accessibilityManagerInstance = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    // Nothing is sent while accessibility is off. A null desc is still added to the event's text
    // list.
    if (accessibilityManagerInstance.isEnabled) {
        val event = AccessibilityEvent.obtain().apply {
            eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            packageName = this@announceDescription.packageName
            text.add(desc)
        }
        accessibilityManagerInstance.sendAccessibilityEvent(event)
    }
}

fun View.viewAccessibilityDelegate(guideText: String = "") {
    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {

            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
            }

            // An empty guideText leaves the node text as the superclass set it; otherwise
            // guideText replaces it for screen readers.
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (guideText.isNotEmpty()) {
                    info.text = guideText
                }
            }
        }
    )
}

fun <T : View> ViewGroup.inflate(@LayoutRes resource: Int, attachToParent: Boolean = true): T {
    // The cast is unchecked. When attachToParent is true, LayoutInflater returns this parent group
    // rather than the inflated child, so T must match the parent's type in that case.
    return LayoutInflater.from(context).inflate(resource, this, attachToParent) as T
}

/**
 * replace with range
 */
fun SpannableStringBuilder.replace(range: IntRange, replacement: CharSequence) = replace(range.first, range.last + 1, replacement)

fun bundle(bundleBuilder: Bundle.() -> Unit): Bundle {
    return Bundle().apply(bundleBuilder)
}

/** Hides keyboard from screen. */
fun View?.hideKeyboard() {
    // A null receiver does nothing. A non-null view passes its current window token and no flags.
    this ?: return

    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun ComponentActivity.enableTransparentEdgeToEdgeOnDarkBackground() {
    // Both bars are drawn fully transparent and use the dark style, meant for screens with a dark
    // background behind the bars.
    enableEdgeToEdge(
        /* statusBarStyle = */ SystemBarStyle.dark(Color.TRANSPARENT),
        /* navigationBarStyle = */ SystemBarStyle.dark(Color.TRANSPARENT)
    )
}

/**
 * True only when every bit of flag is set in the intent's flags, so a multi-bit mask needs all of
 * its bits.
 */
private fun Intent.hasFlag(flag: Int) = (flags and flag) == flag

/**
 * Returns the combined insets of the system bars and the on-screen keyboard, so padding from it
 * clears whichever of them is larger on each side.
 */
val WindowInsetsCompat.systemBarAndImeInsets: Insets
    get() = getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
