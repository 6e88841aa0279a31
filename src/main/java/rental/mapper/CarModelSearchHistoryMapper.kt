/*
 * Turns a stored search-history DTO into the domain model, parsing both pickup coordinates from
 * their plainText strings.
 */
package rental.mapper

import com.kakao.rentcar.rental.data.entity.CarModelSearchHistoryDTO
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory

fun CarModelSearchHistoryDTO.toCarModelSearchHistory(): CarModelSearchHistory? {
    // The early returns inside the arguments abandon construction, so one unparsable coordinate
    // yields null for the whole entry.
    return CarModelSearchHistory(
        pickupLat = pickupLat.plainText.toDoubleOrNull() ?: return null,
        pickupLng = pickupLng.plainText.toDoubleOrNull() ?: return null,
        id = id.plainText,
        pickupDatetime = pickupDatetime,
        dropoffDatetime = dropoffDateTime,
        poi = poi,
        address = address,
        inventoryCarFilter = inventoryCarFilter,
        isJeju = isJeju,
        expiredAt = expiredAt,
    )
}
