/*
 * Declares paged keyword search with integer position arguments, and suggestions for a typed
 * keyword.
 */
package location.provider

import api.response.poi.VerticalSearchKeywordInfo

interface KeywordSearcher {
    suspend fun searchByKeyword(
        keyword: String,
        x: Int,
        y: Int,
        pageNo: Int,
        pageSize: Int
    ): VerticalSearchKeywordInfo?

    suspend fun getSearchKeywordSuggests(
        searchKeyword: String
    ): List<String>
}
