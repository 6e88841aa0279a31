package com.kakao.parking.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows the soft keyboard for the older parking screens' fields. */
object KeyboardHelper {

    /** Focuses [view] and shows the keyboard for it after [delayMillis]. */
    fun showSoftInputWithDelay(view: View, delayMillis: Long) {
        view.postDelayed({
            view.requestFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }, delayMillis)
    }
}
