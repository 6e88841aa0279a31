/*
 * Frame layout that shows one wave animation. Construction inflates the ripple layout, binds it
 * and sets a WaveDrawable as the ripple image, and callers then start or stop that drawable.
 */
package com.kakao.taxi.presentation.dispatching

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.taxi.binding.TaxiDispatchingRippleBinding
import app.resources8.ColorResources
import app.resources3.LayoutRes
import app.animation2.WaveDrawable

class RippleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating into this view attaches the layout, so bind(this) can find the ripple child; this
     * initializer runs before the init block because Kotlin runs initializers in declaration
     * order.
     */
    val viewBinding: TaxiDispatchingRippleBinding = run {
        View.inflate(context, LayoutRes.taxi_dispatching_ripple, this)
        TaxiDispatchingRippleBinding.bind(this)
    }

    private var rippleDrawable: WaveDrawable? = null

    init {
        initRipple()
    }

    private fun initRipple() {
        // Both colors are read from resources once, at construction.
        rippleDrawable = WaveDrawable(
            context, 10_000f, Paint.Style.STROKE, 40f, ContextCompat.getColor(
                context, ColorResources.base_white
            ), ContextCompat.getColor(context, ColorResources.primary2), 500, 3
        )

        viewBinding.ripple.setImageDrawable(rippleDrawable)
    }

    /**
     * Start and stop do nothing while rippleDrawable is null, and only initRipple assigns it.
     */
    fun startRippleAnimation() {
        rippleDrawable?.start()
    }

    fun stopRippleAnimation() {
        rippleDrawable?.stop()
    }
}
