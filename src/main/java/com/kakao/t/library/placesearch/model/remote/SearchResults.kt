/*
 * Internal pairing of a page of places with the addresses from one search.
 */
package com.kakao.t.library.placesearch.model.remote

internal data class SearchResults(
    val places: Places,
    val addresses: Addresses
)
