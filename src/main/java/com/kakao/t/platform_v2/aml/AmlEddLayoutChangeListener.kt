/*
 * A one-shot layout listener. After the view's next layout, it aligns the text view vertically
 * with the input layout's edit text, on the start side.
 */
package com.kakao.t.platform_v2.aml

import android.view.View
import android.widget.TextView
import app.keyboard.OverlayPosition
import app.keyboard.alignVerticalCenterWithEditText
import com.google.android.material.textfield.TextInputLayout

class AmlEddLayoutChangeListener(
    private val textInputLayout: TextInputLayout,
    private val textView: TextView
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregistering first makes the alignment run once, on the first layout pass, rather than
        // on every later size or position change.
        view.removeOnLayoutChangeListener(this)
        this.textInputLayout.alignVerticalCenterWithEditText(this.textView, true, OverlayPosition.START)
    }
}
