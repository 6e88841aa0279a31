/*
 * In-memory cache of the latest ad batch per ad unit id, each batch stamped with its response id
 * and an expiry time. Expired entries are removed lazily when get() finds them.
 */
package com.kakao.adfit.nativead

import android.os.SystemClock

object NativeAdCache {

    /**
     * Holds one entry per unit id; put replaces any earlier batch.
     */
    private val cache = HashMap<String, CachedAds>()

    fun get(adUnitId: String): CachedAds? {
        val ads = cache[adUnitId] ?: return null
        if (ads.isExpired()) {
            cache.remove(adUnitId)
            return null
        }
        return ads
    }

    fun put(adUnitId: String, responseId: String, ads: List<NativeAd3>, ttl: Long) {
        cache[adUnitId] = CachedAds(adUnitId, responseId, ads, ttl)
    }

    fun remove(adUnitId: String, responseId: String?) {
        // With a response id given, only that batch is removed, so a newer batch stored under the
        // same unit survives.
        if (responseId == null || cache[adUnitId]?.responseId == responseId) {
            cache.remove(adUnitId)
        }
    }

    class CachedAds(
        adUnitId: String,
        val responseId: String,
        val ads: List<NativeAd3>,
        ttl: Long
    ) {

        val displayName: String = "NativeAds($adUnitId/${responseId})"
        /**
         * Uses elapsedRealtime, so wall-clock changes do not affect expiry. A ttl of 60000 expires
         * 60 s after put.
         */
        private val expiresAt: Long = SystemClock.elapsedRealtime() + ttl

        fun isExpired(): Boolean {
            // The entry also counts as expired as soon as any ad's tracking or playback handler
            // reports ready, whatever the time.
            if (ads.any { it.adInfo.tracking.isReady() || it.adInfo.playback.isReady() }) {
                return true
            }
            return expiresAt <= SystemClock.elapsedRealtime()
        }
    }
}
