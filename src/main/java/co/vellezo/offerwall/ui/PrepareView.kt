/*
 * Abstract frame-layout base whose subclasses must display an available reward from currency name,
 * unit and maximum amount.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class PrepareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Currency name and unit may be null; subclasses must handle that.
     */
    abstract fun setAvailableReward (currencyName: String?, currencyUnit: String?, maxReward: Int)
}
