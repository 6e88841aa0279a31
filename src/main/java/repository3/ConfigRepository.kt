/*
 * Declares one suspending fetch of the start Config, chosen by isBiz, whose result may be null.
 */
package repository3

import com.kakao.logistics.domain.model.config.Config

interface ConfigRepository {
    suspend fun getStartConfig(isBiz: Boolean): Config?
}
