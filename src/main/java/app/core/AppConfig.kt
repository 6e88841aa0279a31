/*
 * Lazily fetches server URLs and build info from the Koin root scope, then builds stage-dependent
 * IDs and URLs from them when first read.
 */
package app.core

import app.config.ServerUrls
import app.koin.KoinManager
import app.location5.BuildInfo

/**
 * Resolved once on first read, so Koin must be started before any value below is touched.
 */
val stage: ServerUrls by lazy {
    KoinManager.koin.scopeRegistry.rootScope.get<ServerUrls>()
}

val buildInfo: BuildInfo by lazy {
    KoinManager.koin.scopeRegistry.rootScope.get()
}

val SAFE_MESSAGE_SHARE_LOCATION_TEMPLATE_ID: String by lazy {
    if (buildInfo.isProductionStage) {
        "76464"
    } else {
        "1124"
    }
}

val FAQ_URL: String by lazy {
    "${stage.serviceWebviewDomain}/cs/faqs/content/?category=44"
}

val BASE_CHAT_URL: String by lazy {
    "${stage.gatewayUrl}"
}

val PRIVACY_TERMS_URL: String by lazy {
    "${stage.policyBaseUrl}/viewer/?pageCode=GALNEMEX_PRIVACY"
}

val THIRD_PARTY_TERMS_URL: String by lazy {
    "${stage.policyBaseUrl}/viewer/?pageCode=GALNEMEX_3RD"
}
