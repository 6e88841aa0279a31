/*
 * Read-only lookup into ConsignCallCache by call id; unknown ids give null.
 */
package app.consignment

import com.kakao.consignment.data.dto.api.ConsignCallDto

class ConsignCallLookup {
    private val cache = ConsignCallCache

    operator fun get(id: String): ConsignCallDto? = cache[id]
}
