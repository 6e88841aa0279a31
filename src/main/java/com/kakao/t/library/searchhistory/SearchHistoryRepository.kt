/*
 * Stores and reads search history through the dao, turning SearchHistoryData into entities on
 * write and entities back into data on read. Both reads pass the product through mapToQueryProduct
 * first and filter by target name only when a target is given.
 */
package com.kakao.t.library.searchhistory

import com.kakao.t.library.core.model.SearchTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchHistoryRepository(private val dao: SearchDao) : SearchHistoryProvider {

    suspend fun add(searchHistoryData: SearchHistoryData) {
        dao.add(searchHistoryData.toEntity())
    }

    suspend fun addAll(list: List<SearchHistoryData>) {
        // The spread sends every converted entity in one vararg dao call rather than one call per
        // item.
        dao.add(*list.map { it.toEntity() }.toTypedArray())
    }

    suspend fun clear() {
        dao.clear()
    }

    suspend fun remove(searchHistoryData: List<SearchHistoryData>) {
        dao.remove(*searchHistoryData.map { it.toEntity() }.toTypedArray())
    }

    override suspend fun get(product: String, target: SearchTarget?): List<SearchHistoryData> {

        val mappingProduct = mapToQueryProduct(product)

        // A null target queries by product alone; otherwise results are narrowed to the target's
        // name.
        val list = if (target == null) {
            dao.get(mappingProduct)
        } else {
            dao.get(mappingProduct, target.getName())
        }

        // Entities that fail to map are skipped
        return list.mapNotNull {
            runCatching { it.toData() }.getOrNull()
        }
    }

    override fun getFlow(product: String, target: SearchTarget?): Flow<List<SearchHistoryData>> {

        val mappingProduct = mapToQueryProduct(product)

        val f = if (target != null) {
            dao.getFlow(mappingProduct, target.getName())
        } else {
            dao.getFlow(mappingProduct)
        }

        // Conversion runs on each list the dao flow emits, dropping entities whose toData throws,
        // the same as get.
        return f.map { list ->
            list.mapNotNull { runCatching { it.toData() }.getOrNull() }
        }
    }
}
