/*
 * Turns a state that carries a photo URI into an attached image. It loads the bitmap, resizes it,
 * writes it to a file in the app's external pictures directory and adds that file to the view
 * model's image list. It returns null when the state has no URI and Unit otherwise, even when the
 * bitmap can't be loaded.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.media.getFromUri
import app.media.resize
import app.media.saveAsFileFromPath
import android.os.Environment
import java.io.File

internal class SavePhotoResult(private val activity: NowHereCommunityDetailActivity) : (NowHereCommunityState) -> Unit? {

    override fun invoke(state: NowHereCommunityState): Unit? {
        val uri = state.outputUri ?: return null

        getFromUri(activity, uri)?.let { origin ->
            val resized = resize(origin)

            val publicPath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
            // The millisecond timestamp keeps file names apart for saves made in different
            // milliseconds.
            val fileName = "example_now_here_photo_${System.currentTimeMillis()}.jpg"
            val savedPath = "$publicPath/$fileName"
            val file = File(savedPath)

            saveAsFileFromPath(resized, file.absolutePath)
            // Both bitmaps are recycled only after the save, because a recycled bitmap can no
            // longer be read.
            resized.recycle()
            origin.recycle()

            activity.viewModel.addImageList(listOf(file))
        }
        return Unit
    }
}
