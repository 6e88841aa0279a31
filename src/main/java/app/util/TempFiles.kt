/*
 * Creates temp files in external cache under a shared prefix, and later deletes every cached file
 * carrying that prefix.
 */
package app.util

import android.content.Context
import timber.log.Timber
import java.io.File

const val APP_TEMP_FILE_PREFIX = "app_tmp_"

fun createAppTempFile(context: Context, suffix: String? = ".tmp"): File =
        File.createTempFile(APP_TEMP_FILE_PREFIX, suffix, context.externalCacheDir).also { it.deleteOnExit() }

fun deleteAppTempFiles(context: Context) {
    // A null cache directory deletes nothing; each failed delete is logged and skipped.
    context.externalCacheDir?.listFiles { _, s -> s.startsWith(APP_TEMP_FILE_PREFIX) }?.forEach {
        try {
            it.delete()
        } catch (t: Throwable) {
            Timber.w(t)
        }
    }
}
