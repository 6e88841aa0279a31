/*
 * Declares suspending operations to list, insert, update and delete service history records, and
 * to check whether a record with an id and product code exists.
 */
package app.servicehistory.dao

import app.crypto.PlainText
import com.kakao.t.library.servicehistory.data.dto.ServiceHistoryDto

internal interface ServiceHistoryDao {
    suspend fun getAll(): List<ServiceHistoryDto>

    suspend fun insert(dto: ServiceHistoryDto)

    suspend fun delete(vararg dto: ServiceHistoryDto)

    suspend fun update(vararg dto: ServiceHistoryDto)

    suspend fun deleteAll()

    suspend fun contains(id: PlainText, productCode: String): Boolean
}
