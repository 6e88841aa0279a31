package com.kakao.t.library.searchhistory

import com.kakao.t.library.core.model.SearchTarget
import kotlinx.coroutines.flow.Flow

interface SearchHistoryProvider {

    suspend fun get(product: String, target: SearchTarget?): List<SearchHistoryData>

    /**
     * Unlike get, this does not suspend; it returns a Flow stream instead.
     */
    fun getFlow(product: String, target: SearchTarget?): Flow<List<SearchHistoryData>>
}
