/*
 * Stand-in for the ad SDK's media view (com.kakao.adfit.ads.media.MediaAdView), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package com.kakao.adfit.ads.media

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.kakao.adfit.ads.media.widget.ImageMediaView

/**
 * The ad SDK's media view: the frame a native ad's image is shown in, holding its main image
 * view (filled by the ad's binder, or with the layout's fallback image).
 */
class MediaAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    val mainImageView: ImageMediaView = ImageMediaView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
