package com.kakao.t.common.util

import android.content.Context
import app.util2.dpToPx

/** Sizes of the older common library, converted with the context's display metrics. */
object DimensionUtils {

    /** [dp] in pixels, truncated (1dp at density 2.75 gives 2). */
    fun dpToPx(context: Context, dp: Float): Int = context.dpToPx(dp)
}
