/*
 * Keeps an in-memory list of expandable home banners, fetched through PromotionBannerRepository
 * for one fixed screen code, and returns a random banner whose time window contains the current
 * moment. A lifecycle listener registered at construction marks the cache stale, so the next
 * getRandomExpandableBanner call reloads it. preloadExpandableBanner fills the cache ahead of
 * time.
 */
package app.facade

import app.norlario.AppState
import app.norlario.ProcessLifecycleCallbacks
import app.banner.HomeExpandableBanner
import timber.log.Timber
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

class ExpandableBannerRepository constructor(private val repository: PromotionBannerRepository) {
    private var cachedBanners: List<HomeExpandableBanner>? = null

    private val refreshRequired = AtomicBoolean(false)

    init {
        registerLifecycleCallback()
    }

    private suspend fun loadBanners(): List<HomeExpandableBanner> {
        // The flag is cleared before the fetch, so a background event that arrives while the
        // request is in flight leaves it set and forces another reload on the next call.
        refreshRequired.set(false)
        return repository.getBannersCollections(expandableScreenCodes)
            .flatMap {
                it.banners.filterIsInstance<HomeExpandableBanner>()
            }.also {
                cachedBanners = it
            }
    }

    private fun registerLifecycleCallback() {
        // app background 로 넘어갔을 경우 refreshRequired 를 true 로 전환하여 다음 요청에 네트워크를 통해 가져오게 한다 .
        ProcessLifecycleCallbacks.registerProcessLifecycleCallback {
            if (it == AppState.BACKGROUND) {
                refreshRequired.set(true)
            }
        }
    }

    suspend fun getRandomExpandableBanner(): HomeExpandableBanner? {
        // Reloads when nothing is cached yet or the flag is set. For example, a cached list with
        // the flag false gives needRefresh false and reuses the cache.
        val needRefresh = !(cachedBanners != null && !refreshRequired.get())
        Timber.i("getRandomExpandableBanner. refresh: $needRefresh")

        val list = when (needRefresh) {
            true -> loadBanners()
            false -> cachedBanners
        }

        return list?.filter {
            val startAt = it.startAt
            val endAt = it.endAt
            val now = ZonedDateTime.now()

            // Both ends are inclusive, so a banner whose endAt equals now still qualifies. If
            // nothing passes the filter, randomOrNull returns null.
            now >= startAt && now <= endAt
        }?.randomOrNull(Random.Default)
    }

    suspend fun preloadExpandableBanner() {
        Timber.i("preloadExpandableBanner")
        loadBanners()
    }

    companion object {
        private val expandableScreenCodes = listOf("t_home_top_expandable_banner")
    }
}
