package repository3

import order.search.entity.SearchEntity

/**
 * remove is overloaded: one takes whole entities, the other takes product, title, detailAddress
 * and name.
 */
interface SearchHistoryRepository2 {

    /**
     * 아이템 추가
     */
    suspend fun add(searchEntity: SearchEntity)

    /** 리스트 조회 **/
    suspend fun get(target: String?): List<SearchEntity>?

    /** 리스트 삭제 **/
    suspend fun remove(searchEntityList: List<SearchEntity>)

    /** 아이템 삭제 **/
    suspend fun remove(
        product: String,
        title: String,
        detailAddress: String,
        name: String
    )

    /** 리스트 클리어 **/
    suspend fun clear()
}
