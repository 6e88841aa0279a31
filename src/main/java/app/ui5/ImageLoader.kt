/*
 * Loads images from URLs into ImageViews and keeps decoded bitmaps in one shared ImageCache. Each
 * call stamps the view's tag with the URL and shows a cached bitmap if there is one. Otherwise it
 * clears the view and downloads the bytes asynchronously with OkHttp. It then decodes and caches
 * the bitmap and posts it to the main thread only if the view's tag still holds that URL. The
 * second overload also crops fixed margins from each side and caches the crop under a key that
 * combines the URL and the margins.
 */
package app.ui5

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.offerwall.DrawableIds
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import okhttp3.Request
import okhttp3.Response
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient

object ImageLoader {
    private val cache = ImageCache()

    fun downloadFileAsync(downloadUrl: String?, view: ImageView) {
        // The tag is set before any early return, so a later request on the same view overwrites
        // it and an older download sees the mismatch when it finishes.
        view.tag = downloadUrl
        if (downloadUrl == null) {
            // A null URL shows the placeholder drawable and starts no download.
            Handler(Looper.getMainLooper()).post {
                view.setImageResource(DrawableIds.temp_thumb)
            }
            return
        }
        val bitmap = cache[downloadUrl]
        if (bitmap != null) {
            Handler(Looper.getMainLooper()).post {
                view.setImageBitmap(bitmap)
            }
            return
        }
        // This keeps the view from showing an earlier bitmap while this download runs.
        view.setImageDrawable(null)
        OkHttpClient().newCall(Request.Builder().url(downloadUrl).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response and its body on every exit path, including the
                    // thrown IOException.
                    response.use {
                    if (!response.isSuccessful) throw IOException("Failed to download file: $response")
                    val input = BufferedInputStream(response.body?.byteStream())
                    val output = ByteArrayOutputStream()
                    val data = ByteArray(4096)
                    var count: Int
                    // The body is copied in 4096-byte chunks until read returns -1 at the end of
                    // the stream.
                    while (input.read(data).also { count = it } != -1) {
                        output.write(data, 0, count)
                    }
                    // decodeByteArray returns null for bytes it cannot decode, and then nothing is
                    // cached or shown.
                    val bitmap = BitmapFactory.decodeByteArray(output.toByteArray(), 0, output.size())
                    if (bitmap != null) {
                        cache.put(downloadUrl, bitmap)
                        // This check runs on the network callback thread: if the view has since
                        // been given another URL, the bitmap is still cached but not displayed.
                        if (view.tag == downloadUrl) {
                            Handler(Looper.getMainLooper()).post {
                                view.setImageBitmap(bitmap)
                            }
                        }
                    }
                    }
                }
            })
    }

    fun downloadFileAsync(downloadUrl: String?, view: ImageView, vertical: Int, horizontal: Int) {
        view.tag = downloadUrl
        // The margins are part of the key, so URL u with vertical 10 and horizontal 20 gives "u 10
        // 20", which differs from the plain-URL key used by the other overload.
        val cacheKey = "$downloadUrl $vertical $horizontal"
        val bitmap = cache[cacheKey]
        if (bitmap != null) {
            Handler(Looper.getMainLooper()).post {
                view.setImageBitmap(bitmap)
            }
            return
        }
        view.setImageDrawable(null)
        OkHttpClient().newCall(Request.Builder().url(downloadUrl!!).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                    if (!response.isSuccessful) throw IOException("Failed to download file: $response")
                    val input = BufferedInputStream(response.body?.byteStream())
                    val output = ByteArrayOutputStream()
                    val data = ByteArray(4096)
                    var count: Int
                    while (input.read(data).also { count = it } != -1) {
                        output.write(data, 0, count)
                    }
                    val source = BitmapFactory.decodeByteArray(output.toByteArray(), 0, output.size())
                    if (source != null) {
                        // This removes horizontal pixels from the left and right and vertical
                        // pixels from the top and bottom. For example, a 200x100 source with
                        // horizontal 20 and vertical 10 gives a 160x80 bitmap that starts at (20,
                        // 10).
                        val bitmap = Bitmap.createBitmap(source,
                            horizontal, vertical,
                            source.width - horizontal * 2,
                            source.height -  vertical * 2)
                        // Stored under the URL and margins, so only lookups with the same margins
                        // receive the cropped bitmap.
                        cache.put(cacheKey, bitmap)
                        // The tag is compared with the bare URL and not the cache key, so a view
                        // later requested with other margins for the same URL still accepts this
                        // crop.
                        if (view.tag == downloadUrl) {
                            Handler(Looper.getMainLooper()).post {
                                view.setImageBitmap(bitmap)
                            }
                        }
                    }
                    }
                }
            })
    }
}
