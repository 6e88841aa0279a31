/*
 * After a camera capture, loads the bitmap from the state's output URI and resizes it. It saves
 * the result as a timestamped JPEG under the app's external pictures directory and adds that file
 * to the write view model.
 */
package com.kakao.t.now.here.presentation.main.write

import android.os.Environment
import app.media.getFromUri
import app.media.resize
import app.media.saveAsFileFromPath
import java.io.File

internal class SaveCapturedImage(private val activity: NowHereWriteFeedActivity) :
    (NowHereWriteFeedState) -> Unit? {
    override fun invoke(state: NowHereWriteFeedState): Unit? {
        return state.outputUri?.let { uri ->
            getFromUri(activity, uri)?.let { originalBitmap ->
                val resizedBitmap = resize(originalBitmap)
                val directory = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
                val file = File("${directory}/exampleapp_now_here_photo_${System.currentTimeMillis()}.jpg")
                saveAsFileFromPath(resizedBitmap, file.absolutePath)
                // Both bitmaps are recycled only after the file has been written.
                resizedBitmap.recycle()
                originalBitmap.recycle()
                activity.writeViewModel.addImageList(listOf(file))
            }
            // The result is Unit whenever an output URI exists, even if the bitmap could not be
            // loaded, and null when there is no URI.
            Unit
        }
    }
}
