/*
 * An edit text for fare input that keeps the cursor after the last non-blank character and opens
 * the keyboard when a touch ends.
 */
package com.kakao.wheel.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import app.extension.showKeyboard

class FareInputEditText : AppCompatEditText {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // 앞뒤 공백을 제외한 텍스트의 끝으로 커서를 옮긴다
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        // Scans inward from both ends and treats any character up to ' ' as blank; for example, "
        // 120 " gives valStart 2, valEnd 4 and realFareString "120", so the selection lands at 5.
        var valStart = 0

        val fareString = text.toString()

        var valEnd = fareString.length - 1
        var rStart = true

        while (valStart <= valEnd) {
            val currentChar = fareString[if (rStart) valStart else valEnd]
            if (rStart) {
                if (currentChar <= ' ') {
                    valStart++
                } else {
                    rStart = false
                }
            } else {
                if (currentChar > ' ') {
                    break
                } else {
                    valEnd--
                }
            }
        }

        val realFareString = fareString.subSequence(valStart, valEnd + 1).toString()

        when {
            // Empty or all-blank text puts the cursor at 0.
            realFareString.isEmpty() -> {
                this.setSelection(0)
            }
            else -> {
                this.setSelection(valStart + realFareString.length)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            // The up is handled here and never passed to super, so the base edit text does not see
            // the end of the touch.
            MotionEvent.ACTION_UP -> {
                showKeyboard()
                false
            }
            else -> super.onTouchEvent(event)
        }
    }
}
