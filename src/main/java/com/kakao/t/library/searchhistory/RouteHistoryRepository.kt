/*
 * Converts between RouteHistoryData and RouteHistoryEntity and forwards each call to
 * RouteHistoryDao, so callers only see data objects. The get call passes its product code through
 * mapToQueryProduct before querying.
 */
package com.kakao.t.library.searchhistory

class RouteHistoryRepository(
    private val dao: RouteHistoryDao,
) {

    suspend fun add(routeHistoryData: RouteHistoryData): Unit =
        dao.add(toEntity(routeHistoryData))

    // Entries that fail to map are skipped
    suspend fun get(productCode: String): List<RouteHistoryData> = dao.get(mapToQueryProduct(productCode))
        .mapNotNull { runCatching { toData(it) }.getOrNull() }

    /**
     * Every item is converted and sent in a single vararg call, and an empty list sends an empty
     * array.
     */
    suspend fun remove(searchHistoryData: List<RouteHistoryData>) = dao.remove(*searchHistoryData.map(::toEntity).toTypedArray())

    suspend fun clear() = dao.clear()

    /**
     * Any exception thrown here, including from SearchEntity.toData, makes get drop that row
     * instead of failing.
     */
    private fun toData(routeHistoryEntity: RouteHistoryEntity): RouteHistoryData {
        return RouteHistoryData(
            product = routeHistoryEntity.product,
            selectedAt = routeHistoryEntity.selected_at,
            origin = routeHistoryEntity.origin.toData(),
            destination = routeHistoryEntity.destination.toData(),
        )
    }

    /**
     * The inverse of toData: every field maps one-to-one.
     */
    private fun toEntity(routeHistoryData: RouteHistoryData): RouteHistoryEntity {
        return RouteHistoryEntity(
            product = routeHistoryData.product,
            selected_at = routeHistoryData.selectedAt,
            origin = routeHistoryData.origin.toEntity(),
            destination = routeHistoryData.destination.toEntity(),
        )
    }
}
