/*
 * Native ad of the BizBoard kind built on BaseNativeAd, which only sets its display name and event
 * handler. It reports no banner, player or landing page URL.
 */
package com.kakao.adfit.nativead

import android.content.Context
import com.kakao.adfit.ad.AdEventHandler
import com.kakao.adfit.ad.MediaOptions

class BizBoardNativeAd(
    context: Context,
    adUnitId: String,
    id: String,
    nativeAd: NativeAd2,
    options: MediaOptions?,
    imageAsset: MotionAdBase,
    debug: Boolean,
) : BaseNativeAd(
    context,
    adUnitId,
    id,
    nativeAd,
    options,
    imageAsset,
    debug,
) {

    /**
     * Video ads are named "BizBoardHouseAd(unit/id)", all others "BizBoardAd(unit/id)".
     */
    override val name: String =
        if (nativeAd.isVideoAd) "BizBoardHouseAd($adUnitId/${id})" else "BizBoardAd($adUnitId/${id})"
    override val adInfo: AdEventHandler = AdEventHandler(context, nativeAd)
    override val banner: AdMarker? = null
    override val player: AdController? = null
    override val landingPageUrl: String? = null
}
