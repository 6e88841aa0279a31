/*
 * Top-level reply wrapper whose results field holds every GoogleSearchResult entry.
 */
package com.kakao.t.library.placesearch.model.remote

data class GoogleSearchResultContainer(val results: List<GoogleSearchResult>)
