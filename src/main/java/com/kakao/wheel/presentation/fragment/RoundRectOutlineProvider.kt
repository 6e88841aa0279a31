/*
 * Outline provider that gives a view a rounded rectangle covering its full bounds, with 16 dp
 * corner radius.
 */
package com.kakao.wheel.presentation.fragment

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util2.dpToPx

class RoundRectOutlineProvider internal constructor(private val fragment: PostDispatchFragment) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // When the fragment has no activity, the outline is left unset because dp cannot be
        // converted without a context.
        val context = fragment.activity ?: return
        outline.setRoundRect(0, 0, view.width, view.height, context.dpToPx(16).toFloat())
    }
}
