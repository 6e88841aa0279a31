/*
 * Loads the coupon list once and keeps it in memory, with a Mutex so concurrent callers wait for a
 * single repository fetch instead of each making their own.
 */
package app.logistics.usecase

import activecount.CouponRepository
import com.kakao.logistics.data.source.remote.model.coupon.CouponDto
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CachedCouponLoader(
    private val logisticsCouponRepository: CouponRepository
) {
    private val mutex = Mutex()
    private var cachedCoupons: List<CouponDto>? = null

    private suspend fun loadCoupons(ignoreCouponCache: Boolean): List<CouponDto> {
        if (ignoreCouponCache) {
            cachedCoupons = null
        }

        return mutex.withLock {
            // A caller that waited on the lock sees the list stored by the first caller, so only
            // one fetch runs; an empty list is cached as well, because only null means not loaded.
            cachedCoupons?.let { return@withLock it }

            val coupons = logisticsCouponRepository.getCouponList(null, arrayListOf()).orEmpty()
            cachedCoupons = coupons
            return@withLock coupons
        }
    }

    suspend operator fun invoke(
        ignoreCouponCache: Boolean = false
    ): List<CouponDto> = loadCoupons(ignoreCouponCache)
}
