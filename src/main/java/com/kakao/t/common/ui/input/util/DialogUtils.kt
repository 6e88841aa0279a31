package com.kakao.t.common.ui.input.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object DialogUtils {

    /**
     * Opens the soft keyboard for [view], which should already hold the focus.
     */
    fun showSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
