/*
 * A FrameLayout that shows the loading indicator layout.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import offerwall.AdisonLayouts

class LoadingIndicator : FrameLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true, the inflated layout is added to this view directly.
        inflater.inflate(AdisonLayouts.loading_indicator,  this, true)
    }
}
