/*
 * A counter row with a title, a subtitle, the count text and minus and plus image buttons that
 * step the count by one. minCount, maxCount and count share one observable delegate, so every
 * assignment, even of an unchanged value, re-runs updateButtons. updateButtons enables or greys
 * out each button by whether count equals a bound. Only a real change to count recolours and
 * rewrites the text and calls the listener. The constructor inflates the binding before any of
 * these are assigned, because each assignment reads it.
 */
package com.kakao.galnemex.widget

import app.ui.util.setupAccessibility
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding4.CountableFieldBinding
import app.resources8.ColorResources
import app.resources8.DrawableResources
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import res.AttrResources
import app.resources4.StyleableIds

class CountableField : ConstraintLayout {
    internal val binding: CountableFieldBinding
    /**
     * Called with the old and new count after the text is updated, and only when the value
     * differs; it is a property to assign, not a setter method.
     */
    var setOnCountChangedListener: (oldCount: Int, newCount: Int) -> Unit = { _, _ -> }

    var minCount: Int by createObservableCount(0)

    var maxCount: Int by createObservableCount(0)

    // 위임 프로퍼티가 get/set 의 주체가 되기 때문에 상위 count 에서 별도의 get/set 재구현이 필요하지 않다.
    var count: Int by createObservableCount(0) { oldCnt, newCnt ->
        if (oldCnt == newCnt) return@createObservableCount

        // Zero is shown in the neutral colour and any other value in the primary colour.
        if (newCnt == 0) {
            binding.count.setTextColor(ContextCompat.getColor(binding.root.context, ColorResources.neutral4))
        } else {
            binding.count.setTextColor(ContextCompat.getColor(binding.root.context, ColorResources.primary1))
        }
        binding.count.text = newCnt.toString()
        setOnCountChangedListener(oldCnt, newCnt)
    }

    constructor(
        context: Context,
    ) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, AttrResources.countableFieldStyle)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        binding = CountableFieldBinding.inflate(LayoutInflater.from(context), this)
        val array = context.theme.obtainStyledAttributes(attrs, StyleableIds.CountableField, defStyleAttr, 0)

        // Set before the bounds, so updateButtons first runs against bounds of 0; it runs again as
        // each bound is assigned below.
        count = array.getInteger(StyleableIds.CountableField_defaultCount, 0)

        // With no attribute the bounds are Int.MIN_VALUE and Int.MAX_VALUE, which count does not
        // reach by single steps in normal use, so both buttons stay enabled.
        minCount = array.getInteger(StyleableIds.CountableField_minCount, Integer.MIN_VALUE)
        maxCount = array.getInteger(StyleableIds.CountableField_maxCount, Integer.MAX_VALUE)
        binding.title.text = array.getString(StyleableIds.CountableField_title)
        binding.subtitle.text = array.getString(StyleableIds.CountableField_subtitle)

        array.recycle()

        // Needed because a default count of 0 matches the delegate's initial 0, so the observer
        // returns early and would leave the text and colour unset.
        binding.count.text = count.toString()
        if (count == 0) {
            binding.count.setTextColor(ContextCompat.getColor(binding.root.context, ColorResources.neutral4))
        } else {
            binding.count.setTextColor(ContextCompat.getColor(binding.root.context, ColorResources.primary1))
        }

        binding.minus.apply {
            setOnClickListener(::onMinusClicked)

            setupAccessibility { info ->
                info.contentDescription = "빼기"
            }
        }
        binding.plus.apply {
            setOnClickListener(::onPlusClicked)

            setupAccessibility { info ->
                info.contentDescription = "추가"
            }
        }
    }

    private fun onMinusClicked(v: View) {
        // Goes through the delegate. The lower bound holds only because the minus button is
        // disabled once count equals minCount; count itself is not clamped.
        count -= 1
    }

    private fun onPlusClicked(v: View) {
        count += 1
    }

    private fun createObservableCount(
        initialValue: Int,
        action: (oldValue: Int, newValue: Int) -> Unit = { _, _ -> },
    ): ReadWriteProperty<Any?, Int> =
        Delegates.observable(initialValue) { _, old, new ->
            updateButtons()
            // Runs after updateButtons, so the button states are already current when the listener
            // fires.
            action(old, new)
        }

    internal fun updateButtons() {
        // 최대 최소 범위 세팅
        binding.minus.isEnabled = minCount != count
        // Example: minCount 0, maxCount 3 and count 3 leave minus enabled and plus disabled with
        // the off icon.
        binding.plus.isEnabled = maxCount != count

        if (minCount == count) {
            binding.minus.setImageResource(DrawableResources.ic_16_minus_off)
        } else {
            binding.minus.setImageResource(DrawableResources.ic_16_minus_blue)
        }

        if (maxCount == count) {
            binding.plus.setImageResource(DrawableResources.ic_16_plus_off)
        } else {
            binding.plus.setImageResource(DrawableResources.ic_16_plus_blue)
        }
    }
}
