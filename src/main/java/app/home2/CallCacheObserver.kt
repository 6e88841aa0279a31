/*
 * Exposes the call cache's change Flow of cached call lists.
 */
package app.home2

import app.call2.CachedCall
import app.call2.CallCache
import kotlinx.coroutines.flow.Flow

class CallCacheObserver(private val callCache: CallCache) {

  operator fun invoke(): Flow<List<CachedCall>> = callCache.changed()
}
