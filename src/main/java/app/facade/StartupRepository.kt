/*
 * Fetches the startup configuration and the lazy startup payload, caching each in memory.
 * getStartup sorts event banners by order and stores the result. It also copies splashes, pins and
 * lowercased roaming country codes into LocalCache, and starts media prefetch for splashes that
 * are still running. clear drops only the cached config. startUpLazy returns its cache only when
 * asked, and that cache is null before any remote load.
 */
package app.facade

import app.api.user.StartupApi
import app.home.promo.StartupLazy
import app.agreement3.MediaPrefetcher
import app.prefs.LocalCache
import app.capture.CaptureMode
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.data.model.remote.Splash
import com.kakao.t.data.model.remote.StartupConfig
import com.kakao.t.data.model.remote.toStartupLazy
import com.kakao.t.presentation.splash.SplashSource
import com.kakao.t.presentation.splash.toSplashSource
import java.time.ZonedDateTime
import java.util.Locale

class StartupRepository constructor(
    private val workService: MediaPrefetcher,
    private val localCache: LocalCache,
    private val configService: StartupApi,
) {
    private var startupConfig: StartupConfig? = null
    private var startupLazy: StartupLazy? = null

    private fun applyStartupConfig(res: StartupConfig) {
        startupConfig = res
        // Null lists are stored as empty lists, so LocalCache always receives a list.
        localCache.splashes = res.splashes ?: emptyList()
        localCache.pins = res.pins ?: emptyList()
        // Locale.ENGLISH keeps lowercasing independent of the device locale, so the stored codes
        // do not change between devices.
        localCache.roamingCountries = res.global_service_countries.map { it.lowercase(Locale.ENGLISH) }
        res.splashes?.forEach { s ->
            val splashSource = s.toSplashSource()
            if (splashSource is SplashSource.RemoteSource) {
                // Only remote splashes whose end time is still in the future are prefetched. Other
                // sources and expired splashes are skipped.
                val isValid = splashSource.endAt.isAfter(ZonedDateTime.now())
                if (isValid) {
                    // Video splashes prefetch the video plus the logo, and every other type
                    // prefetches the custom image plus the same logo URL.
                    if (splashSource.splashType == CaptureMode.VIDEO) {
                        preFetchSplashVideos(s)
                    } else {
                        preFetchSplashImages(s)
                    }
                }
            }
        }
    }

    private fun preFetchSplashImages(splash: Splash) {
        workService.preFetchImages(
            splash.custom_image_v2_url,
            splash.logo_image_v2_url
        )
    }

    private fun preFetchSplashVideos(splash: Splash) {
        workService.preFetchVideos(
            splash.video_url,
            splash.logo_image_v2_url
        )
    }

    fun clear() {
        startupConfig = null
    }

    suspend fun getStartup(refresh: Boolean = false): StartupConfig {
        val cached = startupConfig
        // With refresh true, the network is hit even when a cached config exists.
        if (!refresh && cached != null) {
            return cached
        }

        val res = configService.startup()
        // copy replaces only event_banners, and a null banner list stays null.
        val sortedRes = res.copy(
            event_banners = res.event_banners?.sortedWith(
                EventBannerOrderComparator()
            )
        )
        this.applyStartupConfig(sortedRes)
        return sortedRes
    }

    suspend fun startUpLazy(fromCache: Boolean): StartupLazy? {
        if (fromCache) {
            return startupLazy
        }
        return configService.startupLazy().let {
            it.toStartupLazy()
        }.also {
            startupLazy = it
        }
    }


    class EventBannerOrderComparator : Comparator<EventBanner> {
        override fun compare(lhs: EventBanner, rhs: EventBanner): Int {
            // Sorts ascending by order. Because sortedWith is stable, banners with equal order
            // keep the order they had in the response.
            return compareValues(lhs.order, rhs.order)
        }
    }
}
