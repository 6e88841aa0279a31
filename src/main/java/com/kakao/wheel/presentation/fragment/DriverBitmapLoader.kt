/*
 * Loads the driver's avatar through the fragment's Picasso instance as a 48 dp square,
 * center-cropped and run through imageTransform, and returns it as a Bitmap.
 */
package com.kakao.wheel.presentation.fragment

import android.graphics.Bitmap
import com.kakao.wheel.domain.model.api.CallInfo
import app.resources8.DrawableResources

internal class DriverBitmapLoader(private val fragment: PostDispatchFragment, private val driver: CallInfo.Driver) {
    /**
     * Picasso's get() loads synchronously and throws on the main thread. runCatching turns that
     * error, or any load error, into a null result.
     */
    fun load(): Bitmap? = runCatching {
        val placeHolder = DrawableResources.img_48_driver_default
        fragment.picasso.load(driver.avatar)
            .placeholder(placeHolder)
            .error(placeHolder)
            .placeholder(placeHolder)
            .transform(fragment.imageTransform)
            .resize(fragment.getDp(48), fragment.getDp(48))
            .centerCrop()
            .get()
    }.getOrNull()
}
