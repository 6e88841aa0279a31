/*
 * Prepares a captured photo for upload. It decodes the file at reduced size, turns it upright from
 * its EXIF orientation tag, and writes it back over the same file as JPEG at quality 50. It needs
 * state.scene to be a MainScene and state.file to be set, or it throws IllegalStateException. It
 * returns the MainScene unchanged, so it can run as a step that yields a scene.
 */
package com.kakao.splyt.presentation.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.graphics.rotationMatrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

class RotateAndSaveImage(private val state: ChatState) : suspend () -> ChatScene.MainScene {
    override suspend fun invoke(): ChatScene.MainScene {
        val mainScene = state.scene as? ChatScene.MainScene ?: throw IllegalStateException()
        val file = state.file ?: throw IllegalStateException()
        val filePath = file.absolutePath
        val options = BitmapFactory.Options().apply {
            // With inSampleSize 4, a 4000x3000 photo decodes as 1000x750, which is one sixteenth
            // of the pixels.
            inSampleSize = 4
        }
        val bitmap = BitmapFactory.decodeFile(filePath, options)
        val exif = ExifInterface(file.absolutePath)
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> 0f
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        val matrix = rotationMatrix(degrees)
        // If decoding fails, the bitmap is null and no stream is opened, so the original file is
        // left untouched.
        val resultBitmap = bitmap?.let { Bitmap.createBitmap(it, 0, 0, bitmap.width, bitmap.height, matrix, false) }
        // The downsampled, upright image overwrites the original file
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = resultBitmap?.let { FileOutputStream(file.absoluteFile) }?.apply {
                resultBitmap?.compress(Bitmap.CompressFormat.JPEG, 50, this)
            }
        } finally {
            // This runs even if compress throws, so an opened stream is always closed before the
            // error propagates.
            fileOutputStream?.flush()
            fileOutputStream?.close()
        }
        return mainScene
    }
}
