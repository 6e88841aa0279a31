/*
 * Two-sided toggle whose labels come from XML attributes and whose current side is kept in status.
 * Both setStatus and toggle go through showLeft or showRight. Each of these updates status and
 * applies the constraints of that side's layout resource. It then cross-fades both label colours
 * and starts a bounds transition. Both return early when the side is unchanged, so repeated
 * requests for the current side do nothing.
 */
package com.kakao.parking.ui.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.kakao.parking.databinding.ParkingButtonToggleLeftViewBinding
import com.kakao.taxi.R

class ParkingToggleButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Starts as LEFT, matching the left-side binding inflated below, so setStatus(LEFT) before any
     * change does nothing.
     */
    private var status: ToggleSide = ToggleSide.LEFT

    private val binding = ParkingButtonToggleLeftViewBinding
            .inflate(LayoutInflater.from(context), this, true)

    init {
        // getString returns null for an unset attribute, which leaves that label empty. recycle
        // must follow once both values are read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ParkingToggleButton)

        binding.textToggleLeft.text = typedArray.getString(R.styleable.ParkingToggleButton_leftText)
        binding.textToggleRight.text = typedArray.getString(R.styleable.ParkingToggleButton_rightText)

        typedArray.recycle()
    }

    private fun showLeft() {
        if (status == ToggleSide.LEFT)
            return

        status = ToggleSide.LEFT

        val localBinding = binding

        val transition = ChangeBounds()

        val constraintSet = ConstraintSet()
        // Cloning the left layout resource copies its constraints, and applyTo moves this view's
        // children to the positions defined there.
        constraintSet.clone(context, R.layout.parking_button_toggle_left_view)
        constraintSet.applyTo(localBinding.constraintToggleButton)

        // The left label goes from b3 to w1 and the right label the reverse; showRight swaps both
        // pairs.
        animateTextColor(
                localBinding.textToggleLeft,
                androidx.core.content.ContextCompat.getColor(context, R.color.b3),
                androidx.core.content.ContextCompat.getColor(context, R.color.w1)
        )

        animateTextColor(
                localBinding.textToggleRight,
                androidx.core.content.ContextCompat.getColor(context, R.color.w1),
                androidx.core.content.ContextCompat.getColor(context, R.color.b3)
        )

        TransitionManager.beginDelayedTransition(localBinding.constraintToggleButton, transition)
    }

    private fun showRight() {
        if (status == ToggleSide.RIGHT)
            return

        status = ToggleSide.RIGHT

        val localBinding = binding

        val transition = ChangeBounds()

        val constraintSet = ConstraintSet()
        constraintSet.clone(context, R.layout.parking_button_toggle_right_view)
        constraintSet.applyTo(localBinding.constraintToggleButton)

        animateTextColor(
                localBinding.textToggleLeft,

                androidx.core.content.ContextCompat.getColor(context, R.color.w1),
                androidx.core.content.ContextCompat.getColor(context, R.color.b3)
        )

        animateTextColor(
                localBinding.textToggleRight,
                androidx.core.content.ContextCompat.getColor(context, R.color.b3),
                androidx.core.content.ContextCompat.getColor(context, R.color.w1)
        )

        TransitionManager.beginDelayedTransition(localBinding.constraintToggleButton, transition)
    }

    /**
     * ArgbEvaluator blends each colour channel separately, so over the 500 ms run the text passes
     * through mixed colours. ToggleColorListener writes each frame to the TextView.
     */
    private fun animateTextColor(textView: TextView, fromColor: Int, toColor: Int) {
        ValueAnimator().apply {
            setIntValues(fromColor, toColor)
            setEvaluator(ArgbEvaluator())
            addUpdateListener(ToggleColorListener(textView))
            duration = 500
            start()
        }
    }

    fun setStatus(toggleSide: ToggleSide?) {
        when (toggleSide) {
            ToggleSide.LEFT -> {
                showLeft()
            }
            ToggleSide.RIGHT -> {
                showRight()

            }
            // Null leaves the current side and colours unchanged.
            null -> {
            }
        }
    }

    /**
     * Flips to the opposite side, then reports the new one. For example, from LEFT, showRight runs
     * and the callback receives RIGHT.
     */
    fun toggle(callback: (ToggleSide) -> Unit) {
        when (status) {
            ToggleSide.LEFT -> showRight()
            ToggleSide.RIGHT -> showLeft()
        }

        callback.invoke(status)
    }

    enum class ToggleSide {
        LEFT,
        RIGHT
    }

}
