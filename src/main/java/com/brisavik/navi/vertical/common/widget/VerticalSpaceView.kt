/*
 * Inflates view_more_space with this view as its parent on construction, so that layout's contents
 * become children of this ConstraintLayout.
 */
package com.brisavik.navi.vertical.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources7.LayoutRes

class VerticalSpaceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, LayoutRes.view_more_space, this)
    }
}
