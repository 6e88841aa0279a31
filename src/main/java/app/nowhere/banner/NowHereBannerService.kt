/*
 * Declares a suspending service that returns the support banner for a main tab, optionally at
 * given coordinates.
 */
package app.nowhere.banner

import app.navigation3.MainTab
import app.nowhere3.NowHereSupportBanner

/**
 * 서비스 레이어 추상화
 */
interface NowHereBannerService {
    suspend fun getNowHereBanner(
        type: MainTab,
        latitude: Double? = null,
        longitude: Double? = null,
    ): NowHereSupportBanner
}
