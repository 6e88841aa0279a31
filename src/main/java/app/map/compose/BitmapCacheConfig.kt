/*
 * Holds a memory cache size setting, which defaults to 30.
 */
package app.map.compose

data class BitmapCacheConfig(
    val memCacheSize: Int = 30,
)
