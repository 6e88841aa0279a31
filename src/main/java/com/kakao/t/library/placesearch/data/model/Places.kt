/*
 * One page of place results for a query, with paging counts.
 */
package com.kakao.t.library.placesearch.data.model

data class Places(
  val query: String,
  val pagesize: Int,
  val page: Int,
  val datas: Int,
  val pages: Int,
  val places: List<Place>
)
