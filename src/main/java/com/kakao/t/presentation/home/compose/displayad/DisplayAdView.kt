package com.kakao.t.presentation.home.compose.displayad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import analytics2.AnalyticsAdapter
import coil.load
import displayad.DisplayAdInfo

/**
 * Home display-ad slot: shows the ad image and opens its landing URL on a tap. collapse/release
 * drop the shown ad; setDisplayOnTop keeps the slot above or below its siblings.
 */
class DisplayAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val image = ImageView(context).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
    private var analytics: AnalyticsAdapter? = null
    private var info: DisplayAdInfo? = null

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAnalyticsAdapter(adapter: AnalyticsAdapter) {
        analytics = adapter
    }

    fun load(adInfo: DisplayAdInfo, onClick: (String) -> Unit) {
        info = adInfo
        image.load(adInfo.imageUrl)
        image.setOnClickListener {
            onClick(adInfo.landingUrl)
        }
    }

    fun setDisplayOnTop(onTop: Boolean) {
        translationZ = if (onTop) 1f else 0f
    }

    fun collapse() {
        image.scaleX = 1f
        image.scaleY = 1f
    }

    fun release() {
        info = null
        image.setImageDrawable(null)
        image.setOnClickListener(null)
    }
}
