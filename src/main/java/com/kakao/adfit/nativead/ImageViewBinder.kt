/*
 * Shows a native ad image in an ImageView by loading the asset's URL through an ImageLoader, with
 * this object as the listener. Loading and error placeholders are optional resource ids, where 0
 * means none. Executing the task disposes the load still in flight. A loaded bitmap whose aspect
 * ratio matches the asset gets the asset's density-scaled size as its intrinsic size.
 */
package com.kakao.adfit.nativead

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.kakao.taxi.R
import com.kakao.adfit.util.Disposable
import kotlin.math.roundToInt

class ImageViewBinder(
    view: ImageView,
    asset: NativeAd3.ImageAsset?,
    private val loadingResId: Int,
    private val errorResId: Int,
    imageLoader: ImageLoader,
) : OneShotTask(), ImageLoader.ImageLoadListener {

    private val imageView = view
    private val width: Int
    private val height: Int
    /**
     * Holds the in-flight load handed over in onImageLoading; it is cleared when the load
     * finishes, fails or is cancelled.
     */
    private var loadingDisposable: Disposable? = null

    init {
        view.contentDescription = view.resources.getString(R.string.fenvovo_ad_info_description)
        // Without an asset the size stays 0, so no sized drawable is ever made, and only the
        // loading placeholder is shown.
        if(asset != null) {
            width = asset.width
            height = asset.height
            imageLoader.load(asset.url, this)
        } else {
            width = 0
            height = 0
            if (loadingResId != 0) {
                view.setImageResource(loadingResId)
            }
        }
    }

    override fun onImageRequested(url: String) {
        // Do nothing.
    }

    /**
     * Cancels a load that is still running; after onImageLoaded or onImageError the field is null
     * and this does nothing.
     */
    override fun execute() {
        loadingDisposable?.dispose()
        loadingDisposable = null
    }

    override fun onImageLoaded(url: String, bitmap: Bitmap) {
        loadingDisposable = null
        // The ratios are compared as exact floats. For a 320x50 asset and a 640x100 bitmap at
        // density 2.0, both ratios are 6.4, so the drawable reports 640x100 px. A 640x101 bitmap
        // fails the check and is set as it is.
        if(width > 0 && height > 0) {
            val bmpWidth = bitmap.width
            val bmpHeight = bitmap.height
            if(width.toFloat() / height == bmpWidth.toFloat() / bmpHeight) {
                val density = imageView.context.resources.displayMetrics.density
                val pixelWidth = (width * density).roundToInt()
                val pixelHeight = (height * density).roundToInt()
                val drawable = SizedBitmapDrawable(bitmap, pixelWidth, pixelHeight, imageView.resources)
                imageView.setImageDrawable(drawable)
                return
            }
        }
        imageView.setImageBitmap(bitmap)
    }

    override fun onImageError(url: String, error: Exception) {
        loadingDisposable = null
        if (errorResId != 0) {
            imageView.setImageResource(errorResId)
        }
    }

    override fun onImageLoading(url: String, disposable: Disposable) {
        loadingDisposable = disposable
        if (loadingResId != 0) {
            imageView.setImageResource(loadingResId)
        }
    }

    /**
     * Overrides only the intrinsic size, so the ImageView measures and scales by the asset's size
     * rather than the bitmap's pixel size.
     */
    internal class SizedBitmapDrawable(
        bitmap: Bitmap,
        private val width: Int,
        private val height: Int,
        resources: Resources
    ) : BitmapDrawable(resources, bitmap) {
        override fun getIntrinsicWidth(): Int = width
        override fun getIntrinsicHeight(): Int = height
    }
}
