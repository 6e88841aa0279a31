/*
 * A self-inflating ConstraintLayout toggle that shows a title and an optional count badge, and
 * restyles its background and title color when selected. Assigning count shows or hides the badge,
 * assigning isClicked switches between selected and unselected styling, and onClick attaches a
 * throttled click handler to the root. Every constructor reads the title and an initial count text
 * from the FilteringToggleButton styled attributes.
 */
package com.kakao.rentcar.rental.presentation.inbooking.grouplist.filtering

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
     * Inflated in the property initializer, which runs before any constructor body, so
     * applyAttributes can already use the bound views; passing true attaches them to this layout.
     */
    private val binding: FilterToggleButtonBinding =
        FilterToggleButtonBinding.inflate(LayoutInflater.from(context), this, true)

    var count: Long? = null
        set(value) {
            field = value
            // Null hides the badge; for example -3 shows "0" and 5 shows "5", both making it
            // visible.
            if (value == null) {
                binding.textCount.gone()
            } else {
                // Negative counts are shown as zero
                if (value < 0) {
                    binding.textCount.text = 0.toString()
                    binding.textCount.visible()
                } else {
                    binding.textCount.text = value.toString()
                    binding.textCount.visible()
                }
            }
        }

    var isClicked: Boolean = false
        set(value) {
            field = value
            if (value) {
                val context = binding.root.context
                binding.root.setBackgroundResource(DrawableResourceIds.rentcar_filtering_item_box_selected)
                binding.textTitle.setTextColor(ContextCompat.getColor(context, ColorResources.primary1))
            } else {
                binding.root.setBackgroundResource(DrawableResourceIds.rentcar_filtering_item_box_bg)
                binding.textTitle.setTextColor(ContextCompat.getColor(context, ColorResources.neutral1))
            }
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.FilteringToggleButton)
        binding.textTitle.text = typedArray.getString(StyleableIds.FilteringToggleButton_text)
        // Any exception while reading the count attribute becomes null text; this sets only the
        // text, not the count property or badge visibility.
        binding.textCount.text = runCatching {
            typedArray.getString(StyleableIds.FilteringToggleButton_count)
        }.getOrNull()
        // Recycled only after both reads, since the typed array must not be used afterwards.
        typedArray.recycle()
    }

    fun onClick(callback: () -> Unit) {
        binding.root.setThrottledOnClickListener {
            callback()
        }
    }
}
