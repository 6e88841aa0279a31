/*
 * Declares a horizontally scrolling view that adds nothing yet to HorizontalScrollView's own
 * behavior.
 */
package com.braroto.oss.barista.tabs

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, including the (Context,
 * AttributeSet) one that layout inflation calls.
 */
class TabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
}
