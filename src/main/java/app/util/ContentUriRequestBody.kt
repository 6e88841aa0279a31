/*
 * Streams a content URI as an OkHttp request body. Length comes from an asset file descriptor (-1
 * when unknown), the media type comes from the resolver's MIME type, and writeTo copies the
 * resolver's stream into the sink, closing both.
 */
package app.util

import android.content.ContentResolver
import android.net.Uri
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ContentUriRequestBody(
    private val contentResolver: ContentResolver,
    private val contentUri: Uri,
) : RequestBody() {

    override fun contentLength(): Long {
        return contentUri.length(contentResolver)
    }

    override fun contentType(): MediaType? {
        return contentResolver.getType(contentUri)?.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        // A null stream becomes an IOException, which fails the request.
        val stream = contentResolver.openInputStream(contentUri)
            ?: throw IOException("Couldn't open content URI for reading")
        stream.use { it.source().use { source -> sink.writeAll(source) } }
    }
}

/** The size of the content behind this uri; -1 (unknown) when the resolver can't tell it. */
fun Uri.length(contentResolver: ContentResolver): Long =
    contentResolver.openAssetFileDescriptor(this, "r")?.use { it.length } ?: -1L
