/*
 * Supplies home-screen data: the home pass, optional pass support and sheet alert, the user's
 * segment, and a recommended device near a location.
 */
package repository2

import app.usecase5.HomePass

import com.brisavik.newbike.data.model.RecommendDeviceVO
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.HomeSheetAlert
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.UserSegment

interface HomeService {
    suspend fun getHomePass(): HomePass

    /**
     * The result is nullable, so callers must handle the case where there is no pass support.
     */
    suspend fun getPassSupport(): HomePassSupport?

    suspend fun getHomeSheetAlert(): HomeSheetAlert?

    suspend fun getUserSegment(): UserSegment

    /**
     * partnerCode and deviceType are both nullable, so a recommendation can be asked for with
     * neither one.
     */
    suspend fun getRecommendDevice(
        location: Location,
        partnerCode: String?,
        deviceType: String?,
    ): RecommendDeviceVO
}
