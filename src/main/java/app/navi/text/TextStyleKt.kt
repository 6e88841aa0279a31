/*
 * Builds styled CharSequence values for display. applyStyle looks for the first pair of double
 * asterisks in a text, runs each PoiDetailState style over the text between them, then puts the
 * styled text back in place of the whole marked section. The lower helpers wrap a copy of the text
 * in a SpannableString with one span; where gives the case-insensitive range that highlight
 * colours. formatCustom fills Phrase keys and returns an empty string when formatting throws
 * IllegalArgumentException. The duration, last-updated and review-date formatters build their
 * output from these helpers.
 */
package app.navi.text

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.lorbeto.DateUtils.format
import com.squareup.phrase.Phrase
import app.resources7.ColorRes
import app.resources7.NaviVerticalStringIds
import java.util.Date

/**
 * Capture group 1 is the shortest run of at least one character between two pairs of asterisks;
 * the outer group does not capture. As an example, in "a **b** c" the group is "b" and the match
 * range is 2..6. Because '.' does not match a line break, a marker never spans lines.
 */
private val boldRegex = """(?:[*]{2}(.+?)[*]{2})""".toRegex()

/**
 * 주어진 텍스트 스타일을 적용한다.
 *
 * @param style 주어진 텍스트 스타일
 * @return 스타일이 적용된 텍스트
 */
fun applyStyle(context: Context, text: CharSequence, vararg style: PoiDetailState): CharSequence {
    // Empty text and text with no marker come back unchanged; only the first marker is styled, so
    // any later pairs of asterisks are left as typed.
    if (text.isEmpty()) return text
    val boldRegexMatchResult = boldRegex.find(text) ?: return text
    // The pattern has a single capturing group, so the last group value is the inner text without
    // the asterisks.
    val value = boldRegexMatchResult.groupValues.last()
    // The styles are applied in vararg order, each one to the result of the one before. With no
    // styles the inner text stays plain, but the asterisks are still removed.
    val valueStyledText = style.fold(
        initial = value as CharSequence,
        operation = { acc, gravState -> gravState.applyStyle(context, acc) },
    )
    // The replaced range covers the asterisks too, so "a **b** c" becomes "a b c" with only "b"
    // styled.
    return SpannableStringBuilder(text).replace(boldRegexMatchResult.range, valueStyledText)
}

fun CharSequence.applyNone(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.NONE)

fun CharSequence.applyNeutral3Bold(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_NEUTRAL3, PoiDetailState.BOLD)

fun CharSequence.applyNeutral1Bold(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_NEUTRAL1, PoiDetailState.BOLD)

fun CharSequence.applyHighlightBold(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_HIGHLIGHT, PoiDetailState.BOLD)

fun CharSequence.applyNeutral3(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_NEUTRAL3)

fun CharSequence.applyNeutral1(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_NEUTRAL1)

fun CharSequence.applyPrimary1(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_PRIMARY1)

fun CharSequence.applyPrimary5(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_PRIMARY5)

fun CharSequence.applyPrimary4(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_PRIMARY4)

fun CharSequence.applyYellow(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_YELLOW)

fun CharSequence.applyCool(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_COOL)

fun CharSequence.applyWarning(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_WARNING)

fun CharSequence.applyBlueGray500(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_BLUE_GRAY_500)

fun CharSequence.applyBlueGray400(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_BLUE_GRAY_400)

fun CharSequence.applySeparator(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_SEPARATOR)

fun CharSequence.applyHighlight(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.COLOR_HIGHLIGHT)

fun CharSequence.applyItalic(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.ITALIC)

fun CharSequence.applyBold(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.BOLD)

fun CharSequence.applyUnderline(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.UNDERLINE)

fun CharSequence.applyStrikethrough(context: Context): CharSequence =
    applyStyle(context, this, PoiDetailState.STRIKETHROUGH)

/**
 * Regex match ranges are inclusive, while replace takes an exclusive end, so 2..6 becomes
 * replace(2, 7).
 */
fun SpannableStringBuilder.replace(range: IntRange, replacement: CharSequence): SpannableStringBuilder {
    return replace(range.first, range.last + 1, replacement)
}

/**
 * CharSequence 대상으로 Highlight 처리. 단, [what]과 일치하는 구간만.
 *
 * @param context context
 * @param what highlight 처리할 대상 텍스트
 */
fun CharSequence.highlight(context: Context, what: String): CharSequence =
    where(what)?.let { intRange ->
        colorize(color = ContextCompat.getColor(context, ColorRes.primary_1), range = intRange)
    } ?: this

/**
 * String 리소스 대상으로 전체를 Highlight 처리.
 *
 * @param context context
 */
fun Int.highlight(context: Context): CharSequence =
    context.getText(this).colorize(color = ContextCompat.getColor(context, ColorRes.primary_1))

/**
 * The default range covers the whole text, so the style applies from the first character to the
 * last.
 */
fun CharSequence.bold(): CharSequence = span(StyleSpan(Typeface.BOLD))

fun CharSequence.italic(): CharSequence = span(StyleSpan(Typeface.ITALIC))

fun CharSequence.underline(): CharSequence = span(UnderlineSpan())

fun CharSequence.strikethrough(): CharSequence = span(StrikethroughSpan())

fun CharSequence.strikethru(): CharSequence = strikethrough()

/**
 * String 대상으로 Warning 처리.
 *
 * @param context context
 */
fun Int.warn(context: Context): CharSequence = context.getText(this).warn(context)

/**
 * CharSequence 대상으로 Warning 처리.
 *
 * @param context context
 */
fun CharSequence.warn(context: Context): CharSequence =
    colorize(color = ContextCompat.getColor(context, ColorRes.red))

/**
 * CharSequence 대상으로 색상 처리. 기본은 전체가 대상. [range]를 지정한 경우만 적용.
 *
 * @param color 색상
 * @param range 색상 처리할 범위 - 기본은 전체가 대상
 */
fun CharSequence.colorize(@ColorInt color: Int, range: IntRange = 0..length): CharSequence =
    span(span = ForegroundColorSpan(color), range = range)

/**
 * CharSequence 대상으로 Span 처리. 기본은 전체가 대상. [range]를 지정한 경우만 적용.
 *
 * @param span style 처리할 Span
 * @param range style 처리할 범위 - 기본은 전체가 대상
 */
fun CharSequence.span(span: Any, range: IntRange = 0..length): CharSequence {
    // A new SpannableString is built on each call, so the receiver itself is never changed.
    return SpannableString(this).also {
        // Here range.last is used as the exclusive end. The default 0..length therefore ends at
        // length and covers the whole text, and ranges from where follow the same rule.
        it.setSpan(span, range.first, range.last, SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * CharSequence에서 [what]이 포함된 범위 INT range로 반환.
 *
 * @param what 검색할 대상 텍스트
 */
fun CharSequence.where(what: String): IntRange? {
    // Only the first case-insensitive occurrence is found, so later matches are not highlighted.
    val index = indexOf(what, ignoreCase = true)
    if (index < 0) {
        return null
    }
    // The end is one past the last matched character, as span expects. Finding "hello" in "say
    // Hello" gives 4..9.
    return index..(index + what.length)
}

/**
 * 텍스트의 키 자리에 [dictionary]의 값을 채워 반환.
 *
 * @param dictionary 키와 채울 값의 쌍. 형식 처리에 실패하면 빈 문자열을 반환.
 */
fun CharSequence.formatCustom(vararg dictionary: Pair<String, Any>): CharSequence = try {
    // Values that are not CharSequence are turned into text with toString. putOptional lets a pair
    // whose key is absent from the pattern be passed without effect. Any IllegalArgumentException
    // raised while parsing or formatting gives "".
    Phrase.from(this).apply {
        dictionary.forEach { (key, value) ->
            putOptional(key, value as? CharSequence ?: value.toString())
        }
    }.format()
} catch (e: IllegalArgumentException) {
    ""
}

/**
 * 특정 텍스트 리소스를 받아 형식을 입혀 text로 반환함.
 *
 * @param context context
 * @param dictionary 키와 채울 값의 쌍. 형식 처리에 실패하면 빈 문자열을 반환.
 */
fun Int.formatCustom(context: Context, vararg dictionary: Pair<String, Any>): CharSequence {
    // getText rather than getString keeps any styling that the resource itself carries.
    var charSequence: CharSequence = context.getText(this)
    return charSequence.formatCustom(*dictionary)
}

/**
 * 1시간 30분, 22분 등 긴 정수 값을 받아 시와 분으로 나눠 형식을 붙혀 반환.
 *
 * @param context context
 */
fun Long.formatDurationWithUnit(context: Context): String {
    // The receiver is taken as seconds. Each unit label is its resource formatted with an empty
    // value, so only the unit text remains. Below 60 the result is "0" followed by the minute
    // label.
    val duration = this
    val hour =
        NaviVerticalStringIds.navi_vertical_hour.formatCustom(context, "hour" to "")
    val minute =
        NaviVerticalStringIds.navi_vertical_minute.formatCustom(context, "minute" to "")
    var result = ""
    if (60L > duration) {
        return "0$minute"
    }
    // Seconds left over after whole minutes are dropped. For example, 5400 gives 1 hour and 30
    // minutes, while 3659 gives 1 hour and 0 minutes, so only the hour part is shown.
    val hours = duration / 3600
    val minutes = duration / 60 % 60
    result += if (hours != 0L) {
        "$hours$hour"
    } else {
        ""
    }
    result += if (minutes != 0L) {
        "$minutes$minute"
    } else {
        ""
    }
    return result
}

/**
 * An Int duration is widened and goes through the same Long formatting.
 */
fun Int.formatDurationWithUnit(context: Context): String = this.toLong().formatDurationWithUnit(context)

/**
 * The receiver and the current time are both in milliseconds, and their difference is converted to
 * whole seconds. A year counts as 360 days and a month as 30 days. The first unit whose count is
 * positive, tried from largest to smallest, picks the string. For example, 40 days ago gives 1
 * month and 10 days ago gives 1 week. The use flag switches to the parallel set of strings.
 */
fun Long.formatLastUpdatedTime(context: Context, use: Boolean = false): CharSequence {
    val nowTimeSeconds = System.currentTimeMillis();
    val lastUpdatedTimeSeconds = this;
    val diffSeconds: Long = (nowTimeSeconds - lastUpdatedTimeSeconds) / 1000;
    val diffYears = diffSeconds / (86400 * 360);
    val diffMonths = diffSeconds / (86400 * 30);
    val diffWeek = diffSeconds / (86400 * 7);
    val diffDays = diffSeconds / 86400;
    val diffHours = diffSeconds / 3600;
    val diffMinutes = diffSeconds / 60
    return when {
        diffYears > 0 -> if(use) {
            NaviVerticalStringIds.navi_vertical_last_updated_years_use
        } else {
            NaviVerticalStringIds.navi_vertical_last_updated_years
        }.formatCustom(context, "time" to diffYears)
        diffMonths > 0 -> if(use) {
            NaviVerticalStringIds.navi_vertical_last_updated_month_use
        } else {
            NaviVerticalStringIds.navi_vertical_last_updated_month
        }.formatCustom(context, "time" to diffMonths)
        diffWeek > 0 -> if(use) {
            NaviVerticalStringIds.navi_vertical_last_updated_week_use
        } else {
            NaviVerticalStringIds.navi_vertical_last_updated_week
        }.formatCustom(context, "time" to diffWeek)
        diffDays > 0 -> if(use) {
            NaviVerticalStringIds.navi_vertical_last_updated_day_use
        } else {
            NaviVerticalStringIds.navi_vertical_last_updated_day
        }.formatCustom(context, "time" to diffDays)
        diffHours > 0 -> if(use) {
            NaviVerticalStringIds.navi_vertical_last_updated_hour_use
        } else {
            NaviVerticalStringIds.navi_vertical_last_updated_hour
        }.formatCustom(context, "time" to diffHours)
        diffMinutes > 0 -> if(use) {
            NaviVerticalStringIds.navi_vertical_last_updated_minutes_use
        } else {
            NaviVerticalStringIds.navi_vertical_last_updated_minutes
        }.formatCustom(context, "time" to diffMinutes)
        diffSeconds > 0 -> if(use) {
            NaviVerticalStringIds.navi_vertical_last_updated_seconds_use
        } else {
            NaviVerticalStringIds.navi_vertical_last_updated_seconds
        }.formatCustom(context, "time" to diffSeconds)
        else -> if(use) {
            NaviVerticalStringIds.navi_vertical_last_updated_seconds_use
        } else {
            NaviVerticalStringIds.navi_vertical_last_updated_seconds
        }.formatCustom(context, "time" to 1)
    }
}

/**
 * The receiver is compared with now as formatted calendar dates. The same day gives the today
 * string, a different year gives yy.MM.dd, and any other day of the current year gives MM.dd.
 */
fun Long.formatReviewDate(context: Context): CharSequence {
    val nowDateFormat = Date(System.currentTimeMillis()).format("yyyyMMdd")
    val paramDateFormat = Date(this).format("yyyyMMdd")
    val nowDateYearFormat = Date(System.currentTimeMillis()).format("yyyy")
    val paramDateYearFormat = Date(this).format("yyyy")
    return when {
        nowDateFormat == paramDateFormat -> context.getString(NaviVerticalStringIds.navi_vertical_today)
        nowDateYearFormat != paramDateYearFormat -> Date(this).format("yy.MM.dd")
        else -> Date(this).format("MM.dd")
    }
}
