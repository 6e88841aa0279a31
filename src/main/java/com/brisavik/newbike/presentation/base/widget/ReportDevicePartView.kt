/*
 * A selectable label for one device part, whose look follows a checked flag. Setting isChecked
 * stores the value and calls updateStyle, which picks the text color and background drawable for
 * the selected or unselected state. Nothing in this class changes isChecked, so the holder must
 * set it, and setText only changes the label.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding4.ReportDevicePartBinding
import app.resources8.ColorResources
import app.bike.res.DrawableResources

/**
 * 기기 부위 선택 아이템
 */

class ReportDevicePartView : ConstraintLayout {

    private val binding = ReportDevicePartBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The setter does not run for the initial false, so no style from updateStyle is applied until
     * isChecked is first assigned. Until then the layout's own styling shows.
     */
    var isChecked = false
        set(value) {
            field = value
            updateStyle()
        }

    /**
     * The constructors only pass through to the superclass and apply no checked style.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * There are two states: checked gives white1 text on the selected shape, and unchecked gives
     * neutral1 text on the unselected shape. Both the color and the background are set on every
     * call, so assigning the same value again applies the same style again.
     */
    private fun updateStyle() {
        if (isChecked) {
            binding.text.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorResources.white1
                )
            )
            binding.text.setBackgroundResource(DrawableResources.bike_common_shape_part_selected_bg)
        } else {
            binding.text.setTextColor(
                ContextCompat.getColor(
                    context,
                    ColorResources.neutral1
                )
            )
            binding.text.setBackgroundResource(DrawableResources.bike_common_shape_part_unselected_bg)
        }
    }

    /**
     * Changes only the label and leaves the checked state and its style alone.
     */
    fun setText(text: String) {
        binding.text.text = text
    }

}
