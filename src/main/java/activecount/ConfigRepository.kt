/*
 * Suspending lookup of a nullable start Config, selected by isBiz.
 */
package activecount

import com.kakao.logistics.domain.model.config.Config

interface ConfigRepository {
    suspend fun getStartConfig(isBiz: Boolean): Config?
}
