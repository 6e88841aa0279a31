/*
 * Fetches the start configuration and maps it to a Config, reporting any mapping exception to the
 * data source before rethrowing it.
 */
package app.dradavex

import app.util.StringProvider
import com.kakao.logistics.domain.model.config.Config
import com.kakao.logistics.domain.model.config.toConfig
import logistics.remote.api.ConfigApi
import repository3.ConfigRepository

class ConfigRepositoryImpl(
    private val configService: ConfigApi,
    override val dradaVexDataSource: DradaVexDataSource,
    private val resourceProvider: StringProvider
) : ConfigRepository, DradaVexConvertingRepository {

    override suspend fun getStartConfig(isBiz: Boolean): Config {
        // The API call is evaluated before tryConvert runs, so only exceptions thrown by the
        // mapping are reported.
        return configService.getStartConfig(isBiz).tryConvert {
            it.toConfig(resourceProvider)
        }
    }
}
