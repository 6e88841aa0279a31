/*
 * Decodes the form's image file into a Bitmap. It returns null when no path is set or when
 * decoding fails.
 */
package com.kakao.aml

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.kakao.t.platform_v2.aml.AmlEddForm

class OcrBitmapProvider(private val scene: AmlEddForm) {
    fun decode(): Bitmap? {
        return scene.imageFilePath?.let { BitmapFactory.decodeFile(it) }
    }
}
