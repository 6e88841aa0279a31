package com.kakao.t.core.common.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.core.widget.NestedScrollView
import app.lorbeto.DeviceHelper.getBitmapShareIntent
import app.lorbeto.DeviceHelper.saveBitmapToImage
import app.ui.util.toNativeBitmap

/** A screen captured as an image, saved to the gallery or shared. */
object BitmapShareUtils {
    /** A scroll view is drawn whole (its content), any other view as it stands; null when it can't be drawn. */
    fun createBitmapFromView(view: View): Bitmap? = runCatching {
        ((view as? NestedScrollView)?.getChildAt(0) ?: view).toNativeBitmap()
    }.getOrNull()

    fun getBitmapShareIntent(context: Context, bitmap: Bitmap, fileProviderAuthority: String): Intent =
        context.getBitmapShareIntent(bitmap, fileProviderAuthority)

    fun saveBitmapToImage(context: Context, bitmap: Bitmap, fileName: String): Uri = context.saveBitmapToImage(bitmap, fileName)
}

object FileProviderUtils {
    fun getFileProviderAuthority(context: Context): String = context.packageName + ".fileprovider"
}
