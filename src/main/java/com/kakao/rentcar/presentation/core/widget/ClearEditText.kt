/*
 * An EditText that shows a clear icon at its right end while it has focus and holds text, and
 * empties the text when that icon is tapped. Setup reads the icon and its padding from styled
 * attributes, then installs an internal touch listener, a text watcher and a focus listener. The
 * watcher and the focus listener both call setClearDrawableVisible with the same condition.
 * setOnTouchListener is overridden to store the caller's listener, so the internal one stays
 * installed and passes non-icon touches on to it.
 */
package com.kakao.rentcar.presentation.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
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

class ClearEditText : AppCompatEditText {

    private var clearDrawable: Drawable? = null
    private var clearDrawablePadding: Int = 0
    /**
     * Set only through the overridden setOnTouchListener; null means touches outside the icon are
     * not consumed.
     */
    private var userTouchListener: OnTouchListener? = null

    private val internalTouchListener = OnTouchListener { view, event ->
        onClearTouch(view, event)
    }

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    // Touches on the visible clear icon clear the text; all others go to the user's listener.
    private fun onClearTouch(v: View, event: MotionEvent): Boolean {
        val currentX = event.x.toInt()
        // The hit area is a strip as wide as the icon, just left of the right padding: with width
        // 400, paddingRight 16 and a 48 px icon, any x above 336 counts. A hidden icon never
        // counts, so its area goes to the user's listener.
        val isDeleteArea = clearDrawable != null &&
            clearDrawable!!.isVisible &&
            currentX > width - paddingRight - clearDrawable!!.intrinsicWidth

        return if (isDeleteArea) {
            // DOWN and MOVE are consumed too, so the whole gesture stays here, but the text is
            // cleared only once, on release.
            if (event.action == MotionEvent.ACTION_UP) {
                text = null
            }
            true
        } else {
            val handled = userTouchListener?.onTouch(v, event) ?: false
            // Keeps click and accessibility handling working when the user's listener consumes the touch.
            if (handled && event.action == MotionEvent.ACTION_UP) v.performClick()
            handled
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initAttributes(context: Context, attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            StyleableIds.ClearEditText,
        )

        // Construction fails if the drawable attribute is absent or does not resolve; the wrapped
        // icon starts hidden.
        clearDrawable = requireNotNull(
            ContextCompat.getDrawable(
                context,
                typedArray.getResourceId(StyleableIds.ClearEditText_clearDrawableResId, Resources.ID_NULL),
            ),
        ).let { DrawableCompat.wrap(it) }.apply { setVisible(false, false) }

        clearDrawablePadding = (
            typedArray.getDimensionPixelSize(
                StyleableIds.ClearEditText_clearDrawablePadding,
                0,
            )
            )

        compoundDrawablePadding = clearDrawablePadding

        typedArray.recycle()
        // Calls the parent directly, because the override here would only store the listener
        // instead of installing it.
        super.setOnTouchListener(internalTouchListener)

        addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val isNotEmpty = !text.isNullOrEmpty()
                    // Passes true only when the field is non-empty and focused.
                    setClearDrawableVisible(isEmpty = isNotEmpty && hasFocus())
                }
            },
        )

        onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            handleFocusChange(view, hasFocus)
        }
    }

    private fun handleFocusChange(v: View?, hasFocus: Boolean) {
        val isNotEmpty = !text.isNullOrEmpty()
        setClearDrawableVisible(isEmpty = isNotEmpty && hasFocus)
    }

    private fun setClearDrawableVisible(isEmpty: Boolean) {
        // The drawable's own visible flag is what onClearTouch checks, so it must change along
        // with the compound drawable.
        clearDrawable?.setVisible(isEmpty, false)
        setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (isEmpty) clearDrawable else null,
            null,
        )
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Losing focus runs handleFocusChange, which hides the icon; the key still goes on to
            // the parent.
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        // Leaves the internal listener in place, so the icon keeps working whatever listener is
        // set.
        userTouchListener = l
    }
}
