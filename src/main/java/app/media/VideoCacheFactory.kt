package app.media

import android.content.Context
import androidx.media3.common.util.Util
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import timber.log.Timber
import java.io.File

/**
 * Factory that creates disk-cached data source factories for video files from a remote server.
 */
object VideoCacheFactory {

    /**
     * Log transferred data.
     */
    object LoggingTransferListener : TransferListener {
        override fun onTransferInitializing(
            source: DataSource,
            dataSpec: DataSpec,
            isNetwork: Boolean
        ) {
            // For reads from the disk cache, the URI is the cache file while the key is still the
            // remote URL. A mismatch therefore marks a local read, and the file name is logged.
            if (dataSpec.uri.toString() != dataSpec.key) {
                Timber.d("[Local] ${dataSpec.key} (${dataSpec.uri.lastPathSegment})")
            } else {
                Timber.d("[Remote] ${dataSpec.key}")
            }
        }

        override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
            /* No-op */
        }
        override fun onBytesTransferred(
            source: DataSource,
            dataSpec: DataSpec,
            isNetwork: Boolean,
            bytesTransferred: Int
        ) {
            /* No-op */
        }

        override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
            /* No-op */
        }
    }

    /**
     * Creates new data source factory from the given parameters.
     *
     * @param context the Android [Context]
     * @param maxCacheSize max size of the cache
     * @param maxFileSize max size of the cache fragment files
     * @param dirName name of the directory to store the cache
     *
     * @return different [CacheDataSource.Factory] based on the parameters.
     */
    fun create(
        context: Context,
        maxCacheSize: Long,
        maxFileSize: Long,
        dirName: String
    ): CacheDataSource.Factory {
        // Media3 allows one SimpleCache per directory at a time, and a second instance on the same
        // dirName throws. Callers must reuse the returned factory.
        val simpleCache = SimpleCache(
            // Cache directory.
            File(context.cacheDir, dirName),
            // Evicts least recently used entries beyond the given total size.
            LeastRecentlyUsedCacheEvictor(maxCacheSize),
            StandaloneDatabaseProvider(context)
        )

        val upstreamDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(
                Util.getUserAgent(
                    context,
                    context.applicationInfo.name
                )
            )
            .setAllowCrossProtocolRedirects(true)
            .setTransferListener(LoggingTransferListener)

        // Attaching the listener here makes cache-file reads show up as "[Local]" in the log.
        val cacheReadDataSourceFactory = FileDataSource.Factory()
            .setListener(LoggingTransferListener)

        val cacheWriteDataSinkFactory = CacheDataSink.Factory()
            .setCache(simpleCache)
            .setFragmentSize(maxFileSize)

        return CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
            .setCacheReadDataSourceFactory(cacheReadDataSourceFactory)
            .setCacheWriteDataSinkFactory(cacheWriteDataSinkFactory)
            .setFlags(
                CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR
            )
    }
}
