/*
 * Builds its own background from a mutated copy of the stroke rectangle drawable, styled once from
 * XML attributes at inflation and changeable later through the two setters. Stroke and background
 * colors are read as strings and parsed, with fallbacks when an attribute is absent. Both the XML
 * styling and the setters only change anything when the drawable is a GradientDrawable.
 */
package com.brisavik.navi.vertical.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resources7.DrawableRes
import app.resources7.StyleableRes
import app.lorbeto.DeviceHelper.dpToPx

class RectangleStrokeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // mutate() gives this view its own drawable state, so changing stroke and color here does
        // not alter other users of the same drawable resource.
        val drawable = ContextCompat.getDrawable(context, DrawableRes.navi_shape_stroke_rectangle)?.mutate()
        attrs?.let {
            val style = context.obtainStyledAttributes(it, StyleableRes.RectangleStrokeConstraintLayout)

            // Each color string must be one Color.parseColor accepts, such as "#RRGGBB"; otherwise
            // parseColor throws during inflation.
            val str: String = style.getString(StyleableRes.RectangleStrokeConstraintLayout_layoutStrokeColor) ?: "#EAEDF2"
            // Width is read as a plain integer defaulting to 0, then passed through dpToPx as a
            // float, so 2 in XML becomes dpToPx(2f).
            val width: Int = context.dpToPx(style.getInt(StyleableRes.RectangleStrokeConstraintLayout_layoutStrokeWidth, 0).toFloat())
            val strBgColor: String = style.getString(StyleableRes.RectangleStrokeConstraintLayout_layoutBgColor) ?: "#ffffff"

            (drawable as? GradientDrawable)?.apply {
                setStroke(width, Color.parseColor(str))
                setColor(Color.parseColor(strBgColor))
            }

            // The typed array is recycled only after all three attributes are read.
            style.recycle()
        }

        // Assigned even without attributes, leaving the drawable's own stroke and color.
        background = drawable
    }

    fun setBgColor(bgColor: Int) {
        background.let {
            (it as? GradientDrawable)?.apply {
                setColor(bgColor)
            }

            background = it
        }
    }

    /**
     * The first argument is used as the stroke color and the second as the stroke width.
     */
    fun setStroke(bgColor: Int, strokeWidth: Int) {
        background.let {
            (it as? GradientDrawable)?.apply {
                setStroke(strokeWidth, bgColor)
            }

            background = it
        }
    }

}
