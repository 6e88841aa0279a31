/*
 * Acts as a one-shot layout listener: on the first layout change of the view it is attached to, it
 * unregisters itself and vertically centers textView against the edit text of the layout, at the
 * start side.
 */
package com.kakao.aml

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import app.keyboard.OverlayPosition
import app.keyboard.alignVerticalCenterWithEditText

internal class AlignOnLayoutListener(
    private val layout: TextInputLayout,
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
        // Unregistering first means the alignment runs only once; without this, every later layout
        // change of the view would align again.
        view.removeOnLayoutChangeListener(this)
        layout.alignVerticalCenterWithEditText(
            textView,
            true,
            OverlayPosition.START
        )
    }
}
