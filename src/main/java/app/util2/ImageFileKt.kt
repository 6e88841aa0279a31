/*
 * Writes a bitmap as a JPEG into a cache subfolder and can empty that folder.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.IOException

@Throws(IOException::class)
fun getTempImageFile(context: Context, bitmap: Bitmap, quality: Int = 100): File {
    val path = File(context.cacheDir, "images").also { it.mkdirs() }
    // The name is the current millisecond. A second call within the same millisecond overwrites
    // the earlier file.
    val file = File(path, "${System.currentTimeMillis()}.jpg")
    file.createNewFile()
    file.outputStream().use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
    }

    return file
}

/** Deletes the temporary images [getTempImageFile] left in the cache. */
fun cleanupTempImageFiles(context: Context) {
    // listFiles returns null when the folder is missing, so nothing is deleted in that case.
    File(context.cacheDir, "images").listFiles()?.forEach { it.delete() }
}
