/*
 * An EditText that shows a clear drawable at its end only while it has focus and non-empty text,
 * and empties the text when that drawable is tapped. init reads the drawable and padding from
 * styled attributes, installs the internal touch listener, and adds a text watcher and focus
 * listener that both route through setClearDrawableVisible. Touch listeners set by callers are
 * only stored, so the internal listener decides which touches reach them.
 */
package com.kakao.rentcar.common.presentation.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.resources6.StyleableIds

/**
 * 포커스가 있는 상태에서 입력 단어가 있는 경우 텍스트 말쪽에 클리어 이미지를 보여줍니다.
 */
class ClearEditText : AppCompatEditText {


    private var clearDrawable: Drawable? = null

    private var clearDrawablePaddingResId: Int = 0

    private var userTouchListener: View.OnTouchListener? = null

    // Touches on the visible clear drawable clear the text; all others go to the user's listener.
    private val internalTouchListener = View.OnTouchListener { v, event ->

        val x = event.x.toInt()
        val drawable = clearDrawable
        // A touch counts as a hit only inside the last intrinsicWidth pixels before the right
        // padding; with width 300, paddingRight 20 and a 24px drawable, that means x > 256. Down
        // and move events there are consumed too, but only ACTION_UP clears the text.
        if (drawable != null && drawable.isVisible && x > width - paddingRight - drawable.intrinsicWidth) {
            if (event.action == MotionEvent.ACTION_UP) setText(null)
            true
        } else {
            val handled = userTouchListener?.onTouch(v, event) ?: false
            // EditText's own touch handling clicks when the touch is not consumed.
            if (handled && event.action == MotionEvent.ACTION_UP) v.performClick()
            handled
        }
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun init(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, StyleableIds.ClearEditText).apply {
            // A null drawable fails requireNotNull here. The drawable starts hidden so that
            // touches are not captured before any text exists.
            clearDrawable = DrawableCompat.wrap(requireNotNull(ContextCompat.getDrawable(context, getResourceId(StyleableIds.ClearEditText_clearDrawableResId, 0)))).apply { setVisible(false, false) }
            clearDrawablePaddingResId = getResourceId(StyleableIds.ClearEditText_clearDrawablePadding, 0)
            // The same attribute is read both as a resource id and as a pixel size.
            compoundDrawablePadding = getDimensionPixelSize(StyleableIds.ClearEditText_clearDrawablePadding, 0)
            recycle()
        }
        // super is called because the overridden setOnTouchListener only stores the listener.
        super.setOnTouchListener(internalTouchListener)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Text can change without focus, as with a programmatic setText, so focus is
                // checked as well.
                setClearDrawableVisible(text?.isNotEmpty() == true && hasFocus())
            }
        })
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            setClearDrawableVisible(text?.isNotEmpty() == true && hasFocus)
        }
    }

    private fun setClearDrawableVisible(visible: Boolean) {
        // The touch listener tests this visibility flag, so a hidden drawable never swallows
        // touches.
        clearDrawable?.setVisible(visible, false)
        setCompoundDrawablesWithIntrinsicBounds(null, null, if (visible) clearDrawable else null, null)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Dropping focus on back fires the focus listener, which hides the drawable.
        if (keyCode == KeyEvent.KEYCODE_BACK) clearFocus()
        return super.onKeyPreIme(keyCode, event)
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        userTouchListener = l
    }
}
