/*
 * Converts domain destination entities into a DestinationList in one pass, reading each entity's
 * coordinate and name from the query parameters of its scheme URI and copying type, label and
 * symbol across.
 */
package com.kakao.parking.data.model

import android.net.Uri

import com.kakao.parking.domain.model.DestinationEntity
import app.result2.Mapper
import com.kakao.t.library.locationsearch.model.Coordinate

import kotlin.text.toDoubleOrNull

class DestinationListMapper : Mapper<List<DestinationEntity>, DestinationList> {
    /**
     * Splits the entities into recently used and recommended destinations,
     * reading coordinate and name from the query parameters of each scheme.
     */
    override fun mapOf(payload: List<DestinationEntity>): DestinationList {
        val recommend = mutableListOf<Destination>()
        val recently = mutableListOf<Destination>()
        payload.forEach {
            val uri = Uri.parse(it.scheme)
            // valueOf throws when the uppercased type names no constant; absent or non-numeric
            // coordinates fall back to 0.0, and an absent name becomes an empty string.
            val destination = Destination(
                type = DestinationType.valueOf(it.type.uppercase()),
                label = it.label,
                symbol = it.symbol,
                coordinate = Coordinate(
                    uri.getQueryParameter("dest_lat")?.toDoubleOrNull() ?: 0.0,
                    uri.getQueryParameter("dest_lng")?.toDoubleOrNull() ?: 0.0
                ),
                name = uri.getQueryParameter("dest_name") ?: ""
            )
            // Only RECENTLY goes to recently, so OFFICE and KEYWORD both land in recommend, e.g.
            // office, recently, keyword gives recommend [office, keyword].
            if (destination.type == DestinationType.RECENTLY) recently.add(destination)
            else recommend.add(destination)
        }
        return DestinationList(
            recommend = recommend,
            recently = recently
        )
    }
}
