/*
 * A ConstraintLayout that shows a filter option as a title with an optional count, inflating its
 * own layout and reading the title and count text from XML attributes in every constructor.
 * Callers set isClicked to switch between the selected and default background and title color, set
 * count to show or hide the number, and register a tap callback through onClick.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar.filtering

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.FilterToggleButtonBinding
import app.resources8.ColorResources
import app.resources6.DrawableResourceIds
import app.resources6.StyleableIds
import app.ui.util.setThrottledOnClickListener
import app.rx.gone
import app.rx.visible

class FilteringToggleButton : ConstraintLayout {
    /**
     * This initializer runs before any constructor body, so the views already exist when
     * applyAttributes writes into them.
     */
    private val binding = FilterToggleButtonBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, StyleableIds.FilteringToggleButton).apply {
            binding.textTitle.text = getString(StyleableIds.FilteringToggleButton_text)
            // A failing count lookup leaves the count text empty.
            binding.textCount.text = runCatching {
                getString(StyleableIds.FilteringToggleButton_count)
            }.getOrNull()
            // Returns the TypedArray for reuse, so it must not be read after this.
            recycle()
        }
    }

    fun onClick(callback: () -> Unit) {
        // The listener goes on the binding's root view, and setThrottledOnClickListener handles
        // repeated taps.
        binding.root.setThrottledOnClickListener { callback() }
    }

    /**
     * Taps do not change this flag, so callers must set it; every assignment restyles the
     * background and the title color.
     */
    var isClicked: Boolean = false
        set(value) {
            field = value
            if (value) {
                binding.root.context.run {
                    binding.root.setBackgroundResource(DrawableResourceIds.rentcar_filtering_item_box_selected)
                    binding.textTitle.setTextColor(ContextCompat.getColor(this, ColorResources.primary1))
                }
            } else {
                binding.root.setBackgroundResource(DrawableResourceIds.rentcar_filtering_item_box_bg)
                binding.textTitle.setTextColor(ContextCompat.getColor(context, ColorResources.neutral1))
            }
        }

    /**
     * Null hides the count, and a negative value displays 0, so -3 shows "0" while 12 shows "12".
     * The initial null does not run this setter, so the XML count text stays until the first
     * assignment.
     */
    var count: Long? = null
        set(value) {
            field = value
            when {
                value == null -> binding.textCount.gone()
                value < 0 -> {
                    binding.textCount.text = 0.toString()
                    binding.textCount.visible()
                }
                else -> {
                    binding.textCount.text = value.toString()
                    binding.textCount.visible()
                }
            }
        }
}
