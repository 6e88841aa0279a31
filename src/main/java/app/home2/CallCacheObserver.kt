package app.home2

import app.call2.CachedCall
import app.call2.CallCache
import flow.Flow2

class CallCacheObserver(private val callCache: CallCache) {

  /**
   * Emits the cached call list whenever the cache reports a change.
   */
  operator fun invoke(): Flow2<List<CachedCall>> = callCache.changed()
}
