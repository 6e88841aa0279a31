/*
 * Keeps string files in the app's private internal storage through Context file APIs, turning load
 * and save exceptions into a logged null or false.
 */
package sdk.datafile

import android.content.Context

internal class FileStorage(private val context: Context) {

  companion object : LoggerProvider

  internal fun delete(fileName: String): Boolean {
    return context.deleteFile(fileName)
  }

  internal fun isExist(fileName: String): Boolean {
    // A null directory listing counts as the file being absent.
    return context.fileList()?.contains(fileName) ?: false
  }

  internal fun load(fileName: String): String? {
    return try {
      context.openFileInput(fileName)?.use {
        it.bufferedReader().readText()
      }
    } catch (e: Exception) {
      logger.error("failed to load cache", e)
      null
    }
  }

  internal fun save(fileName: String, data: String): Boolean {
    return try {
      // MODE_PRIVATE replaces any existing file of that name instead of appending.
      context.openFileOutput(fileName, Context.MODE_PRIVATE)?.use {
        // Encoded as UTF-8, the Kotlin default, which bufferedReader in load also reads.
        it.write(data.toByteArray())
        logger.debug("save cache - $fileName - $data")
      }
      true
    } catch (e: Exception) {
      logger.error("failed to save cache", e)
      false
    }
  }
}
