/*
 * Lazily creates and keeps two cache-backed data source factories, each under its own cache name
 * and built by VideoCacheFactory with fixed size arguments. Each accessor reads the concurrent map
 * without locking first, then checks again while holding the object's lock before building, so
 * concurrent first calls end up sharing one factory. Once a factory exists, the context passed on
 * later calls is not used.
 */
package app.media2

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.CacheDataSource
import app.media.VideoCacheFactory
import java.util.concurrent.ConcurrentHashMap

/**
 *  ストレージ上にキャッシュを登録する DataSource の Factory レジストリ
 */
@OptIn(UnstableApi::class)
object CacheRegistry {
    private val cacheMap = ConcurrentHashMap<String, CacheDataSource.Factory>()

    fun common(context: Context): CacheDataSource.Factory =
        cacheMap["t_common_video_cache"]
            ?: synchronized(this) {
                // Second lookup under the lock, because another thread may have stored the factory
                // between the unlocked read and taking the lock.
                cacheMap["t_common_video_cache"]
                    ?: VideoCacheFactory.create(
                        context,
                        209715200L, // 200MB
                        209715200L,
                        "t_common_video_cache"
                    )
                        .also {
                            cacheMap["t_common_video_cache"] = it
                        }
            }

    fun splash(context: Context): CacheDataSource.Factory =
        cacheMap["media"]
            ?: synchronized(this) {
                cacheMap["media"]
                    ?: VideoCacheFactory.create(
                        context,
                        104857600L, // 100MB
                        104857600L,
                        "media"
                    )
                        .also {
                            cacheMap["media"] = it
                        }
            }
}
