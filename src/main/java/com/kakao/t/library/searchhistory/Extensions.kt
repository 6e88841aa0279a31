/*
 * Converts a selected search result into a SearchHistoryData record stamped with the current time,
 * and maps address kinds onto history types.
 */
package com.kakao.t.library.searchhistory

import android.os.Parcelable
import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget

fun SearchResult.toSearchHistoryData(
        productCode: String,
        target: SearchTarget,
        payload: Parcelable? = null): SearchHistoryData {
    // Address results use the address text as both id and title and carry no subtitle or flag,
    // while places keep their own id, name, address and flag. Both set selectedAt to the
    // wall-clock milliseconds at the moment of conversion.
    return when (this) {
        is SearchResult.Address -> SearchHistoryData(
                product = productCode,
                target = target,
                selectedAt = System.currentTimeMillis(),
                type = this.type.toSearchHistoryDataType(),
                id = this.address,
                title = this.address,
                location = this.location,
                payload = payload)
        is SearchResult.Place -> SearchHistoryData(
                product = productCode,
                target = target,
                selectedAt = System.currentTimeMillis(),
                type = SearchHistoryData.Type.PLACE,
                id = this.id,
                title = this.name,
                subtitle = this.address,
                flag = this.flag,
                location = this.location,
                payload = payload)
    }
}

fun Addressable.Type.toSearchHistoryDataType(): SearchHistoryData.Type {
    // The when is exhaustive over the enum, so a new Addressable.Type constant will not compile
    // until it gets a branch here.
    return when (this) {
        Addressable.Type.ROAD_NAME -> SearchHistoryData.Type.ROAD
        Addressable.Type.LAND_LOT -> SearchHistoryData.Type.REGION
        Addressable.Type.REGION -> SearchHistoryData.Type.LAND
    }
}
