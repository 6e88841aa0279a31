/*
 * Placeholder ad content for when no real ad can be shown. It carries an image and a description
 * from resources, fixed dimensions and fixed link targets. Every other field is null or an empty
 * list. isValid is false and every callback does nothing, so it can be bound like any other
 * content without firing events.
 */
package com.kakao.adfit.nativead

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.kakao.taxi.R

internal open class DefaultBizBoardAd(context: Context, adUnitId: String) : AdContent {

    val adUnitId: String = adUnitId
    override fun getName(): String = "BizBoardDefaultAd($adUnitId)"
    /**
     * The image and text are read once at construction, so the context is not kept after init.
     */
    private val icon: Drawable = context.resources.getDrawable(R.drawable.fenvovo_talk_bizboard_default_image, null)
    override fun getIcon(): Drawable = icon
    override fun getMarker(): AdMarker? = null
    val aspectRatio: Float? = null
    override fun getWidth(): Int = 1029
    override fun getHeight(): Int = 258
    private val body: CharSequence = context.getText(R.string.fenvovo_talk_bizboard_default_description)
    override fun getBody(): CharSequence = body
    override fun getBounds(): Rect? = null
    override fun getLabel(): String? = null
    val duration: Long? = null
    val optOutUrl: String = "https://info.ad.example/optout.do"
    override fun getFeedbackUrl(): String? = null
    override fun getController(): AdController? = null
    override fun getLinkUrl(): String = "https://www.company.example/"
    override fun getItems(): List<Any?> = listOf()
    /**
     * Always false, which marks this content as not coming from a loaded ad.
     */
    override fun isValid(): Boolean = false
    private val isDefaultAd: Boolean = true

    // no loaded ad: none of these is set
    override fun getDescription(): String? = null
    override fun getTimestamp(): Long? = null
    override fun getRating(): Float? = null
    override fun getSubtitle(): String? = null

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
