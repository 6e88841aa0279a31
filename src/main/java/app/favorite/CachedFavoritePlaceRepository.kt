package app.favorite

import com.kakao.t.library.core.model.NewFavoritePlace
import com.kakao.t.library.core.util.exception.GatewayException
import app.favorite2.FavoritePlaceDetail
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.PlaceType
import favorite.place.FavoritePlaceService
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

/**
 * 즐겨찾기 저장소
 *
 * 인메모리 캐시:
 * - 키: productCode (없으면 "default")
 * - TTL: 3분
 */
class CachedFavoritePlaceRepository(
    private val service: PlaceApi
) : FavoritePlaceService {

    // Map 기반: key=productCode ?: "default" → (timestamp, list)
    @Volatile
    private var cache: MutableMap<String, Pair<Instant, FavoritePlaceListContainer>> = ConcurrentHashMap()

    companion object {
        private val CACHE_TTL = Duration.of(3, ChronoUnit.MINUTES)
    }

    /**
     * Every key is cleared, not just one, because one change can affect the list for every
     * productCode.
     */
    override suspend fun add(place: NewFavoritePlace): FavoritePlaceDetail {
        return FavoritePlaceMapper.toPlace(service.add(FavoritePlaceMapper.toAddRequest(place)))
            .also {
                // 즐겨찾기 추가 후 캐시 무효화
                cache = ConcurrentHashMap()
            }
    }

    override suspend fun addPreset(preset: PlaceType, place: NewFavoritePlace): FavoritePlaceDetail {
        return FavoritePlaceMapper.toPlace(
            service.addCategory(preset.code, FavoritePlaceMapper.toAddRequest(place))
        ).also {
            // 프리셋 즐겨찾기 추가 후 캐시 무효화
            cache = ConcurrentHashMap()
        }
    }

    override fun clearCache() {
        cache = ConcurrentHashMap()
    }

    override suspend fun delete(id: Long, categoryId: String) {
        service.delete(placeId = id, categoryId = categoryId)
        // 즐겨찾기 삭제 후 캐시 무효화
        cache = ConcurrentHashMap()
    }

    override suspend fun detail(placeId: Long, preset: PlaceType?): FavoritePlaceDetail {
        return FavoritePlaceMapper.toPlace(service.getDetail(placeId), preset)
    }

    override suspend fun getPreset(preset: PlaceType): FavoritePlaceDetail? {
        return try {
            FavoritePlaceMapper.toPlace(service.getByCategory(preset.code), preset)
        } catch (e: GatewayException) {
            // A 404 means no place is set for this preset, so it returns null. Any other gateway
            // error propagates.
            if (e.httpCode == 404) return null
            else throw e
        }
    }

    override suspend fun list(productCode: String?): FavoritePlaceListContainer {
        return try {
            fetchList(productCode, forceRefresh = false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e)
            // 에러 시 빈 결과 반환
            FavoritePlaceListContainer()
        }
    }

    /**
     * Unlike list(), errors here reach the caller. Results share the "default" cache entry with
     * list(null).
     */
    override suspend fun listForManage(forceRefresh: Boolean): FavoritePlaceListContainer {
        // forceRefresh: true면 캐시 무시하고 재요청, false면 캐시 우선
        return fetchList(productCode = null, forceRefresh = forceRefresh)
    }

    override suspend fun update(place: FavoritePlaceDetail): FavoritePlaceDetail {
        return FavoritePlaceMapper.toPlace(
            service.update(place.id, FavoritePlaceMapper.toRequest(place))
        ).also {
            // 즐겨찾기 수정 후 캐시 무효화
            cache = ConcurrentHashMap()
        }
    }

    /**
     * 캐시에서 조회 (productCode별)
     * TTL 만료 시 null 반환
     */
    private fun getCachedList(productCode: String?): FavoritePlaceListContainer? {
        // A null productCode and a productCode of "default" both map to this one entry.
        val cacheKey = productCode ?: "default"
        val cached = cache[cacheKey] ?: return null
        
        // An entry stored at time t is served while now is before t + 3 min. At exactly t + 3 min
        // it counts as expired.
        if (Instant.now().isBefore(cached.first.plus(CACHE_TTL))) {
            Timber.d("get favorite list from cache")
            return cached.second
        }
        
        return null
    }

    /**
     * 네트워크 fetch + 캐시 갱신
     * @param forceRefresh: true면 캐시 무시
     */
    private suspend fun fetchList(productCode: String?, forceRefresh: Boolean): FavoritePlaceListContainer {
        if (!forceRefresh) {
            // 캐시 우선 (TTL 체크)
            val cached = getCachedList(productCode)
            if (cached != null) return cached
        }
        
        // 네트워크 fetch
        val target = cache
        val realData = FavoritePlaceMapper.toFavoriteList(service.list(productCode))
        
        // 캐시 갱신 (조회 중 캐시가 비워졌다면 이전 맵에만 저장되어 사용되지 않음)
        target[productCode ?: "default"] = Instant.now() to realData
        
        return realData
    }

    /**
     * 캐시에 저장 (저장 시각과 함께)
     */
    private fun putCache(productCode: String?, list: FavoritePlaceListContainer) {
        val cacheKey = productCode ?: "default"
        // The timestamp is taken after the fetch finishes, so the TTL runs from when the data
        // arrived.
        cache[cacheKey] = Instant.now() to list
    }
}
