/*
 * Suspending store of search entities, read by product code with an optional target string and
 * removed either as an array or by four string fields.
 */
package app.storage

import order.search.entity.SearchEntity

interface ItemStore {
  suspend fun get(productCode: String): List<SearchEntity>
  suspend fun clear()
  suspend fun add(data: Array<SearchEntity>)
  suspend fun get(productCode: String, target: String): List<SearchEntity>
  suspend fun remove(data: Array<SearchEntity>)
  suspend fun remove(product: String, title: String, detailAddress: String, name: String)
}
