package app.media

import android.content.Context
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource

/**
 * Wraps this data source factory in a media source factory.
 */
private fun CacheDataSource.Factory.toMediaSourceFactory(): MediaSource.Factory =
    DefaultMediaSourceFactory(this)

/**
 * Returns the shared cache-backed data source factory for this context.
 */
fun Context.commonDataSourceFactory(): CacheDataSource.Factory =
    CommonVideoCache.common(
        context = this
    )

/**
 * Returns a media source factory backed by the shared cache.
 */
fun Context.commonMediaSourceFactory(): MediaSource.Factory =
    commonDataSourceFactory().toMediaSourceFactory()
