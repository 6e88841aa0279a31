/*
 * Turns OkHttp request and response bodies into BodyLogEntry summaries without using them up for
 * the real call. Each path first rejects bodies it won't read (missing, encoded other than gzip,
 * or declared above 5,120 bytes). It then copies the bytes into a Buffer and takes the charset
 * from Content-Type, falling back to UTF-8. isPrintableBody decides whether the entry carries the
 * text or only a binary size note.
 */
package network.logging

import com.kakao.t.library.network.interceptor.logging.model.BodyLogEntry
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource

/**
 * True only when Content-Encoding is set to something other than identity or gzip; gzip stays
 * readable because the response path inflates it.
 */
private fun isEncodedBody(headers: Headers): Boolean {
    val contentEncoding = headers["Content-Encoding"]
    return contentEncoding != null &&
            !contentEncoding.equals("identity", ignoreCase = true) &&
            !contentEncoding.equals("gzip", ignoreCase = true)
}

/**
 * Samples at most 64 bytes and 16 code points. A control character that is not whitespace marks
 * the body binary, and a cut-off UTF-8 sequence throws EOFException, which also counts as binary.
 */
private fun Buffer.isPrintableBody(): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = size.coerceAtMost(64)
        copyTo(prefix, 0, byteCount)
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (_: EOFException) {
        return false
    }
}

@Throws(IOException::class)
internal fun Response.getBodyLogEntry(): BodyLogEntry {
    val responseBody = body ?: return BodyLogEntry("body not exists")
    // Read before the checks. An unknown length is -1, which passes the 5,120 limit and still
    // counts as non-empty when deciding whether to read the text.
    val contentLength = responseBody.contentLength()

    if (!promisesBody()) return BodyLogEntry("")
    if (isEncodedBody(headers)) {
        return BodyLogEntry("encoded body omitted")
    }
    if (responseBody.contentLength() > 5_120) {
        return BodyLogEntry("${responseBody.contentLength()}-byte body omitted - body too long")
    }

    val source = responseBody.source()
    // Buffers the whole body. Only clones of source.buffer are read afterwards, so the bytes stay
    // in place for whoever reads the response.
    source.request(Long.MAX_VALUE)
    var buffer = source.buffer

    var gzippedLength: Long? = null
    if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
        gzippedLength = buffer.size
        // Inflates a clone so the buffered gzip bytes stay intact. For example, 300 compressed
        // bytes inflating to 1,200 give "1200-byte, 300-gzipped-byte body".
        GzipSource(buffer.clone()).use { gzippedResponseBody ->
            buffer = Buffer()
            buffer.writeAll(gzippedResponseBody)
        }
    }

    val contentType = responseBody.contentType()
    val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

    if (!buffer.isPrintableBody()) {
        return BodyLogEntry("binary ${buffer.size}-byte body omitted")
    }

    // A declared length of 0 gives only the size summary, with no text.
    val bodyLog: String? = if (contentLength != 0L) {
        buffer.clone().readString(charset)
    } else {
        null
    }

    val baseSummary = if (gzippedLength != null) {
        "${buffer.size}-byte, $gzippedLength-gzipped-byte body"
    } else {
        "${buffer.size}-byte body"
    }

    return if (bodyLog != null) {
        BodyLogEntry(baseSummary, bodyLog)
    } else {
        BodyLogEntry(baseSummary)
    }
}

@Throws(IOException::class)
internal fun Request.getBodyLogEntry(): BodyLogEntry {
    val requestBody = body ?: return BodyLogEntry("body not exist")
    if (isEncodedBody(headers)) {
        return BodyLogEntry("encoded body omitted")
    }

    // writeTo below would use up a one-shot body before the real call, so duplex and one-shot
    // bodies are skipped.
    if (requestBody.isDuplex()) {
        return BodyLogEntry("duplex request body omitted")
    }
    if (requestBody.isOneShot()) {
        return BodyLogEntry("one-shot request body omitted")
    }
    if (requestBody.contentLength() > 5_120) {
        return BodyLogEntry("${requestBody.contentLength()}-byte body omitted - body too long")
    }

    val buffer = Buffer()
    requestBody.writeTo(buffer)

    val contentType = requestBody.contentType()
    val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

    if (buffer.isPrintableBody()) {
        val bodyLog = buffer.readString(charset)
        return BodyLogEntry("${requestBody.contentLength()}-byte body", bodyLog)
    } else {
        return BodyLogEntry("binary ${requestBody.contentLength()}-byte body omitted")
    }
}
