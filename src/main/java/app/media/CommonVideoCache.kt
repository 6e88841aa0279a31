package app.media

import android.content.Context
import androidx.media3.datasource.cache.CacheDataSource

/**
 * Holds the shared video caches by name.
 */
object CommonVideoCache {
    /**
     * Reusing entries keeps a single SimpleCache per directory.
     */
    private var caches: MutableMap<String, CacheDataSource.Factory> = mutableMapOf()

    /**
     * Returns the shared cache-backed data source factory, creating it with
     * 200 MiB limits through [VideoCacheFactory.create] on first use.
     *
     * @param context Passed to the factory
     *
     * @return cache-backed data source factory
     */
    fun common(
        context: Context
    ): CacheDataSource.Factory {
        val cacheName = "t_now_here_video_cache"
        val maxCacheSizeInBytes = 200L * 1024L * 1024L  // 200 MiB
        // This value becomes the fragment size, so one cache file can hold up to the whole 200
        // MiB.
        val maxTotalPlayerCacheSizeInBytes = 200L * 1024L * 1024L // 200 MiB

        // The context is used only on the first call. Later calls return the stored factory.
        return caches[cacheName] ?: VideoCacheFactory.create(
            context = context,
            maxCacheSize = maxCacheSizeInBytes,
            maxFileSize = maxTotalPlayerCacheSizeInBytes,
            dirName = cacheName
        ).also { caches[cacheName] = it }
    }
}
