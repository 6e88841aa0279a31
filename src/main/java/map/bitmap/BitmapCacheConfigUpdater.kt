/*
 * Resizes the map applier's shared bitmap cache whenever the passed config changes.
 */
package map.bitmap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import app.map.compose.BitmapCacheConfig
import kakao.map.compose.MapApplier

@Composable
fun BitmapCacheConfigUpdater(config: BitmapCacheConfig) {
    // The cast throws ClassCastException unless this is composed under a MapApplier.
    val applier = currentComposer.applier as MapApplier
    val cache = applier.bitmapCache

    LaunchedEffect(config) {
        cache.updateConfig(config)
    }
}
