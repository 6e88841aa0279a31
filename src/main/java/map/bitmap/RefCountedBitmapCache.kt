/*
 * Keeps rendered bitmaps in a size-bounded LRU cache and counts the users of each key. A key's
 * bitmap is dropped once its count returns to zero, and the LRU limit may evict it earlier.
 */
package map.bitmap

import android.graphics.Bitmap
import android.util.LruCache
import app.map.compose.BitmapCacheConfig
import java.util.concurrent.ConcurrentHashMap

internal class RefCountedBitmapCache(config: BitmapCacheConfig) {
    private val memCache = LruCache<String, Bitmap>(config.memCacheSize)
    private val refCounts = ConcurrentHashMap<String, Int>()

    fun getOrPut(key: String, factory: () -> Bitmap): Bitmap {
        return memCache.get(key) ?: factory().also { bitmap ->
            memCache.put(key, bitmap)
        }
    }

    fun onRefAdd(key: String) {
        // A missing key starts at 0, so the first add stores 1.
        refCounts[key] = refCounts.getOrPut(key) { 0 } + 1
    }

    fun onRefClear(key: String) {
        val count = refCounts[key] ?: return
        val newCount = count - 1
        // An unknown key is ignored; reaching zero drops both the count and the bitmap.
        if (newCount <= 0) {
            refCounts.remove(key)
            memCache.remove(key)
        } else {
            refCounts[key] = newCount
        }
    }

    fun updateConfig(config: BitmapCacheConfig) {
        memCache.resize(config.memCacheSize)
    }

    fun evictAll() {
        memCache.evictAll()
    }
}
