/*
 * An exception that carries the search result whose zip code was not found. Equality and hash use
 * only that result, so two instances for the same result compare equal.
 */
package com.kakao.t.platform_v2.aml

import com.kakao.t.library.core.model.SearchResultItem

class ZipCodeNotFoundException(val result: SearchResultItem) :
    Exception("zipcode for ${result.title} not found") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matching the exact runtime class keeps subclasses from comparing equal to this class.
        if (javaClass != other?.javaClass) return false
        other as ZipCodeNotFoundException
        return result == other.result
    }

    override fun hashCode(): Int = result.hashCode()
}
