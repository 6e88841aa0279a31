/*
 * Handles device beeps: it queries how many beep requests remain, requests a beep for a Device and
 * gets back its BeepType, reports failures by device id, and sets or clears a cache.
 */
package repository2

import com.brisavik.newbike.data.model.BeepStateVO
import com.brisavik.newbike.domain.model.BeepType
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.vertical.BikeException

import java.time.ZonedDateTime

interface BeepService {

    // 비프음 요청 가능 횟수 조회
    suspend fun getBeepState(): BeepStateVO

    // 비프음 요청
    suspend fun requestBeep(device: Device): BeepType

    suspend fun reportBeepFail(deviceId: String)

    /**
     * date is nullable, so the cache can be set from the exception alone.
     */
    fun setCache(date: ZonedDateTime?, exception: BikeException)

    fun clearCache()
}
