/*
 * Passes property and safe message domain requests straight through to the consignment API.
 */
package app.consignment

import com.kakao.consignment.data.dto.api.ConsignPropertyDto
import com.kakao.consignment.data.dto.api.SafeMsgDomainDto
import consignment.api.ConsignApi

class ConsignApiRepository(
    private val apiService: ConsignApi,
) {
    suspend fun getProperties(): ConsignPropertyDto = apiService.getProperties()
    suspend fun getSafeMsgDomain(callId: String): SafeMsgDomainDto = apiService.getSafeMsgDomain(callId)
}
