package favorite.place

import app.favorite2.FavoritePlaceDetail
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.PlaceType
import com.kakao.t.library.core.model.NewFavoritePlace

/**
 * Contract for favourite places. Every call except clearCache suspends, so it needs a coroutine.
 * listForManage may return cached data unless forceRefresh is true, and clearCache drops that
 * cache so the next call fetches again.
 */
interface FavoritePlaceService {
    /**
     * 즐겨찾기  리스트 새로 가져옴
     */
    suspend fun list(productCode: String?): FavoritePlaceListContainer

    /**
     * 즐겨찾기 수정용으로 사용
     * @param forceRefresh 캐시 정보를 새로 가져올 지 결정
     */
    suspend fun listForManage(forceRefresh: Boolean = false): FavoritePlaceListContainer

    /**
     * 즐겨찾기 세부 정보 조회
     */
    suspend fun detail(placeId: Long, preset: PlaceType?): FavoritePlaceDetail

    /**
     * 즐겨찾기 삽입
     */
    suspend fun add(place: NewFavoritePlace): FavoritePlaceDetail

    /**
     * 디폴트 즐겨찾기 삽입
     */
    suspend fun addPreset(preset: PlaceType, place: NewFavoritePlace): FavoritePlaceDetail

    /**
     * 세부 정보 호출 API
     */
    suspend fun getPreset(preset: PlaceType): FavoritePlaceDetail?

    /**
     * 즐겨찾기 수정
     */
    suspend fun update(place: FavoritePlaceDetail): FavoritePlaceDetail

    /**
     * 즐겨찾기 삭제
     */
    suspend fun delete(id: Long, categoryId: String)

    /**
     * 캐시 정보 삭제
     */
    fun clearCache()
}
