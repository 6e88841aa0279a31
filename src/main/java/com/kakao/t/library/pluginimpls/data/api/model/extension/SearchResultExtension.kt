package com.kakao.t.library.pluginimpls.data.api.model.extension

import converter.toCoordinate
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.Pointable

/**
 * An explicit name replaces a place's own name and follows prefix in pointableStyle; addresses
 * ignore name and use prefix plus address.
 */
fun SearchResult.toPointableWith(
    source: Pointable.Source,
    name: String? = null,
    prefix: String = ""
): Pointable {
    return when (this) {
        is SearchResult.Place -> {
            // roadAddress is always empty for places built here.
            Pointable.Place(
                id = this.id,
                name = name ?: this.name,
                address = address,
                roadAddress = "",
                location = location.toCoordinate(),
                pointableStyle = prefix + (name ?: this.name),
                source = source
            )
        }
        is SearchResult.Address -> {
            Pointable.RoadNameAddress(
                address = address,
                location = location.toCoordinate(),
                pointableStyle = prefix + this.address,
                source = source
            )
        }
    }
}
