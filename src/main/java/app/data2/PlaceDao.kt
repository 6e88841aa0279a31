/*
 * Declares storage operations for PlaceEntity records: suspend add, delete and clear, plus lookups
 * by product and country code, either once or as an observable Flow.
 */
package app.data2

import com.kakao.splyt.data.model.local.PlaceEntity
import kotlinx.coroutines.flow.Flow

interface PlaceDao {

    suspend fun add(vararg data: PlaceEntity)

    suspend fun clear()

    suspend fun get(productCode: String, countryCode: String): List<PlaceEntity>

    fun getFlow(productCode: String, countryCode: String): Flow<List<PlaceEntity>>

    suspend fun delete(placeEntity: PlaceEntity)

    suspend fun delete(product: String, id: String, title: String, countryCode: String)
}
