/*
 * Records product serial numbers with the last network country and a UTC creation time in
 * milliseconds, and returns the current country's records from the last three months. Each insert
 * is followed by the DAO's deleteOldData for the same country. Both methods read
 * lastNetworkCountryIso when they are called, so a country change switches which records are
 * written and read.
 */
package app.popup.repository

import app.data2.LatestGrabProductSrlDao
import app.model.LatestGrabProductSrl
import app.prefs2.CountrySettings
import com.kakao.splyt.data.model.local.LatestGrabProductSrlEntity
import com.kakao.splyt.data.model.local.toLatestGrabProductSrl
import java.time.LocalDateTime
import java.time.ZoneId

class GrabProductRepository(
    private val grabProductDao: LatestGrabProductSrlDao,
    private val networkCountryLocalCache: CountrySettings
) {

    suspend fun addLatestGrabProductSrl(productSrl: Long) {
        grabProductDao.addLatestGrabProductSrl(
            LatestGrabProductSrlEntity(
                productSrl,
                networkCountryLocalCache.lastNetworkCountryIso,
                LocalDateTime.now(ZoneId.of("UTC")).atZone(ZoneId.of("UTC")).toInstant().toEpochMilli()
            ))

        // Pruning runs after the insert, so the new row is already present when the DAO decides
        // what counts as old.
        grabProductDao.deleteOldData(networkCountryLocalCache.lastNetworkCountryIso)
    }

    suspend fun getLatestGrabProductSrlListIn3Month(): List<LatestGrabProductSrl> {
        return grabProductDao.getLatestGrabProductSrlList(
            networkCountryLocalCache.lastNetworkCountryIso)
            .map { it.toLatestGrabProductSrl() }
            .filter { it.createdAt >= LocalDateTime.now(ZoneId.of("UTC")).minusMonths(3) }
    }
}
