/*
 * Wraps a list of SearchDataDto search results under the results field.
 */
package com.kakao.galnemex.data.model.remote

data class SearchDataListDto(val results: List<SearchDataDto>)
