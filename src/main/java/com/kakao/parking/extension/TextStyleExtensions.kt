package com.kakao.parking.extension

import android.content.Context
import app.ui.util.TextStyle
import app.ui.util.applyStyle

/** The part of this text marked with ** in bold and the neutral1 colour, the markers dropped. */
fun CharSequence.applyBoldNeutral1(context: Context): CharSequence =
    applyStyle(context, this, TextStyle.BOLD, TextStyle.COLOR_NEUTRAL1)
