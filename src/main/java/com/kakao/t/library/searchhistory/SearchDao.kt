/*
 * Declares the search history operations: vararg add and remove, clear, and one-shot or Flow
 * queries by product code, optionally narrowed by target.
 */
package com.kakao.t.library.searchhistory

import kotlinx.coroutines.flow.Flow

interface SearchDao {

    suspend fun add(vararg data: SearchEntity)

    suspend fun remove(vararg data: SearchEntity)

    suspend fun get(productCode: String): List<SearchEntity>

    suspend fun get(productCode: String, target: String): List<SearchEntity>

    fun getFlow(productCode: String): Flow<List<SearchEntity>>

    fun getFlow(productCode: String, target: String): Flow<List<SearchEntity>>

    suspend fun clear()
}
