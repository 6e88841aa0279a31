package com.kakao.t.common.toast

import android.content.Context
import android.widget.Toast

/** Shows [message] in the app's standard (short) toast. */
fun showStandardToast(context: Context, message: CharSequence) {
    Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
}

/** As [showStandardToast], from this context. */
@JvmName("showStandardToastFrom")
fun Context.showStandardToast(message: CharSequence) = showStandardToast(this, message)
