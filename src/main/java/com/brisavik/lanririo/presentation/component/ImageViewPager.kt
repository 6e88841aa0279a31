package com.brisavik.lanririo.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class ImageViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // A TouchImageView keeps the drag for itself while it is not at a paging edge.
    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        // Returning true tells ViewPager that the child scrolls, so the pager does not take the
        // swipe.
        return if (v is TouchImageView) !v.canPageScroll else super.canScroll(v, checkV, dx, x, y)
    }
}
