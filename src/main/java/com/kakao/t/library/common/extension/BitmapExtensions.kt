package com.kakao.t.library.common.extension

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.kakao.t.core.common.util.BitmapShareUtils
import com.kakao.t.core.common.util.FileProviderUtils

/** Draws this view into a bitmap of its size; null when it cannot be drawn. */
fun View.createBitmapFromView(): Bitmap? = BitmapShareUtils.createBitmapFromView(this)

/** An intent that shares [bitmap] through the file provider of [fileProviderAuthority]. */
fun Context.getBitmapShareIntent(bitmap: Bitmap, fileProviderAuthority: String): Intent =
    BitmapShareUtils.getBitmapShareIntent(this, bitmap, fileProviderAuthority)

/** The authority of this app's file provider. */
fun Context.getFileProviderAuthority(): String = FileProviderUtils.getFileProviderAuthority(this)

/** Saves [bitmap] to the gallery as [fileName]. */
fun Context.saveBitmapToImage(bitmap: Bitmap, fileName: String): Uri =
    BitmapShareUtils.saveBitmapToImage(this, bitmap, fileName)
