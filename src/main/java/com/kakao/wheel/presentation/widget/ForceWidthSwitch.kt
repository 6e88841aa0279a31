/*
 * A SwitchCompat with a fixed width. forcedWidth is resolved once at construction, from the
 * switchMinWidth style attribute or 32 dp when that is missing. onMeasure then writes it by
 * reflection into a SwitchCompat field after every measure pass, so a later change to forcedWidth
 * is used on the next pass.
 */
package com.kakao.wheel.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.SwitchCompat
import app.keyboard.dpToPx

class ForceWidthSwitch : SwitchCompat {

    /**
     * Falls back to the default width when built from code without attributes.
     */
    var forcedWidth: Int = 0

    constructor(context: Context) : super(context) {
        applyStyleAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyStyleAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyStyleAttributes(attrs, defStyleAttr)
    }

    @SuppressLint("CustomViewStyleable")
    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        if (attrs != null) {
            // This reads the AppCompat SwitchCompat styleable with the caller's default style
            // attribute. The recycle call below gives the TypedArray back, so every read must come
            // before it.
            val typedArray: TypedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.SwitchCompat, defStyleAttr, 0
            )
            forcedWidth =
                typedArray.getDimensionPixelSize(
                    R.styleable.SwitchCompat_switchMinWidth,
                    context.dpToPx(DEFAULT_SWITCH_WIDTH)
                )
            typedArray.recycle()
        } else {
            forcedWidth = context.dpToPx(DEFAULT_SWITCH_WIDTH)
        }
    }

    // Writes the forced width into SwitchCompat's private field after each measure pass.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        try {
            // The field is looked up again on each measure. Because the write comes after
            // super.onMeasure, it cannot change the size just measured. A missing field or blocked
            // access only prints the stack trace.
            val field = SwitchCompat::class.java.getDeclaredField("B")
            field.isAccessible = true
            field.setInt(this, forcedWidth)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * This value is in dp, not pixels; dpToPx converts it each time it is used.
         */
        private const val DEFAULT_SWITCH_WIDTH = 32
    }
}
