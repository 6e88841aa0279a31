package app.logistics.usecase

import activecount.ConfigRepository
import com.kakao.logistics.domain.model.config.Config
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GetConfig(private val configRepository: ConfigRepository) {
    
    private var cachedConfig: Config? = null
    private val mutex = Mutex()

    suspend operator fun invoke(isBiz: Boolean, ignoreCache: Boolean = false): Config? {
        // Holding the mutex across the fetch makes concurrent first callers wait and reuse one
        // result instead of each calling the repository.
        return mutex.withLock {
            // 캐시를 무시해야 하는 경우 강제로 새로 받음
            if (ignoreCache) {
                cachedConfig = null
            }
            // 캐시가 없는 경우에만 api를 호출하여 한번의 동일한 config 정보 조회를 보장합니다.
            cachedConfig ?: run {
                val config = configRepository.getStartConfig(isBiz)
                config.also { cachedConfig = it }
            }
        }
    }
}
