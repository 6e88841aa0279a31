/*
 * Shows an order's three-stage progress as a bar filled from progressPercent, three step symbols
 * and three time labels. bind first resets every label to the inactive style. It then picks a
 * stage from the whole percent, marks earlier symbols as passed, plays the indicator animation on
 * the current symbol and highlights that symbol's label.
 */
package com.kakao.logistics.feature.orderdetail.map.view

import com.kakao.taxi.R.drawable as DrawableResources
import com.kakao.taxi.R.raw as RawResources
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources8.ColorResources
import databinding.OrderStepProgressBinding
import model.OrderStepProgressItem
import kotlin.math.roundToInt

class OrderStepProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : MapStatusView<OrderStepProgressItem>(context, attrs, defStyleAttr, defStyleRes) {

    override val binding = OrderStepProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Small, grey, regular weight: the look of steps that are not current.
     */
    private fun applyInactiveStyle(view: TextView) {
        view.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(ContextCompat.getColor(context, ColorResources.neutral3))
            typeface = Typeface.create(typeface, Typeface.NORMAL)
        }
    }

    /**
     * Larger, primary-coloured bold text for the one current step.
     */
    private fun applyActiveStyle(view: TextView) {
        view.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(context, ColorResources.primary1))
            typeface = Typeface.create(typeface, Typeface.BOLD)
        }
    }

    override fun bind(model: OrderStepProgressItem) {
        val progressSymbolPassedDrawable = ContextCompat.getDrawable(context, DrawableResources.ic_12_progress_point_enabled)
        val progressSymbolNotReachedDrawable = ContextCompat.getDrawable(context, DrawableResources.ic_12_progress_point_disabled)

        // progressPercent is used as a fraction: 0.3 with a max of 100 gives a progress of 30.
        binding.progressBar.progress = (model.progressPercent * binding.progressBar.max).roundToInt()

        // Reset all labels first so that a rebind never leaves an earlier step highlighted.
        listOf(binding.createdAtText, binding.pickupText, binding.dropText).forEach { textView ->
            applyInactiveStyle(textView)
        }

        // The value is truncated, and 0 matches the first branch before the overlapping 0..49
        // range. For example, 0.3 gives 30 and animates the pickup symbol, while 0.5 gives 50 and
        // moves to drop. Values outside 0..100 match no branch and leave the symbols unchanged.
        when ((model.progressPercent * 100).toInt()) {
            in 0..0 -> {
                listOf(binding.createdAtSymbol, binding.startedAtSymbol, binding.endedAtSymbol)
                    .forEach { imageView ->
                        imageView.setImageDrawable(progressSymbolNotReachedDrawable)
                    }
            }
            in 0..49 -> {
                binding.createdAtSymbol.setImageDrawable(progressSymbolPassedDrawable)
                binding.startedAtSymbol.apply {
                    setAnimation(RawResources.order_step_indicator)
                    playAnimation()
                }
                binding.endedAtSymbol.setImageDrawable(progressSymbolNotReachedDrawable)
                applyActiveStyle(binding.pickupText)
            }
            in 50..100 -> {
                binding.createdAtSymbol.setImageDrawable(progressSymbolPassedDrawable)
                binding.startedAtSymbol.setImageDrawable(progressSymbolPassedDrawable)
                binding.endedAtSymbol.apply {
                    setAnimation(RawResources.order_step_indicator)
                    playAnimation()
                }
                applyActiveStyle(binding.dropText)
            }
        }

        binding.createdAtText.text = model.createdAtText
        binding.pickupText.text = model.pickupAtText
        binding.dropText.text = model.dropAtText

        // Called last, so lastItem changes only after the view is filled.
        super.bind(model)
    }
}
