/*
 * Context extensions that expose the shared cache factories from CacheRegistry, and media source
 * factories built on top of them.
 */
package app.media2

import android.content.Context
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource

private fun CacheDataSource.Factory.wrapAsMediaSourceFactory(): MediaSource.Factory =
    DefaultMediaSourceFactory(this)

fun Context.commonDataSourceFactory() = CacheRegistry.common(this)

/**
 * Each call creates a new DefaultMediaSourceFactory, but it wraps the same shared cache factory.
 */
fun Context.commonMediaSourceFactory() = commonDataSourceFactory().wrapAsMediaSourceFactory()

fun Context.splashDataSourceFactory() = CacheRegistry.splash(this)

fun Context.splashMediaSourceFactory() = splashDataSourceFactory().wrapAsMediaSourceFactory()
