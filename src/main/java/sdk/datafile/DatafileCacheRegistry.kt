/*
 * Holds one DatafileCache per file name, so callers with the same name share an instance and its
 * lock.
 */
package sdk.datafile

import android.content.Context

internal object DatafileCacheRegistry {

  private val datafileCacheMap: MutableMap<String, DatafileCache> =
    mutableMapOf()

  @Synchronized
  internal fun getDatafileCache(context: Context, fileName: String): DatafileCache {
    val cache = datafileCacheMap[fileName]
    // A later call with a different context gets the first cache back.
    return if (cache == null) {
      val newCache = DatafileCache(context, fileName)
      datafileCacheMap.put(fileName, newCache)
      newCache
    } else {
      cache
    }
  }
}
