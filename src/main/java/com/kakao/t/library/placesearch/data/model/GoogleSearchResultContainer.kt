/*
 * Top-level wrapper whose results list holds each GoogleSearchResult.
 */
package com.kakao.t.library.placesearch.data.model

/**
 * The list is read-only, unlike the lists in Addresses and CategoryPlaces.
 */
data class GoogleSearchResultContainer (
        val results : List<GoogleSearchResult>
)
