package com.kakao.bike.common.media.photo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

/**
 * Takes a photo with the device camera for a report. The camera returns a small picture in the
 * result, which is written as a JPEG file into the app cache; onDestroy removes the files written.
 */
class DevicePhotoPicker(private val activity: Activity) {

    private val files = mutableListOf<File>()

    /** Opens the camera; the result comes back to the activity with [requestCode]. */
    fun startActivity(requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /** The file of the photo taken, or null when the result holds none. */
    fun onActivityResult(data: Intent?): File? {
        @Suppress("DEPRECATION")
        val bitmap = data?.extras?.get("data") as? Bitmap ?: return null
        return try {
            val file = File(activity.cacheDir, "report_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            files.add(file)
            file
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    fun onDestroy() {
        files.filter { it.exists() }.forEach { it.delete() }
        files.clear()
    }
}
