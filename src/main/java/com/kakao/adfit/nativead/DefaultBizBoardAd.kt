package com.kakao.adfit.nativead

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.kakao.adfit.ads.R

/**
 * Placeholder content used when loading fails or the first ad times out. It reports itself
 * invalid, has no controller, and every action is a no-op.
 */
internal open class DefaultBizBoardAd(context: Context, adUnitId: String) : AdContent {

    final override val adUnitId: String = adUnitId
    override val name: String = "BizBoardDefaultAd($adUnitId)"
    override val icon: Drawable = context.resources.getDrawable(R.drawable.fenvovo_talk_bizboard_default_image, null)
    override val mediaContent: AdMarker? = null
    override val aspectRatio: Float? = null
    /**
     * The size is fixed at 1029 by 258, which is nearly 4:1. No aspectRatio is supplied, so
     * callers must rely on these values.
     */
    override val width: Int = 1029
    override val height: Int = 258
    override val body: CharSequence = context.getText(R.string.fenvovo_talk_bizboard_default_description)
    override val bounds: Rect? = null
    override val label: String? = null
    override val duration: Long? = null
    override val optOutUrl: String = "https://info.ad.example/optout.do"
    override val feedbackUrl: String? = null
    override val adController: AdController? = null
    override val linkUrl: String = "https://www.company.example/"
    override val items: List<Any?> = listOf()
    /**
     * This is always false, because the content carries no loaded ad data.
     */
    override val isValid: Boolean = false
    private val isDefaultAd: Boolean = true

    // ignored
    override fun onClick() {}

    // ignored
    override fun onDismiss() {}

    // ignored
    override fun onRemove() {}

    // ignored
    override fun show() {}

    // ignored
    override fun dispose() {}

    // ignored
    override fun refresh() {}
}
