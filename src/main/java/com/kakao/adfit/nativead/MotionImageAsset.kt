/*
 * Bundles a VideoSet with its decoded video, background, text and object bitmaps, and passes the
 * text asset and bitmap to MotionAdBase.
 */
package com.kakao.adfit.nativead

import android.graphics.Bitmap

internal class MotionImageAsset(
    val motion: NativeAd2.VideoSet,
    val videoImageBitmap: Bitmap,
    val backgroundImageBitmap: Bitmap,
    val textImageBitmap: Bitmap,
    val objectImageBitmaps: List<Bitmap>
) : MotionAdBase(motion.textImage, textImageBitmap, null) {

}
