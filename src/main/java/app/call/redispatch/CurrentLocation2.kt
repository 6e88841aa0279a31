package app.call.redispatch

import com.kakao.t.library.core.model.Location
import app.repository.LocationRepository
import kotlinx.coroutines.flow.Flow

/**
 * 현재 위치 사용 사례
 *
 * @property locationRepository 위치 저장소
 */
class CurrentLocation(
    private val locationRepository: LocationRepository
) {
    /**
     * 위치 정보를 가져온다.
     */
    operator fun invoke(): Flow<Location> {
        // Returns the repository's stream unchanged, with no filtering or mapping.
        return locationRepository.get()
    }
}
