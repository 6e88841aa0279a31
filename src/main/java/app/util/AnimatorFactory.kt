/*
 * Builds Android animators for a view's size, alpha, uniform scale, text size and vertical
 * translation. The property-based ones use ObjectAnimator, while size and scale use a
 * ValueAnimator whose update listener writes to the view itself. Nothing here starts an animator,
 * so callers set duration and call start.
 */
package app.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView

object AnimatorFactory {
    fun getSizeAnimator(view: View, fromSize: Int, toSize: Int): ValueAnimator {
        // Square case: the same size is used for both width and height.
        return getSizeAnimator(view, fromSize, fromSize, toSize, toSize)
    }

    fun getSizeAnimator(view: View, fromWidth: Int, fromHeight: Int, toWidth: Int, toHeight: Int): ValueAnimator {
        // Animates a 0..1 fraction and interpolates each dimension linearly, e.g. from 100 to 200
        // at 0.25 gives 125, truncated by toInt; the layout params are reassigned so the view lays
        // out again.
        return ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                view.layoutParams.apply {
                    width = (fromWidth + (toWidth - fromWidth) * value).toInt()
                    height = (fromHeight + (toHeight - fromHeight) * value).toInt()
                }.let(view::setLayoutParams)
            }
        }
    }

    fun getAlphaAnimator(view: View, startAlpha: Float, endAlpha: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha)
    }

    fun getScaleAnimator(view: View, fromScale: Float, toScale: Float): ValueAnimator {
        return ValueAnimator.ofFloat(fromScale, toScale).apply {
            addUpdateListener { animator ->
                (animator.animatedValue as Float).let { value ->
                    view.scaleX = value
                    view.scaleY = value
                }
            }
        }
    }

    fun getTextSizeAnimator(textView: TextView, startSize: Float, endSize: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(textView, "textSize", startSize, endSize)
    }

    fun getVerticalTransitionAnimator(
        view: View,
        fromPx: Float,
        toPx: Float,
    ): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromPx, toPx)
    }
}
