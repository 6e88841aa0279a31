/*
 * Runnable that sets the view's visibility to GONE, then runs the callback.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View

class HideViewAction(private val view: View, private val callback: () -> Unit) : Runnable {
    override fun run() {
        view.visibility = View.GONE
        callback()
    }
}
