/*
 * Exposes start configuration to the domain layer by forwarding each request to an injected data
 * source, with arguments and result unchanged.
 */
package app.data.repository2

import com.kakao.logistics.domain.model.config.Config
import repository3.ConfigRepository
import activecount.ConfigRepository as ActiveConfigRepository

class ConfigRepositoryImpl(
    private val configDataSource: ConfigRepository,
) : ActiveConfigRepository {
    override suspend fun getStartConfig(isBiz: Boolean): Config? {
        return configDataSource.getStartConfig(isBiz)
    }
}
