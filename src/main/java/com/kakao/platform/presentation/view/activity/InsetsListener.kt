/*
 * Pads the view at the top and bottom by the system window insets and keeps its left and right
 * padding. It returns the insets unchanged, so they are not consumed.
 */
package com.kakao.platform.presentation.view.activity

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

internal object InsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.systemWindowInsetBottom
        val top = insets.systemWindowInsetTop
        v.setPadding(v.paddingLeft, top, v.paddingRight, bottom)
        return insets
    }
}
