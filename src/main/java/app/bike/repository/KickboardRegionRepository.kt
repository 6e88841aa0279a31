/*
 * Wraps the bike API's region endpoints and caches region lists in memory for ten minutes. Bike
 * regions use a single cached list. Kickboard regions use maps keyed by partner name, and the
 * serviceable and full region lookups share those maps. Both kickboard lookups run under one
 * mutex, so each partner's check and refresh happen together. Destination, point and region-id
 * lookups always go straight to the API.
 */
package app.bike.repository

import app.bike.service.BikeApi
import com.brisavik.newbike.data.model.KickboardDestinationRegionVO
import com.brisavik.newbike.data.model.KickboardRegionVO
import com.brisavik.newbike.data.model.PointInformationVO
import com.brisavik.newbike.data.model.PropertiesRegionVO
import com.brisavik.newbike.domain.model.Location
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import repository2.RegionService
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

class KickboardRegionRepository(
    private val bikeService: BikeApi,
) : RegionService {
    private var bikeRegionsCache: List<PropertiesRegionVO>? = null
    private var bikeRegionsExpire: ZonedDateTime? = null
    /**
     * Both kickboard lookups read and write these maps. An entry stored without interior or
     * exterior data can therefore be returned to, or replaced by, the other lookup.
     */
    private var purposeCacheMap = HashMap<String, List<KickboardRegionVO>>()
    private var purposeExpireMap = HashMap<String, ZonedDateTime>()

    private val mutex = Mutex()

    override suspend fun getBikeRegions(): List<PropertiesRegionVO> {
        val now = ZonedDateTime.now()
        // A null expiry means nothing has been fetched yet, so the safe call gives null and null
        // != false is true, which forces a fetch. An expiry still in the future gives false and
        // the cache is used.
        if (bikeRegionsExpire?.isBefore(now) != false) {
            bikeRegionsCache = bikeService.getBikeRegions(includeInterior = true, includeExterior = true)
            bikeRegionsExpire = now.plusSeconds(CACHE_EXPIRE)
        }
        return requireNotNull(bikeRegionsCache)
    }

    override suspend fun getKickboardServiceableRegions(partnerName: String): List<KickboardRegionVO> {
        mutex.withLock {
            val now = ZonedDateTime.now()
            // The request leaves out interior and exterior shapes. While the cached entry for this
            // partner has not expired, it is returned as is, even if it came from the full lookup.
            if (purposeExpireMap[partnerName]?.isBefore(now) != false) {
                val rawRegions = bikeService.getKickboardRegions(
                    partnerName,
                    includePaidOutBound = true,
                    includeInterior = false,
                    includeExterior = false
                )
                // If any region lacks paid_out_bound, the call throws before writing, so the
                // previous cache entry and its expiry stay unchanged.
                if (rawRegions.any { it.paid_out_bound.isEmpty() }) {
                    throw IllegalStateException("paid_out_bound must not be empty")
                }
                purposeCacheMap[partnerName] = rawRegions
                purposeExpireMap[partnerName] = now.plusSeconds(CACHE_EXPIRE)
            }
            return requireNotNull(purposeCacheMap[partnerName])
        }
    }

    override suspend fun getKickboardRegions(partnerName: String): List<KickboardRegionVO> {
        mutex.withLock {
            val now = ZonedDateTime.now()
            // Besides expiry, a refetch is forced when every cached region has empty interior and
            // exterior. That covers an entry stored by the serviceable lookup, which never
            // requests them.
            if (purposeExpireMap[partnerName]?.isBefore(now) != false ||
                // get한 interior와 exterior가 모두 빈 배열이면 다시 호출
                purposeCacheMap[partnerName]?.all { it.interior.isEmpty() && it.exterior.isEmpty() } == true
            ) {
                val rawRegions = bikeService.getKickboardRegions(
                    partnerName,
                    includePaidOutBound = true,
                    includeInterior = true,
                    includeExterior = true
                )
                if (rawRegions.any { it.paid_out_bound.isEmpty() }) {
                    throw IllegalStateException("paid_out_bound must not be empty")
                }
                purposeCacheMap[partnerName] = rawRegions
                purposeExpireMap[partnerName] = now.plusSeconds(CACHE_EXPIRE)
            }
            return requireNotNull(purposeCacheMap[partnerName])
        }
    }


    override suspend fun getKickboardDestinationRegions(
        partnerName: String,
        topLeft: Location,
        bottomRight: Location
    ): KickboardDestinationRegionVO {
        return bikeService.getKickboardDestinationRegions(
            partnerName,
            topLeft = topLeft.toApiString(),
            bottomRight = bottomRight.toApiString()
        )
    }

    override suspend fun getRegionPoint(location: Location): String {
        return bikeService.getRegionPoint(location.latitude, location.longitude).region_id
    }

    override suspend fun getPointInformation(
        partnerName: String?,
        lat: Double,
        lng: Double
    ): PointInformationVO {
        return bikeService.getPointInformation(partnerName, lat, lng)
    }

    companion object {
        /**
         * Ten minutes converted to seconds gives 600, the number passed to plusSeconds.
         */
        private val CACHE_EXPIRE = TimeUnit.SECONDS.convert(10, TimeUnit.MINUTES)
    }
}
