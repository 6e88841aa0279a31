/*
 * Single process-wide map from call id to call, backed by one HashMap.
 */
package app.consignment

import com.kakao.consignment.data.dto.api.ConsignCallDto

object ConsignCallCache : MutableMap<String, ConsignCallDto> by HashMap()
