package com.kakao.t.library.pluginimpls.data.api.model.extension

import location.util.toCoordinate
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.Pointable

/**
 * An explicit name replaces a place's own name and follows prefix in displayName; addresses
 * ignore name and use prefix plus address.
 */
fun SearchResult.toPointableWith(
    source: Pointable.Source,
    name: String? = null,
    prefix: String = ""
): Pointable {
    return when (this) {
        is SearchResult.Place -> {
            Pointable.Place(
                id = this.id,
                name = name ?: this.name,
                address = address,
                coordinate = location.toCoordinate(),
                displayName = prefix + (name ?: this.name),
                source = source
            )
        }
        is SearchResult.Address -> {
            Pointable.RoadNameAddress(
                address = address,
                coordinate = location.toCoordinate(),
                displayName = prefix + this.address,
                source = source
            )
        }
    }
}
