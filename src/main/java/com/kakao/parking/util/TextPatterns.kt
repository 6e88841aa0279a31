package com.kakao.parking.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import app.ui.util.TextStyle
import app.ui.util.applyStyle

/**
 * Styles the part marked with a `**...**` pair in neutral1 (bold too when [isBold]) and drops the
 * marks.
 */
fun String.toNeutral1Pattern(context: Context, isBold: Boolean): CharSequence =
    if (isBold) applyStyle(context, this, TextStyle.COLOR_NEUTRAL1, TextStyle.BOLD)
    else applyStyle(context, this, TextStyle.COLOR_NEUTRAL1)

/** The styled text as a Spannable that keeps its spans. */
fun CharSequence.toMatchedStringSpannable(): Spannable = SpannableString(this)
