/*
 * Converts InventoryCarFilter to and from a JSON string using the default kotlinx Json instance.
 * Because that configuration is strict, decoding throws on malformed JSON or on keys the
 * serializer does not know.
 */
package rental.carsearch.db

import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import kotlinx.serialization.json.Json

class InventoryCarFilterJsonMapper {

    fun inventoryCarFilterToJson(
        inventoryCarFilter: InventoryCarFilter
    ): String {
        return Json.Default.encodeToString(
            serializer = InventoryCarFilter.serializer(),
            value = inventoryCarFilter
        )
    }

    fun jsonToInventoryCarFilter(
        json: String
    ): InventoryCarFilter {
        return Json.Default.decodeFromString(
            deserializer = InventoryCarFilter.serializer(),
            string = json
        )
    }
}
