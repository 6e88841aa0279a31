/*
 * A LinearLayoutManager whose vertical scrolling stays off until setScrollEnabled(true) is called.
 */
package com.kakao.wheel.presentation.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CustomVerticalLayoutManager(context: Context?) : LinearLayoutManager(context) {

    private var scrollEnabled = false

    override fun canScrollVertically(): Boolean {
        // Both the flag and the base check must pass, so enabling never makes a horizontal layout
        // scroll vertically.
        return scrollEnabled && super.canScrollVertically()
    }

    fun setScrollEnabled(flag: Boolean) {
        scrollEnabled = flag
    }
}
