package com.kakao.t.presentation.view.activity.home

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Keeps the old home tab's content below the status bar: the top inset becomes the root's top
 * padding.
 */
object HomeWindowInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        return insets
    }
}
