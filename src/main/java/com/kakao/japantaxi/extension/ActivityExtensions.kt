package com.kakao.japantaxi.extension

import android.app.Activity
import android.widget.TextView
import androidx.core.widget.doOnTextChanged
import app.api6.AppNavigator
import app.extension.showKeyboard
import com.kakao.japantaxi.plugin.JapanTaxiKoinContext

/** Opens the keyboard on the view that has the focus. */
fun Activity.showKeyboard() {
    (currentFocus ?: window.decorView).showKeyboard()
}

/** Leaves the plugin for the host's home; a booking under way goes on. */
fun Activity.startHome(navigator: AppNavigator) {
    navigator.home()
}

@JvmName("startHomeOf")
fun startHome(activity: Activity?, navigator: AppNavigator) {
    activity?.startHome(navigator)
}

/**
 * Back to the plugin's main screen (the call home, for a new call) as the host opens it, closing
 * this one.
 */
fun Activity.startMain(navigator: AppNavigator = JapanTaxiKoinContext.koin.get()) {
    navigator.callRequest(PRODUCT_CODE)
    finish()
}

fun startMain(activity: Activity) = activity.startMain()

private const val PRODUCT_CODE = "JAPAN_TAXI"

/** The text as the user changes it. */
fun TextView.onTextChanged(block: (CharSequence?) -> Unit) {
    doOnTextChanged { text, _, _, _ -> block(text) }
}
