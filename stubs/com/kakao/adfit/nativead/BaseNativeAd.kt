/*
 * Stand-in for the ad SDK's native ad base (com.kakao.adfit.nativead.BaseNativeAd), outside code
 * that no registry serves (the tree holds its subclass BizBoardNativeAd): it keeps what it is
 * built from, and its subclasses name the ad and its parts.
 */
package com.kakao.adfit.nativead

import android.content.Context
import com.kakao.adfit.ad.AdEventHandler
import com.kakao.adfit.ad.MediaOptions

abstract class BaseNativeAd(
    context: Context,
    val adUnitId: String,
    val id: String,
    val nativeAd: NativeAd2,
    val options: MediaOptions?,
    val imageAsset: MotionAdBase,
    val debug: Boolean,
) {
    abstract val name: String
    abstract val adInfo: AdEventHandler
    abstract val banner: AdMarker?
    abstract val player: AdController?
    abstract val landingPageUrl: String?
}
