/*
 * Keeps at most one loaded ad per ad unit in a process-wide map. A cached ad is handed back until
 * its time-to-live passes or it records an impression or click. Stale entries are dropped when
 * they are looked up.
 */
package com.kakao.adfit.nativead

import android.os.SystemClock

internal object AdCache {

    class CacheEntry(val responseId: String, val ad: BizBoardNativeAd, ttl: Long) {
        private val expirationTime: Long = SystemClock.elapsedRealtime() + ttl

        val name = ad.name

        fun isExpired(): Boolean {
            return ad.takeIf { it.adInfo.impressionEvent().isTriggered() || it.adInfo.clickEvent().isTriggered() } != null || (expirationTime <= SystemClock.elapsedRealtime())
        }
    }

    private val cache = HashMap<String, CacheEntry>()

    fun getEntry(adUnitId: String): CacheEntry? {
        val entry = cache[adUnitId] ?: return null
        if (entry.isExpired()) {
            cache.remove(adUnitId)
            return null
        }
        return entry
    }

    fun putEntry(adUnitId: String, responseId: String, ad: BizBoardNativeAd, ttl: Long) {
        cache[adUnitId] = CacheEntry(responseId, ad, ttl)
    }

    fun removeEntry(adUnitId: String, responseId: String?) {
        // A null responseId always removes the entry. Otherwise only the entry from that same
        // response is removed, so a late callback from an older ad leaves a newer entry in place.
        if (responseId == null || cache[adUnitId]?.responseId == responseId) {
            cache.remove(adUnitId)
        }
    }
}
