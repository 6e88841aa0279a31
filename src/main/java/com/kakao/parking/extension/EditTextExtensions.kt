package com.kakao.parking.extension

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText

/**
 * Lets a multi-line field scroll its own text inside a scrolling screen: while the finger is on
 * the field, the parent does not take the gesture.
 */
@SuppressLint("ClickableViewAccessibility")
fun EditText.enableNestedScroll() {
    setOnTouchListener { view, event ->
        if (view.hasFocus()) {
            view.parent.requestDisallowInterceptTouchEvent(true)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        false
    }
}

/** Calls [listener] with the field's text each time it changes. */
fun EditText.setOnTextChangedListener(listener: (CharSequence) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            listener(s ?: "")
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}
