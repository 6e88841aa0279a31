/*
 * Provides server addresses for the app's three stages. Every URL is built from one gateway base:
 * the system property named by GATEWAY_URL_SETTING, or the local default. The three stage objects
 * share this base and differ only in their target, which here changes only the ad client keys.
 */
package app.media2

import app.config.ServerUrls.Environment2
import app.config.ServiceKey
import app.endpoint.UrlConfig

/**
 * The server addresses of one stage. Every server of the app answers on the machine that the
 * `app.gateway.url` setting (a system property) names; without it, on this machine's port 8080.
 */
abstract class StageConfig(override val target: Environment2) : UrlConfig {
    override val gatewayUrl: String
        get() = (System.getProperty(GATEWAY_URL_SETTING) ?: DEFAULT_GATEWAY_URL).trimEnd('/')
    override val connectionHost: Pair<String, Int>
        get() = android.net.Uri.parse(gatewayUrl).let { (it.host ?: "127.0.0.1") to (if (it.port > 0) it.port else 80) }
    override val useConnection: Boolean = false
    override val kageBaseUrl: String get() = "$gatewayUrl/kage/"
    override val policyBaseUrl: String get() = "$gatewayUrl/policy"
    override val accountWebViewDomain: String get() = "$gatewayUrl/account"
    override val serviceWebviewDomain: String get() = "$gatewayUrl/service"
    override val billingWebviewDomain: String get() = "$gatewayUrl/billing"
    override val familyAccountLockedShareMessageTempleId: String = "0"
    override val kakaoPayCardDeleteUrlParam: String get() = "$billingWebviewDomain/card/delete"
    override val kakaoTalkPackageName: List<String> = listOf("com.kakao.talk")
    /**
     * Only PRODUCTION uses the production keys; both ALPHA and SANDBOX use the alpha keys.
     */
    override val fenvoVoAdClient: Map<ServiceKey, String>
        get() = if (target == Environment2.PRODUCTION) ServiceKey.production else ServiceKey.alpha
    override val webViewCustomCookieDomain: List<String>
        get() = listOfNotNull(android.net.Uri.parse(gatewayUrl).host)
    override val nowHereCsWebUrl: String get() = "$serviceWebviewDomain/opentalk/cs"
    override val offerwallKey: String = ""

    companion object {
        const val GATEWAY_URL_SETTING = "app.gateway.url"
        const val DEFAULT_GATEWAY_URL = "http://127.0.0.1:8080"
    }
}

object ServerConfig : StageConfig(Environment2.ALPHA)

object SandboxConfig : StageConfig(Environment2.SANDBOX)

object ProductionConfig : StageConfig(Environment2.PRODUCTION)
