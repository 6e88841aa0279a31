package co.vellezo.offerwall.utils

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.DecimalFormat

/**
 * A text view that counts its number up (or down) from one value to another over
 * animationDuration ms, showing each value through decimalFormat when one is set.
 */
class CountAnimationTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    var animationDuration: Long = 1000
    var decimalFormat: DecimalFormat? = null
    private var animator: ValueAnimator? = null

    fun countAnimation(fromValue: Int, toValue: Int) {
        animator?.cancel()
        val a = ValueAnimator.ofInt(fromValue, toValue)
        a.duration = animationDuration
        a.addUpdateListener { show(it.animatedValue as Int) }
        animator = a
        a.start()
    }

    private fun show(value: Int) {
        text = decimalFormat?.format(value.toLong()) ?: value.toString()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
