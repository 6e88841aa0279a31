/*
 * Base for collapsible status cards bound to a map item. Subclasses inflate a binding and fill it
 * in bind, while this class remembers the last bound item and animates the height of the binding
 * root. Expand measures the natural content height and grows from zero, and collapse shrinks to
 * zero and then hides the view. Both set the height back to WRAP_CONTENT afterwards, so the view
 * sizes itself normally between animations.
 */
package com.kakao.logistics.feature.orderdetail.map.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.map.model.MapItem

abstract class MapStatusView<Item : MapItem>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Written only through bind, so subclasses must call super.bind to keep it current.
     */
    var lastItem: Item? = null
        private set

    abstract val binding: ViewBinding

    open fun bind(item: Item) {
        lastItem = item
    }

    /**
     * Runs a 250 ms eased int animation from from to to, writing each frame into the view's layout
     * height; onEnd runs when the set finishes.
     */
    private fun animateHeight(view: View, from: Int, to: Int, onEnd: () -> Unit = { }) {
        ValueAnimator.ofInt(from, to).setDuration(250).also {
            it.addUpdateListener { animator ->
                updateHeight(view, animator)
            }
            AnimatorSet().apply {
                interpolator = AccelerateDecelerateInterpolator()
                play(it)
                addListener(AnimatorEndCallback(onEnd))
            }.start()
        }
    }

    private fun updateHeight(view: View, animator: ValueAnimator) {
        view.layoutParams.height = animator.animatedValue as Int
        view.requestLayout()
    }

    /**
     * 높이 애니메이션이 적용되는 binding.root 뷰
     */
    val childView: View get() = binding.root

    fun startCollapseAnimation() {
        val childView = childView
        animateHeight(childView, childView.height, 0) {
            childView.apply {
                layoutParams.height = LayoutParams.WRAP_CONTENT
                visibility = GONE
            }
        }
    }

    fun startExpandAnimation() {
        val childView = childView
        val parentView = childView.parent as View
        // 부모 너비 기준으로 펼쳐질 높이를 측정
        childView.measure(
            View.MeasureSpec.makeMeasureSpec(parentView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val measuredHeight: Int = childView.measuredHeight
        childView.apply {
            visibility = VISIBLE
            layoutParams.height = 0
        }
        animateHeight(childView, 0, measuredHeight) {
            childView.layoutParams.height = LayoutParams.WRAP_CONTENT
            childView.requestLayout()
        }
    }
}
