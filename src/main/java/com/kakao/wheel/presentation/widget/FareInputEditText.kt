/*
 * Fare entry field that moves the caret after every selection change and, on finger release,
 * reports a click and opens the soft keyboard instead of running the base touch handling.
 */
package com.kakao.wheel.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import app.extension.showKeyboard

class FareInputEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Keeps the cursor at the end of the text with surrounding whitespace trimmed.
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val sequence: CharSequence = text.toString()
        var front = 0
        var back = sequence.length - 1
        var startHandled = false
        // The scan runs in two phases: front first skips leading characters at or below a space,
        // then back drops trailing ones. For "  12 ", front stops at 2 and back at 3, so the text
        // becomes "12" and the caret goes to 2.
        while (front <= back) {
            val stopTest = sequence[if (startHandled) back else front].toInt() <= ' '.toInt()
            if (!startHandled) {
                if (!stopTest) {
                    startHandled = true
                } else {
                    ++front
                }
                continue
            } else {
                if (stopTest) --back else break
            }
        }
        val str = sequence.subSequence(front, back + 1).toString()
        if (str.isEmpty()) {
            setSelection(0)
        } else {
            setSelection(str.length)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            performClick()

            showKeyboard()
            // Returning false on ACTION_UP keeps the base class from handling the release, so only
            // performClick and showKeyboard react to it.
            return false
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
