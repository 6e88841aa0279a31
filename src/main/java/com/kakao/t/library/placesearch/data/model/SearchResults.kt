/*
 * Pairs a page of place results with an Addresses value.
 */
package com.kakao.t.library.placesearch.data.model

data class SearchResults(
  val places: Places,
  val addresses: Addresses
)
