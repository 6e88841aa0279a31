/*
 * Loads home-screen data from BikeApi and converts most responses into domain models through
 * mapper extensions, while getRecommendDevice returns the raw response. The alert and pass-support
 * lookups declare nullable results, taken from their mappers.
 */
package app.bike.repository

import app.bike.service.BikeApi
import repository2.HomeService
import app.usecase5.HomePass
import com.brisavik.newbike.data.model.RecommendDeviceVO
import com.brisavik.newbike.data.model.mapper.toHomePass
import com.brisavik.newbike.data.model.mapper.toHomePassSupport
import com.brisavik.newbike.data.model.mapper.toHomeSheetAlert
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.HomeSheetAlert
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.UserSegment

class HomeSheetRepository(
    private val bikeService: BikeApi,
): HomeService {
    override suspend fun getHomePass(): HomePass {
        val homePassVO = bikeService.getHomePass()
        return homePassVO.toHomePass()
    }

    override suspend fun getHomeSheetAlert(): HomeSheetAlert? {
        return bikeService.getHomeSheetAlert().toHomeSheetAlert()
    }

    override suspend fun getPassSupport(): HomePassSupport? {
        return bikeService.getHomePassSupport().toHomePassSupport()
    }

    override suspend fun getRecommendDevice(
        location: Location,
        partnerCode: String?,
        deviceType: String?
    ): RecommendDeviceVO {
        // The location is split into latitude and longitude, and a null partnerCode or deviceType
        // is forwarded as null.
        return bikeService.getHomeRecommendDevice(
            latitude = location.latitude,
            longitude = location.longitude,
            partner = partnerCode,
            deviceType = deviceType
        )
    }

    override suspend fun getUserSegment(): UserSegment {
        val userSegment = bikeService.getHomeUserSegment()
        // A null segment returns DEFAULT from inside the try. A name that matches no UserSegment
        // constant makes valueOf throw IllegalArgumentException, which also gives DEFAULT.
        return try {
            UserSegment.valueOf(userSegment.segment ?: return UserSegment.DEFAULT)
        } catch (e: IllegalArgumentException) {
            UserSegment.DEFAULT
        }
    }
}
