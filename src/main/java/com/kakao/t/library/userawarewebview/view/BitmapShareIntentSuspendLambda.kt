/*
 * Builds a share Intent for a bitmap in a suspend call, giving BitmapShareUtils the activity's
 * FileProvider authority so the image can be shared through a content URI.
 */
package com.kakao.t.library.userawarewebview.view

import android.content.Intent
import android.graphics.Bitmap

import androidx.fragment.app.FragmentActivity

import com.kakao.t.core.common.util.BitmapShareUtils
import com.kakao.t.core.common.util.FileProviderUtils

internal class BitmapShareIntentSuspendLambda(
    private val activity: FragmentActivity,
    private val bitmap: Bitmap
) {
    suspend fun getBitmapShareIntent(): Intent {
        return BitmapShareUtils.getBitmapShareIntent(
            activity,
            bitmap,
            FileProviderUtils.getFileProviderAuthority(activity)
        )
    }
}
