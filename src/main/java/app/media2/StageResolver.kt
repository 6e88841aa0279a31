/*
 * Maps each Environment2 target to its UrlConfig object; as a returned expression, the when must
 * cover every target.
 */
package app.media2

import app.config.ServerUrls.Environment2
import app.endpoint.UrlConfig

object StageResolver {
    @JvmStatic
    fun getStage(target: Environment2): UrlConfig {
        return when (target) {
            Environment2.ALPHA -> ServerConfig
            Environment2.SANDBOX -> SandboxConfig
            Environment2.PRODUCTION -> ProductionConfig
        }
    }
}
