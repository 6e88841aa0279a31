/*
 * Gives a view an outline with 16 dp rounded corners that matches its current width and height.
 */
package com.kakao.wheel.presentation.fragment

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util2.dpToPx

internal class RoundedOutlineProvider(private val fragment: PostDispatchFragment) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // When the fragment is detached, activity is null and the outline is left unset.
        val context = fragment.activity ?: return
        outline.setRoundRect(0, 0, view.width, view.height, context.dpToPx(16).toFloat())
    }
}
