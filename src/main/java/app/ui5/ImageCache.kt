/*
 * Bitmap cache keyed by string and sized in kilobytes, with a default capacity of one eighth of
 * the heap limit.
 */
package app.ui5

import android.graphics.Bitmap
import android.util.LruCache

class ImageCache(sizeInKB: Int = defaultLruCacheSize) : LruCache<String, Bitmap>(sizeInKB) {

    /**
     * Integer division rounds down, so a bitmap under 1024 bytes counts as 0 KB.
     */
    override fun sizeOf(key: String, value: Bitmap): Int = (value.rowBytes * value.height) / 1024

    companion object {
        val defaultLruCacheSize: Int
            get() = (Runtime.getRuntime().maxMemory() / 1024).toInt() / 8
    }
}
