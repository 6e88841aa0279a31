package app.searchhistory

import app.storage.ItemStore
import order.search.entity.SearchEntity
import repository3.SearchHistoryRepository2

/**
 * Logistics search history kept in the logistics database. Every entry is stored under the product
 * "LOGISTICS", the product its entities carry.
 */
class SearchHistoryRepositoryMigration(
    private val itemStore: ItemStore,
) : SearchHistoryRepository2 {

    override suspend fun add(searchEntity: SearchEntity) {
        itemStore.add(arrayOf(searchEntity))
    }

    /**
     * A null target returns the entries of every target.
     */
    override suspend fun get(target: String?): List<SearchEntity>? =
        if (target == null) itemStore.get(PRODUCT) else itemStore.get(PRODUCT, target)

    override suspend fun remove(searchEntityList: List<SearchEntity>) {
        itemStore.remove(searchEntityList.toTypedArray())
    }

    override suspend fun remove(product: String, title: String, detailAddress: String, name: String) {
        itemStore.remove(product, title, detailAddress, name)
    }

    override suspend fun clear() {
        itemStore.clear()
    }

    private companion object {
        const val PRODUCT = "LOGISTICS"
    }
}
