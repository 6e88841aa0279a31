/*
 * Handles region lookups: the region for a point, bike regions, and kickboard regions per partner
 * (all regions, serviceable ones, and destination regions within a map rectangle), plus point
 * information for coordinates.
 */
package repository2

import com.brisavik.newbike.data.model.KickboardDestinationRegionVO
import com.brisavik.newbike.data.model.KickboardRegionVO
import com.brisavik.newbike.data.model.PointInformationVO
import com.brisavik.newbike.data.model.PropertiesRegionVO
import com.brisavik.newbike.domain.model.Location

interface RegionService {
    suspend fun getRegionPoint(location: Location): String
    suspend fun getBikeRegions(): List<PropertiesRegionVO>
    suspend fun getKickboardDestinationRegions(
        partnerName: String,
        topLeft: Location,
        bottomRight: Location
    ): KickboardDestinationRegionVO

    suspend fun getKickboardRegions(partnerName: String): List<KickboardRegionVO>

    suspend fun getKickboardServiceableRegions(partnerName: String): List<KickboardRegionVO>

    /**
     * Takes raw lat and lng instead of a Location, and partnerName is nullable here, unlike in the
     * other kickboard calls.
     */
    suspend fun getPointInformation(partnerName: String?, lat: Double, lng: Double): PointInformationVO
}
