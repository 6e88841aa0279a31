package com.kakao.navi.util

import android.app.Activity
import android.content.DialogInterface
import app.error.getDefaultMessage
import app.resources8.StringIds
import app.rx.dialog

/** Shows the error's default message in a dialog; [listener] hears its dismissal. */
fun showErrorDialog(activity: Activity, t: Throwable, listener: ((DialogInterface) -> Unit)? = null) {
    dialog(activity) {
        message(t.getDefaultMessage(activity))
        cancelable(true)
        positive(StringIds.base_confirm)
        dismiss { listener?.invoke(it) }
    }
}
