/*
 * A tab bar that starts out scrollable and, on the first layout where it has a width, decides once
 * whether to switch to fixed tabs that fill the width. onLayout calls fitTabsToWidth, which sets
 * tabModeResolved, so later changes in tab count or width don't trigger the check again.
 */
package com.kakao.t.presentation.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout

import app.keyboard.getScreenSize

class ScrollOnNeededTabLayout : TabLayout {

    private var tabModeResolved = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Starting scrollable lets each tab measure at its natural width, which the fit check
        // compares.
        tabMode = MODE_SCROLLABLE
    }

    // Switches to fixed, filling tabs when all tabs at the widest tab's width fit in the layout.
    private fun fitTabsToWidth() {
        val tabs = (getChildAt(0) as ViewGroup)
        // Example: widest tab 120 px, 3 tabs, layout 400 px gives 360 ≤ 400, so tabs become fixed.
        // With no tabs, max() is null and the screen width is used, but 0 tabs makes the product
        // 0, which still switches to fixed.
        val childTabWidth = (0 until tabs.childCount).asSequence()
            .map {
                tabs.getChildAt(it).measuredWidth
            }.max() ?: context.getScreenSize().width
        tabModeResolved = true
        if (childTabWidth * tabs.childCount <= measuredWidth) {
            tabGravity = GRAVITY_FILL
            tabMode = MODE_FIXED
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The width check skips layout passes that happen before the view has been sized.
        if (tabMode == MODE_SCROLLABLE && !tabModeResolved && measuredWidth > 0) {
            fitTabsToWidth()
        }
    }
}
