/*
 * Translates between in-memory search history records and stored SearchEntity rows. It collapses
 * the taxi-family product codes into one stored code, so saving and querying use the same key.
 */
package com.kakao.t.library.searchhistory

import app.crypto.PlainText
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.core.model.toLocation

private const val TAXI_PRODUCT = "TAXI"
private val TAXI_PRODUCT_GROUP = arrayOf(
    "TAXI",
    "BLACK",
    "CARPOOL"
)

/**
 * For example, "BLACK" or "CARPOOL" becomes "TAXI", while any code outside the group is returned
 * unchanged.
 */
internal fun mapToQueryProduct(produceCode: String): String {
    return if (TAXI_PRODUCT_GROUP.contains(produceCode)) {
        TAXI_PRODUCT
    } else {
        produceCode
    }
}

internal fun SearchEntity.toData(): SearchHistoryData {
    // The stored location text is parsed back into a LatLng, so it must keep the format that
    // toEntity writes. The product comes back as stored, so a record saved as "BLACK" reads back
    // as "TAXI".
    return SearchHistoryData(
        product = this.product,
        target = SearchTarget.parse(this.target),
        selectedAt = this.selected_at,
        type = SearchHistoryData.Type.parse(this.type),
        id = this.id,
        title = this.title,
        subtitle = this.subtitle,
        flag = this.flag,
        location = LatLng.parse(this.location.plainText).toLocation(),
        hCode = this.hCode?.plainText
    )
}

internal fun SearchHistoryData.toEntity(): SearchEntity {
    return SearchEntity(
        product = if (TAXI_PRODUCT_GROUP.contains(this.product)) {
            TAXI_PRODUCT
        } else {
            this.product
        },
        target = this.target.getName(),
        selected_at = this.selectedAt,
        type = this.type.value,
        id = this.id,
        title = this.title,
        subtitle = this.subtitle,
        flag = this.flag,
        location = this.location.run { PlainText(LatLng(this.lat, this.lng).toString()) },
        hCode = this.hCode?.let { PlainText(it) }
    )
}
