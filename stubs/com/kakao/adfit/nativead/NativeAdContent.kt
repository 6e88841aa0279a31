/*
 * Stand-in for the ad SDK's view of a loaded native ad as talk ad content (com.kakao.adfit.nativead.NativeAdContent),
 * outside code that no registry serves. It shows the ad's banner image; showing and clicking fire the ad's impression
 * and click events.
 */
package com.kakao.adfit.nativead

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class NativeAdContent(val ad: BaseNativeAd) : AdContent {
    private var removed = false

    override fun onClick() = ad.adInfo.clickEvent().trigger()

    override fun show() = ad.adInfo.impressionEvent().trigger()

    override fun onDismiss() {}

    override fun onRemove() {
        removed = true
    }

    override fun refresh() {}

    override fun isValid(): Boolean = !removed

    override fun dispose() {
        removed = true
    }

    override fun getMarker(): AdMarker? = ad.banner

    override fun getController(): AdController? = ad.player

    override fun getItems(): List<Any?> = listOf(ad.imageAsset)

    override fun getIcon(): Drawable = BitmapDrawable(null, ad.imageAsset.bitmap)

    override fun getLabel(): String? = null

    override fun getName(): String = ad.name

    override fun getDescription(): String? = null

    override fun getLinkUrl(): String? = ad.landingPageUrl ?: ad.imageAsset.link?.url

    override fun getTimestamp(): Long? = null

    override fun getBounds(): Rect? = null

    override fun getFeedbackUrl(): String? = null

    override fun getRating(): Float? = null

    override fun getSubtitle(): String? = null

    override fun getBody(): CharSequence? = null

    override fun getWidth(): Int = ad.imageAsset.bitmap.width

    override fun getHeight(): Int = ad.imageAsset.bitmap.height
}
