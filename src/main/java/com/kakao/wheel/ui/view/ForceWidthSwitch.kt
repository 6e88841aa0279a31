/*
 * A SwitchCompat that reads a pixel width once, during construction, and writes it into a
 * SwitchCompat field by reflection after every measure pass.
 */
package com.kakao.wheel.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import app.keyboard.dpToPx
import androidx.appcompat.R

class ForceWidthSwitch : SwitchCompat {

    /**
     * Falls back to 32dp when created without attributes.
     */
    var forcedWidth = 0

    constructor(context: Context) : super(context) {
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(attrs, defStyle)
    }

    @SuppressLint("PrivateResource")
    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        when {
            attrs == null -> {
                // Without attributes, no styled lookup is made and the width is 32dp converted to
                // pixels.
                forcedWidth = context.dpToPx(32)
                return
            }
        }

        // Reads switchMinWidth from the attributes or the default style, falls back to 32dp if
        // neither sets it, and recycles the typed array afterwards.
        context.obtainStyledAttributes(attrs, R.styleable.SwitchCompat, defStyle, 0).run {
            forcedWidth = getDimensionPixelSize(
                R.styleable.SwitchCompat_switchMinWidth,
                context.dpToPx(32)
            )

            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super measures first, and the field is overwritten after each pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        try {
            val clazz = SwitchCompat::class.java

            // Looks up the declared field "z" by name. If the field is missing or access is
            // denied, only a stack trace is printed and measuring still completes.
            val switchMinWidthField = clazz.getDeclaredField("z")
            switchMinWidthField.isAccessible = true

            switchMinWidthField.setInt(this, forcedWidth)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
