/*
 * Stand-in for the ad SDK's motion ad image layer (com.kakao.adfit.nativead.ObjectImageItem),
 * outside code that no registry serves; only the members the SDK sources in the tree read. It
 * holds a decoded image as a drawable with the size the ad gives for it.
 */
package com.kakao.adfit.nativead

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class ObjectImageItem(
    context: Context,
    val bitmap: Bitmap,
    val image: NativeAd2.ImageAsset
) {
    val width: Int = image.width
    val height: Int = image.height
    val drawable: Drawable = BitmapDrawable(context.resources, bitmap)
}
