package com.kakao.consignment.presentation.viewmodel

import com.kakao.t.library.core.model.Location

internal object ParseLocation : (List<String>) -> Location {
    /**
     * Needs at least two numeric strings and ignores any extra elements; otherwise it throws.
     */
    override fun invoke(parts: List<String>): Location {
        val first = parts[0]
        val second = parts[1]
        // The pair is stored in reverse order of the Location constructor.
        return Location(second.toDouble(), first.toDouble())
    }
}
