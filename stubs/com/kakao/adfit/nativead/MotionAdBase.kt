/*
 * Stand-in for the ad SDK's motion ad asset base (com.kakao.adfit.nativead.MotionAdBase), outside
 * code that no registry serves (the tree holds its subclass MotionImageAsset): it keeps the text
 * image with its decoded bitmap and link.
 */
package com.kakao.adfit.nativead

import android.graphics.Bitmap

open class MotionAdBase(
    val image: NativeAd2.ImageAsset,
    val bitmap: Bitmap,
    val link: NativeAd2.Link2?
)
