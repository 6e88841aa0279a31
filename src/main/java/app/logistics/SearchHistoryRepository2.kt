/*
 * Adapts an ItemStore to SearchHistoryRepository for search history under the "LOGISTICS"
 * category. Queries with a target pass it lowercased with Locale.ROOT, while the unfiltered list
 * is deduplicated before being returned.
 */
package app.logistics

import app.storage.ItemStore
import order.search.entity.SearchEntity
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import java.util.Locale

class SearchHistoryRepository2(private val dao: ItemStore) : SearchHistoryRepository {

	/**
	 * 중복된 검색어 제거
	 */
	private fun deduplicate(entities: List<SearchEntity>): List<SearchEntity> {
		// Keys seen so far; the first entity with each key is kept and input order is preserved.
		val set = HashSet<String>()
		val ret = ArrayList<SearchEntity>()
		entities.forEach { searchEntity ->
			val key = searchEntity.product + searchEntity.title + searchEntity.`detailAddress` + searchEntity.name
			if (!set.contains(key)) {
				ret.add(searchEntity)
				set.add(key)
			}
		}

		return ret
	}

	override suspend fun add(searchEntity: SearchEntity) {
		dao.add(searchEntity)
	}

	override suspend fun clear() {
		dao.clear()
	}

	/**
	 * Deduplication is applied only to the unfiltered list; filtered results come back as the
	 * store returns them.
	 */
	override suspend fun get(target: String?): List<SearchEntity> {
		if (target != null) {
			return dao.get("LOGISTICS", target.lowercase(Locale.ROOT))
		} else {
			return deduplicate(dao.get("LOGISTICS"))
		}
	}

	override suspend fun remove(searchEntityList: List<SearchEntity>) {
		dao.remove(*searchEntityList.toTypedArray())
	}

	override suspend fun remove(product: String, title: String, detailAddress: String, name: String) {
		dao.remove(
			product,
			title,
			detailAddress,
			name
		)
	}
	
}
