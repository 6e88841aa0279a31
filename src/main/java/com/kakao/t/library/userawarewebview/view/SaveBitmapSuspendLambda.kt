/*
 * Saves a bitmap as an image through BitmapShareUtils in a suspend call, naming the file by the
 * current epoch milliseconds, e.g. 1700000000000.jpg.
 */
package com.kakao.t.library.userawarewebview.view

import android.graphics.Bitmap
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.kakao.t.core.common.util.BitmapShareUtils

internal class SaveBitmapSuspendLambda(
    private val activity: FragmentActivity,
    private val bitmap: Bitmap
) {
    suspend fun saveBitmap(): Uri {
        return BitmapShareUtils.saveBitmapToImage(
            activity,
            bitmap,
            "${System.currentTimeMillis()}.jpg"
        )
    }
}
