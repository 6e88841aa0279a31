/*
 * Maps local file path URIs to File objects. It returns null for asset URIs, for schemes other
 * than file, for relative paths and for paths with no first segment.
 */
package data.mapper

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import util.firstPathSegment
import util.isAssetUri
import java.io.File

internal class FileUriMapper : ModelMapper<Uri, File> {
    private fun isValidFileUri(data: Uri): Boolean {
        return !isAssetUri(data) &&
            (data.scheme == null || data.scheme == ContentResolver.SCHEME_FILE) &&
            data.path.orEmpty().startsWith('/') && data.firstPathSegment != null
    }

    override fun map(data: Uri, options: Options): File? {
        if (!isValidFileUri(data)) return null
        // For the file scheme only the path part is used; a scheme-less URI such as /data/x.png
        // keeps its whole string.
        return if (data.scheme == ContentResolver.SCHEME_FILE) {
            data.path?.let { path -> File(path) }
        } else {
            File(data.toString())
        }
    }
}
