/*
 * Attaches an image from the state's output URI. It decodes the bitmap, resizes it, saves the
 * result to a file named with the current time in milliseconds and a .jpg ending in the app's
 * external pictures directory, then adds that file to the reply view model's image list.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import android.os.Environment
import com.kakao.kakaot.now.here.presentation.main.community.detail.NowHereCommunityState
import app.media.getFromUri
import app.media.resize
import app.media.saveAsFileFromPath
import java.io.File

class ResultImageHandler(
    private val activity: NowHereCommunityReplyActivity
) : (NowHereCommunityState) -> Unit? {

    override fun invoke(state: NowHereCommunityState): Unit? {
        // Returns null when there is no output URI, and Unit otherwise, even if the bitmap can't
        // be decoded and nothing is attached.
        return state.outputUri?.let { uri ->
            // A resized copy is saved under the app's pictures directory and attached
            getFromUri(activity, uri)?.let { firstBitmap ->
                val resizeBitmap = resize(firstBitmap)
                File(
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath +
                        "/" +
                        "sampleapp_now_here_photo_${System.currentTimeMillis()}.jpg"
                ).let { file ->
                    saveAsFileFromPath(resizeBitmap, file.absolutePath)
                    // The bitmaps are recycled only after the save, because the file is written
                    // from the resized one.
                    resizeBitmap.recycle()
                    firstBitmap.recycle()
                    activity.getReplyViewModel().addImageList(listOf(file))
                }
            }
            Unit
        }
    }
}
