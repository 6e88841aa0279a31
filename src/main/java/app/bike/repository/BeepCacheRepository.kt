/*
 * Sends beep requests for a device through BikeApi and turns the reply into a BeepType; beep-state
 * reads and failure reports go straight through. It holds one failure and an expiry time, set by
 * setCache and cleared by clearCache. While that time has not passed, requestBeep throws the
 * stored failure for devices without light support instead of calling the API.
 */
package app.bike.repository

import app.bike.service.BikeApi
import com.brisavik.newbike.data.model.BeepDTO
import com.brisavik.newbike.data.model.BeepStateVO
import com.brisavik.newbike.domain.model.BeepType
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.vertical.BikeException
import repository2.BeepService
import java.time.ZonedDateTime

class BeepCacheRepository(
    private val bikeService: BikeApi,
) : BeepService {
    private var cacheException: BikeException? = null
    private var cacheDate: ZonedDateTime? = null

    override fun clearCache() {
        cacheDate = null
        cacheException = null
    }

    override suspend fun getBeepState(): BeepStateVO {
        return bikeService.getBeepState()
    }

    override suspend fun reportBeepFail(deviceId: String) {
        bikeService.reportBeepFail(deviceId)
    }

    override suspend fun requestBeep(device: Device): BeepType {
        // Devices without light support rethrow the cached failure until the cache date has passed
        if (!device.supportLight() && cacheDate?.isBefore(ZonedDateTime.now()) == false)
            throw requireNotNull(cacheException)

        val postBeep = bikeService.postBeep(
            deviceId = device.id,
            beepDTO = BeepDTO(
                partner = device.brand.code
            )
        )

        // A missing result_type gives UNKNOWN with no lookup; otherwise valueOf needs the exact,
        // case-sensitive constant name.
        val result = postBeep.result_type ?: return BeepType.UNKNOWN

        return try {
            BeepType.valueOf(result)
        } catch (e: IllegalArgumentException) {
            BeepType.UNKNOWN // do not throw exception in case of new beep type is added
        }
    }

    override fun setCache(date: ZonedDateTime?, exception: BikeException) {
        cacheDate = date
        cacheException = exception
    }
}
